package com.vivo.unionsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.vivo.unionsdk.dynamic.client.internal.ClientContext;
import com.vivo.unionsdk.plugin.PluginModule;
import com.vivo.unionsdk.plugin.PluginRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/**
 * UnionActivity picks its screen by the request code in its extras. The extra's key is a hidden string, which
 * decodes to "" here. The screens that stop on other hidden strings (the web page, pay and failure dialogs on the
 * window colour, the update dialog on the delegate key) are not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ClientContext.setAppContext(app);
    }

    private UnionActivity open(int code) {
        Intent intent = new Intent(app, UnionActivity.class);
        intent.putExtra("", String.valueOf(code));
        UnionActivity activity = Robolectric.buildActivity(UnionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void permissionDialogOpensTheAppSettings() {
        UnionActivity activity = open(1003);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionDialogDeclinedOnlyCloses() {
        UnionActivity activity = open(1003);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherCodesGoToThePluginModules() {
        final int[] asked = {0};
        PluginRegistry.getInstance().register(new PluginModule() {
            @Override
            public void initialize(Context context) {
            }

            @Override
            public UnionActivityDelegate createUi(int type, Activity ctx, Map<String, String> params) {
                asked[0] = type;
                return new UnionActivityDelegate(ctx, params);
            }
        });
        open(77);
        assertEquals(77, asked[0]);
    }
}
