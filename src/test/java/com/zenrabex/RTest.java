/*
 * Checks the generated R id classes by reflection: each nested class except styleable must hold
 * distinct static int ids with package byte 0x7f and one type byte of its own, and the
 * CircleImageView styleable must be sorted with indexes that point at the matching attr ids.
 */
package com.zenrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class RTest {

    @Test
    public void idsAreUniqueAndCarryTheirOwnTypeByte() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // Skipped because its int fields are array indexes, not resource ids.
            if (type == R.styleable.class) {
                continue;
            }
            Set<Integer> seen = new HashSet<>();
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertTrue("duplicate id " + name, seen.add(id));
                // The unsigned shift keeps the top byte positive, so an id like 0x7f040001 yields
                // 0x7f.
                assertEquals("package byte of " + name, 0x7f, id >>> 24);
                // The first id fixes this class's type byte and claims it in typeOwners, so a
                // second class with the same byte fails.
                if (typeByte == null) {
                    typeByte = (id >>> 16) & 0xff;
                    String owner = typeOwners.put(typeByte, type.getSimpleName());
                    assertTrue("type byte of " + type.getSimpleName() + " also used by " + owner, owner == null);
                }
                assertEquals("type byte of " + name, (int) typeByte, (id >>> 16) & 0xff);
            }
        }
        // Classes with no static int field never claim a byte and are not counted.
        assertEquals(10, typeOwners.size());
    }

    @Test
    public void circleImageViewIndexesPickTheirAttrs() {
        int[] attrs = R.styleable.CircleImageView;
        for (int i = 1; i < attrs.length; i++) {
            assertTrue("CircleImageView not ascending at " + i, attrs[i - 1] < attrs[i]);
        }
        // Each index constant must select its own attr id from the array.
        assertEquals(R.attr.border_color, attrs[R.styleable.CircleImageView_border_color]);
        assertEquals(R.attr.border_width, attrs[R.styleable.CircleImageView_border_width]);
    }
}
