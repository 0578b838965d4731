// Stand-in for the host platform: an entity, holding its stored rows by id, in memory.
package kd.bos.entity;

import java.util.LinkedHashMap;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Here it holds the entity's rows, whereas the platform's DataEntityType only describes the
 * entity's properties.
 */
public class DataEntityType extends LinkedHashMap<Long, DynamicObject> {
}
