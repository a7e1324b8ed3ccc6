package com.vivo.unionsdk.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.vivo.unionsdk.client.base.SdkImpl;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The web client: pay through the cashier page and its JS bridge, exit through its dialog. */
@RunWith(RobolectricTestRunner.class)
public class WebClientTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final SdkImpl sdk = new SdkImpl();

    @Test
    public void payOpensTheCashierPageAndHandsOnTheBridgeResult() {
        VivoPayInfo info = new VivoPayInfo.Builder().setAppId("app-1").setCpOrderNo("cp-1").setOrderAmount("600")
                .setProductName("coins").setProductDesc("60 coins").build();
        final List<Object> results = new ArrayList<>();
        sdk.payV2(game, info, (code, result) -> {
            results.add(code);
            results.add(result);
        });
        assertTrue(PayManager.getInstance().isPaying());
        // the cashier page's URL and the bridge's trusted domains are hidden strings, so the
        // test makes the page's onPayResult call, then what closing the page does
        PayManager.getInstance().setPayResult(0, "cp-1", "trans-9");
        PayManager.getInstance().notifyPayResult(game);
        assertEquals(0, results.get(0));
        OrderResultInfo result = (OrderResultInfo) results.get(1);
        assertEquals("trans-9", result.getTransNo());
        assertEquals("cp-1", result.getCpOrderNumber());
        assertFalse(PayManager.getInstance().isPaying());
    }

    @Test
    public void exitDialogCancelKeepsTheGame() {
        final List<String> seen = new ArrayList<>();
        sdk.exit(game, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                seen.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                seen.add("confirm");
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel"), seen);
        assertFalse(dialog.isShowing());
    }
}
