package com.vivo.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.hardware.Sensor;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.view.interaction.AdActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Shake to click: the orientation tracker measures the swing and the shake speed from the sensors and, past the
 * thresholds the ad gives, the slide controller hands a click with the swing angle to the ad's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeClickTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AdClickInfo clicked;

    private OrientationTracker tracker(double triggerThreshold, double angleLimit) {
        OrientationTracker tracker = new OrientationTracker(context);
        tracker.setSampleIntervalMs(5);
        tracker.setTriggerThreshold(triggerThreshold);
        tracker.setAngleLimit(angleLimit);
        tracker.setEnabled(true);
        tracker.setListener(new SlideAnimationController(context, tracker, null, new AdActionListener() {
            @Override
            public void onAdClick(AdClickInfo clickInfo) {
                clicked = clickInfo;
            }

            @Override
            public void onAdTouch(View view, AdClickInfo clickInfo) {
            }
        }, null, null, false));
        return tracker;
    }

    private static void send(OrientationTracker tracker, int type, float x, float y, float z) {
        tracker.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type))
                .setValues(new float[]{x, y, z}).build());
    }

    /** Turns the phone 30 degrees and back to 20 degrees from where it started, moving it by (dx, dx, dx) in 20 ms. */
    private static void shake(OrientationTracker tracker, float dx) throws InterruptedException {
        send(tracker, Sensor.TYPE_ORIENTATION, 10, 10, 0);
        send(tracker, Sensor.TYPE_ACCELEROMETER, 0, 0, 0);
        Thread.sleep(20);
        send(tracker, Sensor.TYPE_ACCELEROMETER, dx, dx, dx);
        send(tracker, Sensor.TYPE_ORIENTATION, 40, 20, 10);
        send(tracker, Sensor.TYPE_ORIENTATION, 30, 25, 15);
    }

    @Test
    public void aShakePastTheThresholdsClicksWithItsAngle() throws InterruptedException {
        shake(tracker(10, 15), 30);
        assertNotNull(clicked);
        assertEquals(20.0, clicked.xAngle, 1e-9);
    }

    @Test
    public void aSlowShakeOrASmallTurnDoesNotClick() throws InterruptedException {
        shake(tracker(10, 15), 0.01f);
        assertNull(clicked);
        shake(tracker(10, 35), 30);
        assertNull(clicked);
    }

    @Test
    public void aFlatTwistWithoutTiltingClicksToo() throws InterruptedException {
        OrientationTracker tracker = tracker(10, 15);
        send(tracker, Sensor.TYPE_ORIENTATION, 10, 10, 0);
        send(tracker, Sensor.TYPE_ACCELEROMETER, 0, 0, 0);
        Thread.sleep(20);
        send(tracker, Sensor.TYPE_ACCELEROMETER, 30, 30, 30);
        send(tracker, Sensor.TYPE_ORIENTATION, 40, 10, 0);
        send(tracker, Sensor.TYPE_ORIENTATION, 30, 10, 0);
        assertNotNull(clicked);
        assertEquals(20.0, clicked.xAngle, 1e-9);
    }
}
