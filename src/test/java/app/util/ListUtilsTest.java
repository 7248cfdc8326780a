/*
 * Checks that ListUtils.asList gives a fixed-size list backed by the array. A set shows up in the
 * array, and add throws UnsupportedOperationException.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;

public class ListUtilsTest {
    @Test
    public void listIsAFixedSizeViewOfTheArray() {
        String[] a = {"a", "b"};
        List<String> list = ListUtils.asList(a);
        list.set(0, "z");
        assertArrayEquals(new String[] {"z", "b"}, a);
        assertEquals(List.of("z", "b"), list);
        assertThrows(UnsupportedOperationException.class, () -> list.add("c"));
    }
}
