/*
 * Checks that MapUtil.deepToMap flattens an object's instance fields into dotted paths, keeping
 * Strings, boxed numbers and enums as leaves, null references as null values, and giving an empty
 * map for a null root.
 */
package com.qw.flutter.bugly.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MapUtilTest {
    static class Pos {
        int x = 1;
        String label;
        Item owner;
    }

    static class Item {
        /**
         * Static, so it is expected to stay out of the map.
         */
        static int count = 3;
        String name = "a";
        TimeUnit unit = TimeUnit.SECONDS;
        Pos pos = new Pos();
        Pos missing;
    }

    @Test
    public void fieldsBecomeDottedPaths() {
        Map<String, Object> expected = new HashMap<>();
        expected.put("name", "a");
        expected.put("unit", TimeUnit.SECONDS);
        expected.put("pos.x", 1);
        expected.put("pos.label", null);
        expected.put("pos.owner", null);
        expected.put("missing", null);
        assertEquals(expected, MapUtil.deepToMap(new Item()));
        assertTrue(MapUtil.deepToMap(null).isEmpty());

        // A back-reference to an object on the current path is skipped.
        Item item = new Item();
        // Points back to the root, which is still on the path while pos is walked.
        item.pos.owner = item;
        expected.remove("pos.owner");
        assertEquals(expected, MapUtil.deepToMap(item));
    }
}
