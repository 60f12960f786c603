/*
 * Null-safe emptiness check: true for null or zero-length sequences.
 */
package app.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

}
