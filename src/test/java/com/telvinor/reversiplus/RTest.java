/*
 * Checks the generated R class by reflection. One test requires each id to carry the high 16 bits
 * fixed for its type and no id to repeat. The other requires each styleable array to be sorted and
 * each index field to point at its attr.
 */
package com.telvinor.reversiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {

    /**
     * Maps the simple name of each nested R class to the value every one of its ids must have in
     * its top 16 bits.
     */
    private static final Map<String, Integer> TYPE_BYTES = new HashMap<>();

    static {
        TYPE_BYTES.put("attr", 0x7f01);
        TYPE_BYTES.put("drawable", 0x7f02);
        TYPE_BYTES.put("layout", 0x7f03);
        TYPE_BYTES.put("id", 0x7f04);
        TYPE_BYTES.put("dimen", 0x7f05);
        TYPE_BYTES.put("color", 0x7f06);
        TYPE_BYTES.put("string", 0x7f07);
        TYPE_BYTES.put("style", 0x7f08);
        TYPE_BYTES.put("integer", 0x7f09);
    }

    @Test
    public void idsAreUniqueAndTypedByTheirClass() throws IllegalAccessException {
        Set<Integer> seen = new HashSet<>();
        Set<String> classes = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // R.styleable is skipped here because its fields are arrays and indexes, not ids; the
            // second test covers it.
            if (type == R.styleable.class) {
                continue;
            }
            Integer typeBytes = TYPE_BYTES.get(type.getSimpleName());
            // Any nested class missing from the map fails here.
            assertNotNull("no type byte for R." + type.getSimpleName(), typeBytes);
            classes.add(type.getSimpleName());
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                String name = "R." + type.getSimpleName() + "." + field.getName();
                // Comparing hex strings makes a failure readable: in R.string, an id of 0x7f070003
                // shifts to 7f07 and passes.
                assertEquals(name + " type", Integer.toHexString(typeBytes), Integer.toHexString(id >>> 16));
                // One set spans all classes, so an id used twice anywhere fails, even across
                // types.
                assertTrue(name + " repeats an id", seen.add(id));
            }
        }
        // The keys must match the classes seen, so every mapped type must exist in R.
        assertEquals(TYPE_BYTES.keySet(), classes);
    }

    @Test
    public void styleableArraysAscendAndIndexesPointAtTheirAttrs() throws ReflectiveOperationException {
        Map<String, int[]> arrays = new HashMap<>();
        for (Field field : R.styleable.class.getDeclaredFields()) {
            if (field.getType() == int[].class) {
                int[] attrs = (int[]) field.get(null);
                // Strict less-than also fails on equal neighbours, so the array must hold no
                // duplicates.
                for (int i = 1; i < attrs.length; i++) {
                    assertTrue(field.getName() + " not ascending at " + i, attrs[i - 1] < attrs[i]);
                }
                arrays.put(field.getName(), attrs);
            }
        }
        Map<String, Integer> indexes = new HashMap<>();
        for (Field field : R.styleable.class.getDeclaredFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String array = null;
            // Array names can prefix one another, so the longest match wins: for an index
            // Foo_Bar_baz with arrays Foo and Foo_Bar, it picks Foo_Bar.
            for (String candidate : arrays.keySet()) {
                if (field.getName().startsWith(candidate + "_")
                        && (array == null || candidate.length() > array.length())) {
                    array = candidate;
                }
            }
            assertNotNull(field.getName() + " names no array", array);
            // The rest of the name after the array and its underscore must be a field of R.attr,
            // or getField throws.
            String attr = field.getName().substring(array.length() + 1);
            // The index value must fall inside the array, and the entry there must equal that
            // attr's id.
            assertEquals(field.getName(), R.attr.class.getField(attr).getInt(null), arrays.get(array)[field.getInt(null)]);
            indexes.merge(array, 1, Integer::sum);
        }
        for (Map.Entry<String, int[]> array : arrays.entrySet()) {
            // Each array needs as many index fields as entries; an array with no index fields
            // counts 0, so it passes only if empty.
            assertEquals(array.getKey() + " indexes", array.getValue().length, (int) indexes.getOrDefault(array.getKey(), 0));
        }
    }
}
