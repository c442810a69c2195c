/*
 * Flattens an object's instance fields into an ordered map keyed by dotted field paths, recursing
 * into any field whose value is not a simple value. deepToMap starts the walk with an
 * identity-based set so that cycles stop, and putValues fills one shared LinkedHashMap in field
 * order.
 */
package com.qw.flutter.bugly.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MapUtil {
    private static final Set<Class<?>> VALUE_CLASSES = Collections.unmodifiableSet(new HashSet(Arrays.asList(Object.class, String.class, Boolean.class, Character.class, Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class)));

    public static Map<String, Object> deepToMap(Object object) {
        Map<String, Object> result = new LinkedHashMap<>();
        try {
            putValues(object, result, null, Collections.newSetFromMap(new IdentityHashMap<>()));
            return result;
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static boolean isValue(Object object) {
        // Leaves are null, enums, String, boxed primitives and bare Object instances; anything
        // else, arrays and collections included, is walked as an object, and an array has no
        // declared fields, so it adds no entries.
        return object == null || (object instanceof Enum) || VALUE_CLASSES.contains(object.getClass());
    }

    /**
     * walking holds the objects on the current path, so a back-reference to one of them is skipped
     * instead of walked again.
     */
    private static void putValues(Object object, Map<String, Object> result, String field, Set<Object> walking) throws IllegalAccessException {
        if (object == null || !walking.add(object)) {
            return;
        }
        // getDeclaredFields omits inherited fields, so superclass state is left out; a field user
        // holding an object whose name is "x" gives the key user.name.
        for (Field subfield : object.getClass().getDeclaredFields()) {
            if (!subfield.isSynthetic() && !Modifier.isStatic(subfield.getModifiers())) {
                subfield.setAccessible(true);
                Object subobject = subfield.get(object);
                String subname = field == null ? subfield.getName() : field + "." + subfield.getName();
                if (isValue(subobject)) {
                    result.put(subname, subobject);
                } else {
                    putValues(subobject, result, subname, walking);
                }
            }
        }
        walking.remove(object);
    }
}
