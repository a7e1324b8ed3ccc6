package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answer parsers; the result code, message and data keys are hidden strings: all three read the one key "". */
@RunWith(RobolectricTestRunner.class)
public class AnswerParsersTest {

    private static int code(BaseJsonParser parser, JSONObject answer) {
        return assertThrows(RequestException.class, () -> parser.parse(answer)).getCode();
    }

    @Test
    public void resultCodesBecomeErrorsAndOnlyCodeOneIsReadFurther() throws Throwable {
        AdListParser ads = new AdListParser(5, 43);
        AdResponseParser config = new AdResponseParser();
        assertEquals(402123, code(ads, null));
        assertEquals(402123, code(config, null));
        // code 0 is the server's generic failure; any other code passes on with the message read under the same key
        assertEquals(40218, code(ads, new JSONObject().put("", 0)));
        RequestException e = assertThrows(RequestException.class, () -> config.parse(new JSONObject().put("", 7)));
        assertEquals(7, e.getCode());
        assertEquals("7", e.getErrorMessage());
        // code 1: the ad list would be an array under the same key, which holds the number, so the answer is refused
        assertEquals(402121, code(ads, new JSONObject().put("", 1)));
        // and the config an object under it: there is none, and none is stored
        assertNull(config.parse(new JSONObject().put("", 1)));

        // this code for the exit float's source and mode switches the exit float off
        ExitFloatManager.getInstance().setEnabled(true);
        assertEquals(20240401, code(new AdListParser(5, 9), new JSONObject().put("", 20240401)));
        assertTrue(ExitFloatManager.getInstance().isEnabled());
        assertEquals(20240401, code(ads, new JSONObject().put("", 20240401)));
        assertFalse(ExitFloatManager.getInstance().isEnabled());
    }
}
