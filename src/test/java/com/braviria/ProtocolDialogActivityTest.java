package com.braviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sf.qmmfw.vivo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.launch2.Launcher;
import app.permission.PermissionCallback;
import app.permission.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogActivityTest {

    private final List<String> answers = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted() {
            answers.add("granted");
        }

        @Override
        public void onDenied() {
            answers.add("denied");
        }
    };
    private Activity game;

    @Before
    public void setUp() {
        PermissionHelper.instance = null;
        Launcher.getLauncher().agreementFlag = -1;
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Asks for consent and opens the popup; its onCreate runs up to the colours of the text's links, which are hidden strings. */
    private ProtocolDialogActivity request() {
        PermissionHelper.requestPermission(game, 7, callback);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(ProtocolDialogActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ProtocolDialogActivity> controller = Robolectric.buildActivity(ProtocolDialogActivity.class, started);
        try {
            controller.create();
        } catch (StringIndexOutOfBoundsException hiddenColour) {
            // Color.parseColor("") of the first link
        }
        return controller.get();
    }

    private static View button(Activity activity, int tag) {
        View view = new View(activity);
        view.setTag(tag);
        return view;
    }

    @Test
    public void acceptIsReportedAndRememberedSoTheNextRequestAnswersAtOnce() {
        ProtocolDialogActivity popup = request();
        assertEquals(7, popup.companyIndex);
        TextView appList = popup.findViewById(R.id.u_n);
        assertEquals(View.VISIBLE, appList.getVisibility());
        assertEquals(popup.getString(R.string.f9f) + popup.getString(R.string.x_z), appList.getText().toString());

        popup.onClick(button(popup, 2));
        assertEquals(List.of("granted"), answers);
        assertTrue(popup.isFinishing());
        assertTrue(PermissionHelper.getInstance(game).isPermissionGranted());

        PermissionHelper.requestPermission(game, 7, callback);
        assertEquals(List.of("granted", "granted"), answers);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void refusalWithoutReadAgainClearsTheFlagAndTheNextRequestAsksAgain() {
        Launcher.getLauncher().agreementFlag = 1;
        ProtocolDialogActivity popup = request();
        popup.onClick(button(popup, 1));
        assertEquals(List.of("denied"), answers);
        assertTrue(popup.isFinishing());
        assertFalse(PermissionHelper.getInstance(game).isPermissionGranted());

        Launcher.getLauncher().agreementFlag = 4;
        ProtocolDialogActivity again = request();
        again.onClick(button(again, 3));
        assertEquals(List.of("denied", "denied"), answers);
    }
}
