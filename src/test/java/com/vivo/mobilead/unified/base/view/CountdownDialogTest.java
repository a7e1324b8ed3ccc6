package com.vivo.mobilead.unified.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The install hint: its confirm button counts the seconds down from 3, and at 0 the listener hears that the time ran
 * out and the dialog goes; a click on cancel, or back, ends it at once, with no countdown end after.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    private CountdownDialog dialog() {
        CountdownDialog dialog = new CountdownDialog(activity);
        dialog.setListener(new CountdownDialog.ConfirmListener() {
            @Override
            public void cancel() {
                heard.add("cancel");
            }

            @Override
            public void onSure() {
                heard.add("sure");
            }

            @Override
            public void onCountdownEnd() {
                heard.add("end");
            }
        });
        dialog.show();
        return dialog;
    }

    private static ConfirmDialogView content() {
        ViewGroup frame = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ConfirmDialogView) frame.getChildAt(0);
    }

    private static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @Test
    public void theConfirmButtonCountsDownAndTheDialogGoesAtZero() {
        CountdownDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        seconds(1);
        assertEquals("Install (2s)", content().getSureView().getText().toString());
        seconds(1);
        assertEquals("Install (1s)", content().getSureView().getText().toString());
        assertEquals(List.of(), heard);
        seconds(1);
        assertEquals(List.of("end"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelEndsItAndStopsTheCountdown() {
        CountdownDialog dialog = dialog();
        seconds(1);
        TextView cancel = (TextView) ((ViewGroup) content().getChildAt(1)).getChildAt(0);
        cancel.performClick();
        seconds(5);
        assertEquals(List.of("cancel"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backEndsItAsCancelAndStopsTheCountdown() {
        CountdownDialog dialog = dialog();
        seconds(1);
        ShadowDialog.getLatestDialog().onBackPressed();
        seconds(5);
        assertEquals(List.of("cancel"), heard);
        assertFalse(dialog.isShowing());
    }
}
