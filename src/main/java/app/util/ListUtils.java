/*
 * Wraps Arrays.asList, giving a fixed-size list backed by the given array.
 */
package app.util;

import java.util.Arrays;
import java.util.List;

public class ListUtils {
  public static <T> List<T> asList(T[] array) {
    return Arrays.asList(array);
  }
}
