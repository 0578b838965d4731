// Stand-in for the host platform.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        // Returns the text unchanged and ignores resourceId and systemType, whereas the platform
        // looks up the translation for the current language.
        return text;
    }
}
