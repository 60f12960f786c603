/*
 * Checks that StringUtils.isEmpty is true for null and for the empty string, and false for one
 * character.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void emptyMeansNullOrNoCharacters() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty("a"));
    }
}
