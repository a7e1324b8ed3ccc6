package app.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import app.bridge.sdk.SdkCore;
import app.popup.PopupHelper;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuManagerTest {

    private Activity game;

    @Before
    public void setUp() {
        SdkCore.getInstance();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The menu's layout is looked up by a hidden name, so the run stops where the ball's menu is built. */
    @Test
    public void showFloatWaitsForTheGameActivityTheConfigNames() {
        PopupHelper.getButtonCount().gameActivity = "other.GameActivity";
        FloatMenuManager.showFloat();
        idle(5000);
        PopupHelper.getButtonCount().gameActivity = Activity.class.getName();
        try {
            idle(5000);
            fail("the game activity is in front: the ball and its menu are built");
        } catch (Resources.NotFoundException hiddenLayoutName) {
            assertTrue(hiddenLayoutName.getMessage().contains("0x0"));
        } finally {
            PopupHelper.getButtonCount().gameActivity = null;
        }
    }

    private static void setMenu(String name, Object value) throws Exception {
        Field field = FloatMenuManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void drag(FloatView ball, float fromX, float toX) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 400, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 400, 0));
        idle(500);
    }

    @Test
    public void aReleasedBallSnapsToTheNearerEdgeAndHidesHalfOfItselfThere() throws Exception {
        // the menu that a hidden layout name keeps from being built, and the window manager that a hidden service name keeps away
        setMenu("mUnionDialogView", new View(game));
        setMenu("mUnionPopWindow", new PopupWindow(game));
        FloatView ball = new FloatView(game);
        ball.mWindowManager = game.getWindowManager();
        ball.initFloat(100, 100);
        idle(100);
        int width = ball.mScreenWidth;
        assertEquals(100, ball.mWidth);

        drag(ball, 10, width * 0.75f);
        assertEquals(width - ball.mWidth, ball.mFloatLayoutParams.x);
        assertTrue(ball.isRightFloat());

        drag(ball, width * 0.75f, width * 0.25f);
        assertEquals(0, ball.mFloatLayoutParams.x);

        ball.hiddenFloat2(0);
        Thread.sleep(300);
        idle(100);
        assertTrue(ball.isHidden());
        assertEquals(-(ball.mWidth / 2), ball.mFloatLayoutParams.x);
    }
}
