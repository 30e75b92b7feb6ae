/*
 * Checks three Helper functions under Robolectric: filling numbered placeholders in a localization
 * string with successive regex matches, whole-string and case-sensitive matching, and getText
 * returning its input unchanged while logging it under the Logger tag.
 */
package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.dornelia.common.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    /**
     * Wraps the index in the fixed prefix and suffix that mark a numbered placeholder.
     */
    private static String placeholder(int index) {
        return decrypt_string.decrypt(new int[]{0x64F9, 0x82}) + index + decrypt_string.decrypt(new int[]{0x362C, 0x51});
    }

    @Test
    public void languageTextFillsNumberedPlaceholdersFromSuccessiveMatches() {
        // Placeholder 0 takes the first match and placeholder 1 the second. Placeholder 2 stays as
        // written because only two matches exist.
        String localization = placeholder(1) + " after " + placeholder(0) + " " + placeholder(2);
        assertEquals("b34 after A12 " + placeholder(2),
                Helper.getLanguageText("A12 and b34", "2", localization, "[a-z]\\d+"));
    }

    @Test
    public void isMatchIsWholeStringAndCaseSensitive() {
        // Trailing text and a different case both fail, so the pattern must match the whole string
        // exactly.
        assertTrue(Helper.isMatch("level 12", "level \\d+"));
        assertFalse(Helper.isMatch("level 12 done", "level \\d+"));
        assertFalse(Helper.isMatch("Level 12", "level \\d+"));
    }

    @Test
    public void getTextHandsBackTheTextWhenNothingMatchesAndLogsIt() {
        assertEquals("Get Coins", Helper.getText("Get Coins"));
        assertTrue(Host.logs("Logger").get(0).contains("Get Coins"));
    }
}
