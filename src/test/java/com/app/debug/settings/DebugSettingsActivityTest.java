package com.app.debug.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.app.vivo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.bridge.sdk.SdkCore;
import app.debug.state.DebugState;

@RunWith(RobolectricTestRunner.class)
public class DebugSettingsActivityTest {

    @Before
    public void setUp() {
        DebugState.unlocked = false;
        SdkCore.getInstance();
    }

    private static DebugSettingsActivity open() {
        return Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
    }

    private static void enterPassword(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.nwr)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedSettingsComeBackAndTheScreenShowsTheAppAndDevice() {
        DebugSettingsActivity screen = open();
        screen.keyEdit.setText("key-1");
        screen.codeEdit.setText("code-1");
        screen.optionEdit.setText("opt");
        screen.typeSpinner.setSelection(1);
        screen.findViewById(R.id.rec).performClick();

        DebugSettingsActivity again = open();
        assertEquals("key-1", again.keyEdit.getText().toString());
        assertEquals("code-1", again.codeEdit.getText().toString());
        assertEquals("opt", again.optionEdit.getText().toString());
        assertEquals(1, again.typeSpinner.getSelectedItemPosition());
        assertEquals("qmmfw", ((TextView) again.findViewById(R.id.fa7)).getText().toString());
        assertEquals(android.os.Build.MODEL, ((TextView) again.findViewById(R.id.ajl)).getText().toString());
    }

    /** The date pattern and the prefix of the password are hidden strings, so today's password is the empty text. */
    @Test
    public void aWrongPasswordKeepsThePanelHiddenAndTodaysPasswordUnlocksIt() {
        DebugSettingsActivity screen = open();
        enterPassword("wrong");
        assertFalse(DebugState.unlocked);
        assertEquals(View.INVISIBLE, screen.protectedView.getVisibility());

        DebugSettingsActivity next = open();
        enterPassword("");
        assertTrue(DebugState.unlocked);
        assertEquals(View.VISIBLE, next.protectedView.getVisibility());
    }
}
