package app.login.task;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.sf.qmmfw.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTipDialogTest {

    /** The dialog opens on its layout and both buttons answer to it; its click handling is native. */
    @Test
    public void opensAndItsButtonsAnswerTheDialog() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        LoginTipDialog dialog = new LoginTipDialog(game);
        dialog.show();
        assertTrue(dialog.isShowing());
        for (int id : new int[]{R.id.sby, R.id.jr1}) {
            View button = dialog.findViewById(id);
            assertSame(dialog, shadowOf(button).getOnClickListener());
            try {
                button.performClick();
                fail();
            } catch (UnsatisfiedLinkError nativeClick) {
                assertTrue(nativeClick.getMessage().contains("LoginTipDialog.onClick"));
            }
        }
    }
}
