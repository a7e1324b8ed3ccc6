/*
 * Detects a device gesture by combining accelerometer movement with orientation change.
 * startListening registers this object for both sensors, and onSensorChanged ignores every event
 * until setEnabled(true). Accelerometer events feed updateRate, which keeps currentRate as the
 * change between spaced samples. Orientation events feed processSample, which takes a start
 * reading in each time window and records the extreme readings on either side of it in the slot
 * fields. After every event one of three decision paths runs: mode 7, unset angle thresholds, or
 * set thresholds. The last two report once through dispatchResult, which resets and unregisters;
 * mode 7 stays registered and uses a cooldown plus onCancel.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vivo.mobilead.util.DoubleUtils;
import com.vivo.mobilead.util.VOpenLog;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * One instance is registered for both sensor types, so both event streams share the fields below.
 * Double.MAX_VALUE marks an angle field that holds no reading yet.
 */
public class OrientationTracker implements SensorEventListener {

    public interface OrientationListener {
        /**
         * angle is a swing in degrees from one of the swing computations, and speed is currentRate
         * at the moment of the decision; mode is whatever sensorMode held.
         */
        void onAngleResult(int mode, double angle, double speed);

        /**
         * Called only from the mode 7 path, when the two recorded azimuth extremes end up close
         * together after strong movement.
         */
        void onCancel();
    }

    private Context context;
    /**
     * Set by startListening and cleared both by stopListening and by every resetSamples call.
     */
    private volatile boolean isListening;
    private SensorManager sensorManager;
    /**
     * Mode 7 only: once windowPeak reaches minStrength, a circular span of at least this many
     * degrees between the two azimuth slots triggers onCancel.
     */
    private double cancelAngle = 5.0;
    /**
     * Minimum currentRate needed by every path that reports a result, except the resultMode 2
     * angle-only branch.
     */
    private double triggerThreshold = 10;
    /**
     * Azimuth swing that must be exceeded in mode 7 and in the unset-threshold path;
     * computeAzimuthSwing also returns early on the first distance above it.
     */
    private double angleLimit = 15.0;
    private boolean firstReading = true;
    private boolean externalFlag;
    /**
     * Both start at -1, which isAngleThresholdUnset treats as unset. In the pitch and roll swing
     * methods, A is compared with wrapped distances (differences above 180) and B with direct
     * ones.
     */
    private double angleThresholdA = -1;
    private double angleThresholdB = -1;
    /**
     * Value 2 lets the set-threshold path report as soon as the rate alone passes, or as soon as
     * the angle passes either threshold.
     */
    private int resultMode = 1;
    /**
     * windowPeak must reach this before the mode 7 cancel check is applied.
     */
    private double minStrength = 5.0;
    private long lastResetTime;
    /**
     * Orientation samples are discarded and a new start reading taken once more than this many ms
     * have passed since the last reset, so a swing must build up inside one window.
     */
    private long resetIntervalMs = 500;
    /**
     * Accelerometer events that arrive sooner than this after the last accepted one do not change
     * currentRate.
     */
    private long sampleIntervalMs = 100;
    private boolean firstSample = true;
    private long lastSampleTime;
    /**
     * Latest rate from updateRate; resetSamples sets it to 0, so after a reset no result fires
     * until a fresh accelerometer sample has been accepted.
     */
    private double currentRate = 0d;
    /**
     * Last accepted accelerometer vector, used as the base for the next difference.
     */
    private float prevX, prevY, prevZ;
    /**
     * Largest rate seen since construction; nothing here clears it.
     */
    private double peakRate = 0;
    /**
     * Largest rate seen since the current mode 7 trigger; zeroed on trigger and on cancel.
     */
    private double windowPeak = 0;
    private OrientationListener listener;
    /**
     * First orientation reading of the current window; the slot fields are measured against it.
     */
    private double startAzimuth = Double.MAX_VALUE;
    public double lastAzimuth = Double.MAX_VALUE;
    public double maxAzimuthSwing = 0;
    /**
     * slot2 tends to hold the farthest reading on the increasing side of the start and slot1 the
     * farthest on the decreasing side. Either one may instead be filled by the first reading that
     * did not displace the other.
     */
    public double azimuthSlot1 = Double.MAX_VALUE, azimuthSlot2 = Double.MAX_VALUE;
    private double startPitch = Double.MAX_VALUE;
    public double lastPitch = Double.MAX_VALUE, maxPitchSwing = 0;
    public double pitchSlot1 = Double.MAX_VALUE, pitchSlot2 = Double.MAX_VALUE;
    private double startRoll = Double.MAX_VALUE;
    public double lastRoll = Double.MAX_VALUE, maxRollSwing = 0;
    public double rollSlot1 = Double.MAX_VALUE, rollSlot2 = Double.MAX_VALUE;
    /**
     * 7 selects the azimuth-only path with cooldown and cancel; any other value selects the
     * three-axis tracking. The value is passed back unchanged in onAngleResult.
     */
    private int sensorMode = 4;
    /**
     * True from a mode 7 trigger until processSample sees cooldownMs elapsed, or until a cancel.
     * While true no new trigger fires and the window is not reset on its interval.
     */
    private boolean inCycle = false;
    /**
     * Time of the last mode 7 trigger; updateRate compares it with lastSampleTime to decide which
     * samples count toward windowPeak.
     */
    private long lastTriggerTime = 0;
    private long cooldownMs = 1000;
    /**
     * Gate checked first in onSensorChanged; registration alone does not start detection.
     */
    private boolean enabled = false;

    /**
     * The context is only used by startListening to obtain the sensor service.
     */
    public OrientationTracker(Context context) {
        this.context = context;
    }

    /**
     * Clears every start, last and slot value to the sentinel, so the next orientation sample
     * becomes the new start reading. The max swing fields, windowPeak and peakRate survive, which
     * lets getSwingValue still report after a reset.
     */
    private void resetSamples() {
        firstReading = true;
        isListening = false;
        startAzimuth = Double.MAX_VALUE;
        azimuthSlot1 = Double.MAX_VALUE;
        azimuthSlot2 = Double.MAX_VALUE;
        startPitch = Double.MAX_VALUE;
        pitchSlot2 = Double.MAX_VALUE;
        pitchSlot1 = Double.MAX_VALUE;
        startRoll = Double.MAX_VALUE;
        rollSlot2 = Double.MAX_VALUE;
        rollSlot1 = Double.MAX_VALUE;
        lastPitch = Double.MAX_VALUE;
        lastRoll = Double.MAX_VALUE;
        lastAzimuth = Double.MAX_VALUE;
        currentRate = 0;
    }

    private double normalizeAzimuth(double degrees) {
        // Adding 720 keeps the remainder non-negative for inputs down to -720, since Java's %
        // keeps the sign of the dividend. For example, -30 gives 690 % 360 = 330, and 370 gives
        // 1090 % 360 = 10.
        return (degrees + 720) % 360;
    }

    private double normalizePitch(double value) {
        // Adding 360 maps readings in [-360, 0) onto [0, 360); for example, -45 becomes 315 and 30
        // stays 30.
        return (value + 360) % (360);
    }

    private double normalizeRoll(double value) {
        // Each real degree becomes two units here: 0 gives 180, -45 gives 90 and 90 gives 360.
        // Roll swings are therefore in doubled units.
        return ((value - (-90)) / (90 - (-90))) * (360 - 0) + 0;// 将取值范围 [-90, 90] 映射到 [0, 360]
    }

    // Returns midL if it lies farther from left on the circle than right does, otherwise right
    private double pickCloserAngle(double midL, double left, double right) {
        // Each distance from left is taken as circular, min(d, 360 - d). For example, with left 10
        // and right 30 (distance 20), midL 350 is also 20 away, so the tie keeps right; midL 340
        // is 30 away and is returned.
        if (Math.abs(midL - left) > 180) {
            if (Math.abs(right - left) > 180) {
                if (360 - Math.abs(midL - left) > 360 - Math.abs(right - left))
                    return midL;
            } else {
                if (360 - Math.abs(midL - left) > Math.abs(right - left))
                    return midL;
            }
        } else {
            if (Math.abs(right - left) > 180) {
                if (Math.abs(midL - left) > 360 - Math.abs(right - left))
                    return midL;
            } else {
                if (Math.abs(midL - left) > Math.abs(right - left))
                    return midL;
            }
        }
        return right;

    }

    /**
     * Checks three circular distances in turn: slot1 from start, slot2 from slot1, and slot2 from
     * start. It returns the first one above angleLimit, or otherwise the largest of the three,
     * raising maxAzimuthSwing along the way. For example, with start 100, slot1 95, slot2 118 and
     * limit 15, the first distance is 5, and the span 118-95 is 23, which is returned. When only
     * one slot is filled it overwrites maxAzimuthSwing with that slot's distance and returns 0.
     */
    public double computeAzimuthSwing() {
        double swing = 0;
        if (!DoubleUtils.isEqual(azimuthSlot1, Double.MAX_VALUE) && !DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE)) {
            if (Math.abs(azimuthSlot1 - startAzimuth) > 180) {
                if (360 - Math.abs(azimuthSlot1 - startAzimuth) > angleLimit) {
                    swing = 360 - Math.abs(azimuthSlot1 - startAzimuth);
                    if (swing > maxAzimuthSwing) {
                        maxAzimuthSwing = swing;
                    }
                    return swing;
                } else {
                    swing = 360 - Math.abs(azimuthSlot1 - startAzimuth);
                    if (swing > maxAzimuthSwing) {
                        maxAzimuthSwing = swing;
                    }
                }
            } else {
                if (Math.abs(azimuthSlot1 - startAzimuth) > angleLimit) {
                    swing = Math.abs(azimuthSlot1 - startAzimuth);
                    if (swing > maxAzimuthSwing) {
                        maxAzimuthSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (Math.abs(azimuthSlot1 - startAzimuth) > 0) ? Math.abs(azimuthSlot1 - startAzimuth) : 0;
                    if (swing > maxAzimuthSwing) {
                        maxAzimuthSwing = swing;
                    }
                }
            }

            if (Math.abs(azimuthSlot2 - azimuthSlot1) > 180) {
                if (360 - Math.abs(azimuthSlot2 - azimuthSlot1) > angleLimit) {
                    swing = 360 - Math.abs(azimuthSlot2 - azimuthSlot1);
                    if (swing > maxAzimuthSwing) {
                        maxAzimuthSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (360 - Math.abs(azimuthSlot2 - azimuthSlot1) > swing) ? 360 - Math.abs(azimuthSlot2 - azimuthSlot1) : swing;
                    if (swing > maxAzimuthSwing) {
                        maxAzimuthSwing = swing;
                    }
                }
            } else {
                if (Math.abs(azimuthSlot2 - azimuthSlot1) > angleLimit) {
                    swing = Math.abs(azimuthSlot2 - azimuthSlot1);
                    if (swing > maxAzimuthSwing) {
                        maxAzimuthSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (Math.abs(azimuthSlot2 - azimuthSlot1) > swing) ? Math.abs(azimuthSlot2 - azimuthSlot1) : swing;
                    if (swing > maxAzimuthSwing) {
                        maxAzimuthSwing = swing;
                    }
                }
            }

            if (Math.abs(azimuthSlot2 - startAzimuth) > 180) {
                if (360 - Math.abs(azimuthSlot2 - startAzimuth) > angleLimit) {
                    swing = 360 - Math.abs(azimuthSlot2 - startAzimuth);
                    if (swing > maxAzimuthSwing) {
                        maxAzimuthSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (360 - Math.abs(azimuthSlot2 - startAzimuth) > swing) ? 360 - Math.abs(azimuthSlot2 - startAzimuth) : swing;
                    if (swing > maxAzimuthSwing) {
                        maxAzimuthSwing = swing;
                    }
                }
            } else {
                if (Math.abs(azimuthSlot2 - startAzimuth) > angleLimit) {
                    swing = Math.abs(azimuthSlot2 - startAzimuth);
                    if (swing > maxAzimuthSwing) {
                        maxAzimuthSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (Math.abs(azimuthSlot2 - startAzimuth) > swing) ? Math.abs(azimuthSlot2 - startAzimuth) : swing;
                    if (swing > maxAzimuthSwing) {
                        maxAzimuthSwing = swing;
                    }
                }
            }
        } else {
            if (!DoubleUtils.isEqual(azimuthSlot1, Double.MAX_VALUE)) {
                if (Math.abs(azimuthSlot1 - startAzimuth) > 180) {
                    maxAzimuthSwing = 360 - Math.abs(azimuthSlot1 - startAzimuth);
                } else {
                    maxAzimuthSwing = Math.abs(azimuthSlot1 - startAzimuth);
                }
            }
            if (!DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE)) {
                if (Math.abs(azimuthSlot2 - startAzimuth) > 180) {
                    maxAzimuthSwing = 360 - Math.abs(azimuthSlot2 - startAzimuth);
                } else {
                    maxAzimuthSwing = Math.abs(azimuthSlot2 - startAzimuth);
                }
            }
        }
        return swing;
    }

    /**
     * Circular distance from start to slot2 only; for example, start 350 with slot2 20 gives
     * |20-350| = 330, so 360 - 330 = 30. Returns 0 when slot2 is empty, and raises maxAzimuthSwing
     * when exceeded.
     */
    public double computeCurrentAzimuth() {
        double swing = 0;
        if (!DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE)) {
            if (Math.abs(azimuthSlot2 - startAzimuth) > 180) {
                swing = 360 - Math.abs(azimuthSlot2 - startAzimuth);
            } else {
                swing = Math.abs(azimuthSlot2 - startAzimuth);
            }
        }
        if (swing > maxAzimuthSwing) {
            maxAzimuthSwing = swing;
        }
        return swing;
    }

    /**
     * Follows the same three-pair order as computeAzimuthSwing, but returns early using
     * angleThresholdA for wrapped distances and angleThresholdB for direct ones. If a threshold is
     * still -1, any non-negative distance passes it, so the first pair returns. With one slot
     * empty it overwrites maxPitchSwing and returns 0.
     */
    public double computePitchSwing() {
        double swing = 0;
        if (!DoubleUtils.isEqual(pitchSlot1, Double.MAX_VALUE) && !DoubleUtils.isEqual(pitchSlot2, Double.MAX_VALUE)) {
            if (Math.abs(pitchSlot1 - startPitch) > 180) {
                if (360 - Math.abs(pitchSlot1 - startPitch) > angleThresholdA) {
                    swing = 360 - Math.abs(pitchSlot1 - startPitch);
                    if (swing > maxPitchSwing) {
                        maxPitchSwing = swing;
                    }
                    return swing;
                } else {
                    swing = 360 - Math.abs(pitchSlot1 - startPitch);
                    if (swing > maxPitchSwing) {
                        maxPitchSwing = swing;
                    }
                }
            } else {
                if (Math.abs(pitchSlot1 - startPitch) > angleThresholdB) {
                    swing = Math.abs(pitchSlot1 - startPitch);
                    if (swing > maxPitchSwing) {
                        maxPitchSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (Math.abs(pitchSlot1 - startPitch) > 0) ? Math.abs(pitchSlot1 - startPitch) : 0;
                    if (swing > maxPitchSwing) {
                        maxPitchSwing = swing;
                    }
                }
            }

            if (Math.abs(pitchSlot2 - pitchSlot1) > 180) {
                if (360 - Math.abs(pitchSlot2 - pitchSlot1) > angleThresholdA) {
                    swing = 360 - Math.abs(pitchSlot2 - pitchSlot1);
                    if (swing > maxPitchSwing) {
                        maxPitchSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (360 - Math.abs(pitchSlot2 - pitchSlot1) > swing) ? 360 - Math.abs(pitchSlot2 - pitchSlot1) : swing;
                    if (swing > maxPitchSwing) {
                        maxPitchSwing = swing;
                    }
                }
            } else {
                if (Math.abs(pitchSlot2 - pitchSlot1) > angleThresholdB) {
                    swing = Math.abs(pitchSlot2 - pitchSlot1);
                    if (swing > maxPitchSwing) {
                        maxPitchSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (Math.abs(pitchSlot2 - pitchSlot1) > swing) ? Math.abs(pitchSlot2 - pitchSlot1) : swing;
                    if (swing > maxPitchSwing) {
                        maxPitchSwing = swing;
                    }
                }
            }

            if (Math.abs(pitchSlot2 - startPitch) > 180) {
                if (360 - Math.abs(pitchSlot2 - startPitch) > angleThresholdA) {
                    swing = 360 - Math.abs(pitchSlot2 - startPitch);
                    if (swing > maxPitchSwing) {
                        maxPitchSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (360 - Math.abs(pitchSlot2 - startPitch) > swing) ? 360 - Math.abs(pitchSlot2 - startPitch) : swing;
                    if (swing > maxPitchSwing) {
                        maxPitchSwing = swing;
                    }
                }
            } else {
                if (Math.abs(pitchSlot2 - startPitch) > angleThresholdB) {
                    swing = Math.abs(pitchSlot2 - startPitch);
                    if (swing > maxPitchSwing) {
                        maxPitchSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (Math.abs(pitchSlot2 - startPitch) > swing) ? Math.abs(pitchSlot2 - startPitch) : swing;
                    if (swing > maxPitchSwing) {
                        maxPitchSwing = swing;
                    }
                }
            }
        } else {
            if (!DoubleUtils.isEqual(pitchSlot1, Double.MAX_VALUE)) {
                if (Math.abs(pitchSlot1 - startPitch) > 180) {
                    maxPitchSwing = 360 - Math.abs(pitchSlot1 - startPitch);
                } else {
                    maxPitchSwing = Math.abs(pitchSlot1 - startPitch);
                }
            }
            if (!DoubleUtils.isEqual(pitchSlot2, Double.MAX_VALUE)) {
                if (Math.abs(pitchSlot2 - startPitch) > 180) {
                    maxPitchSwing = 360 - Math.abs(pitchSlot2 - startPitch);
                } else {
                    maxPitchSwing = Math.abs(pitchSlot2 - startPitch);
                }
            }
        }
        return swing;
    }

    /**
     * Same algorithm as computePitchSwing applied to the roll fields. Distances are in the doubled
     * scale of normalizeRoll, so a real 10-degree roll shows up as 20.
     */
    public double computeRollSwing() {
        double swing = 0;
        if (!DoubleUtils.isEqual(rollSlot1, Double.MAX_VALUE) && !DoubleUtils.isEqual(rollSlot2, Double.MAX_VALUE)) {
            if (Math.abs(rollSlot1 - startRoll) > 180) {
                if (360 - Math.abs(rollSlot1 - startRoll) > angleThresholdA) {
                    swing = 360 - Math.abs(rollSlot1 - startRoll);
                    if (swing > maxRollSwing) {
                        maxRollSwing = swing;
                    }
                    return swing;
                } else {
                    swing = 360 - Math.abs(rollSlot1 - startRoll);
                    if (swing > maxRollSwing) {
                        maxRollSwing = swing;
                    }
                }
            } else {
                if (Math.abs(rollSlot1 - startRoll) > angleThresholdB) {
                    swing = Math.abs(rollSlot1 - startRoll);
                    if (swing > maxRollSwing) {
                        maxRollSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (Math.abs(rollSlot1 - startRoll) > 0) ? Math.abs(rollSlot1 - startRoll) : 0;
                    if (swing > maxRollSwing) {
                        maxRollSwing = swing;
                    }
                }
            }

            if (Math.abs(rollSlot2 - rollSlot1) > 180) {
                if (360 - Math.abs(rollSlot2 - rollSlot1) > angleThresholdA) {
                    swing = 360 - Math.abs(rollSlot2 - rollSlot1);
                    if (swing > maxRollSwing) {
                        maxRollSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (360 - Math.abs(rollSlot2 - rollSlot1) > swing) ? 360 - Math.abs(rollSlot2 - rollSlot1) : swing;
                    if (swing > maxRollSwing) {
                        maxRollSwing = swing;
                    }
                }
            } else {
                if (Math.abs(rollSlot2 - rollSlot1) > angleThresholdB) {
                    swing = Math.abs(rollSlot2 - rollSlot1);
                    if (swing > maxRollSwing) {
                        maxRollSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (Math.abs(rollSlot2 - rollSlot1) > swing) ? Math.abs(rollSlot2 - rollSlot1) : swing;
                    if (swing > maxRollSwing) {
                        maxRollSwing = swing;
                    }
                }
            }

            if (Math.abs(rollSlot2 - startRoll) > 180) {
                if (360 - Math.abs(rollSlot2 - startRoll) > angleThresholdA) {
                    swing = 360 - Math.abs(rollSlot2 - startRoll);
                    if (swing > maxRollSwing) {
                        maxRollSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (360 - Math.abs(rollSlot2 - startRoll) > swing) ? 360 - Math.abs(rollSlot2 - startRoll) : swing;
                    if (swing > maxRollSwing) {
                        maxRollSwing = swing;
                    }
                }
            } else {
                if (Math.abs(rollSlot2 - startRoll) > angleThresholdB) {
                    swing = Math.abs(rollSlot2 - startRoll);
                    if (swing > maxRollSwing) {
                        maxRollSwing = swing;
                    }
                    return swing;
                } else {
                    swing = (Math.abs(rollSlot2 - startRoll) > swing) ? Math.abs(rollSlot2 - startRoll) : swing;
                    if (swing > maxRollSwing) {
                        maxRollSwing = swing;
                    }
                }
            }
        } else {
            if (!DoubleUtils.isEqual(rollSlot1, Double.MAX_VALUE)) {
                if (Math.abs(rollSlot1 - startRoll) > 180) {
                    maxRollSwing = 360 - Math.abs(rollSlot1 - startRoll);
                } else {
                    maxRollSwing = Math.abs(rollSlot1 - startRoll);
                }
            }
            if (!DoubleUtils.isEqual(rollSlot2, Double.MAX_VALUE)) {
                if (Math.abs(rollSlot2 - startRoll) > 180) {
                    maxRollSwing = 360 - Math.abs(rollSlot2 - startRoll);
                } else {
                    maxRollSwing = Math.abs(rollSlot2 - startRoll);
                }
            }
        }
        return swing;
    }

    /**
     * Registers this object for the accelerometer and the orientation sensor with the
     * four-argument registerListener overload, whose last argument is the maximum report latency.
     * Each registration has its own try, so a failure on one still lets the other register. If the
     * service lookup returns null, nothing is registered and no error is raised.
     */
    public void startListening() {
        if ((context == null && !isListening)) return;
        isListening = true;
        sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 185));
        if (sensorManager != null) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                try {
                    // Exceptions are only logged; detection then runs on whatever sensor did
                    // register.
                    sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI);
                } catch (Exception e) {
                    String msg = "" + e.getMessage();
                    VOpenLog.d(StringDecoderAlt.decode(new byte[]{}, 161), msg);
                }
            }

            // Orientation events carry azimuth, pitch and roll in degrees as values[0..2], which
            // processSample normalizes.
            Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (orientationSensor != null) {
                try {
                    sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI);
                } catch (Exception e) {
                    String msg = "" + e.getMessage();
                    VOpenLog.d(StringDecoder.decode(new byte[]{}, 201), msg);
                }
            }
        }
    }

    /**
     * unregisterListener(this) removes both sensors at once. It does nothing before
     * startListening, swallows exceptions, and leaves enabled unchanged.
     */
    public void stopListening() {
        if (null != sensorManager) {
            try {
                this.isListening = false;
                sensorManager.unregisterListener(this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resets before notifying, so the public slot fields are already sentinels inside the callback
     * while the max swing fields still hold values. Unregistering comes last, so a listener that
     * calls startListening from onAngleResult is unregistered again right after.
     */
    private void dispatchResult(int mode, double angle, double speed) {
        resetSamples();
        if (listener != null) {
            listener.onAngleResult(mode, angle, speed);
        }
        stopListening();
    }

    public void setAngleThresholdA(double angleThresholdA) {
        this.angleThresholdA = angleThresholdA;
    }

    public void setAngleThresholdB(double angleThresholdB) {
        this.angleThresholdB = angleThresholdB;
    }

    public double getAngleThresholdA() {
        return angleThresholdA;
    }

    public double getAngleThresholdB() {
        return angleThresholdB;
    }

    public void setSensorMode(int mode) {
        this.sensorMode = mode;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Both sensor types fall through to the same decision logic, so a decision runs after
        // every accepted event of either kind.
        if (!enabled) return;
        if (event == null || event.sensor == null || event.values == null) return;

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            updateRate(event);
        } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            processSample(event, sensorMode);
        }

        // Mode 7 stays registered after a result: it reports through the listener directly rather
        // than through dispatchResult.
        if (sensorMode == 7) {
            double curAz = computeCurrentAzimuth();
            boolean triggerSwing = curAz > angleLimit;

            // Cancel applies only when both slots are filled and windowPeak has reached
            // minStrength; windowPeak only grows while inCycle, so in practice this follows a
            // trigger. For example, slots 100 and 108 with cancelAngle 5 give a span of 8, which
            // cancels and clears the window.
            if (!DoubleUtils.isEqual(azimuthSlot1, Double.MAX_VALUE) && !DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE)) {
                if (windowPeak >= minStrength) {
                    if (Math.abs(azimuthSlot2 - azimuthSlot1) >= 180) {
                        if (360 - Math.abs(azimuthSlot2 - azimuthSlot1) >= cancelAngle) {
                            inCycle = false;
                            resetSamples();
                            windowPeak = 0;
                            if (listener != null) {
                                listener.onCancel();
                            }
                            return;
                        }
                    } else {
                        if (Math.abs(azimuthSlot2 - azimuthSlot1) >= cancelAngle) {
                            inCycle = false;
                            resetSamples();
                            windowPeak = 0;
                            if (listener != null) {
                                listener.onCancel();
                            }
                            return;
                        }
                    }
                }
            }

            // Needs enough rate, an azimuth swing past angleLimit, no active cycle, and more than
            // a fixed 1000 ms since the last trigger; cooldownMs does not take part here. Nothing
            // is reset, so inCycle alone blocks repeats until processSample ends the cycle.
            if (currentRate >= triggerThreshold
                    && triggerSwing
                    && !inCycle
                    && System.currentTimeMillis() - lastTriggerTime > 1000L) {
                lastTriggerTime = System.currentTimeMillis();
                inCycle = true;
                windowPeak = 0;
                if (listener != null) {
                    listener.onAngleResult(sensorMode, curAz, currentRate);
                }
            }
        } else if (isAngleThresholdUnset()) {
            double swing = computeAzimuthSwing();
            boolean overLimit = swing > angleLimit;
            if (overLimit) {
                String logs = StringDecoderAlt.decode(new byte[]{}, 106);
                // Logs slot1, start and slot2 whenever the swing passes the limit, even if the
                // rate is too low to report.
                String msg = String.format(logs, azimuthSlot1, startAzimuth, azimuthSlot2);
                VOpenLog.d(StringDecoderAlt.decode(new byte[]{}, 186), msg);
            }
            if (currentRate >= triggerThreshold && overLimit) {
                dispatchResult(sensorMode, swing, currentRate);
            }
        } else {
            double arAz = computeAzimuthSwing();
            double arPitch = computePitchSwing();
            double arRoll = computeRollSwing();
            // Weights axes by dividing pitch by 2 and roll by 4. For example, az 12, pitch 30 and
            // roll 40 give max(10, max(12, 15)) = 15.
            double az = Math.max(arRoll / 4, Math.max(arAz, arPitch / 2));

            if (currentRate >= triggerThreshold) {
                if (getResultMode() == 2) {
                    // With resultMode 2, the rate alone is enough; if no swing was measured this
                    // window, the recorded maxima from getSwingValue are reported instead.
                    dispatchResult(sensorMode, az == 0 ? getSwingValue() : az, currentRate);
                    return;
                }
            }

            // With resultMode 2, passing either threshold reports even when the rate is below
            // triggerThreshold.
            if (getResultMode() == 2 && !DoubleUtils.isEqual(az, Double.MAX_VALUE) && (az > angleThresholdA || az > angleThresholdB)) {
                dispatchResult(sensorMode, az, currentRate);
                return;
            }
            // In the default result mode, both thresholds and the rate must be passed together.
            boolean overLimit = !DoubleUtils.isEqual(az, Double.MAX_VALUE) && (az > angleThresholdA) && (az > angleThresholdB);
            if (currentRate >= triggerThreshold && overLimit) {
                dispatchResult(sensorMode, az, currentRate);
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Mode 7 tracking. With a start in [0,180), forward readings raise slot2, and a reading not
     * above slot2 overwrites slot1 each time. Readings in the other half set slot1 to the start
     * (or clear it if slot2 is empty), so slot1 marks a return. For example, start 100, then 110
     * sets slot2, then 105 sets slot1, giving a span of 5.
     */
    private void trackAzimuthSingle(double azimuth) {
        if ((0 <= startAzimuth && startAzimuth < 180)) {
            if (azimuth >= startAzimuth && azimuth < startAzimuth + 180) {
                if (DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE) || azimuth > azimuthSlot2) {
                    azimuthSlot2 = azimuth;
                } else {
                    if (!DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE)) {
                        azimuthSlot1 = azimuth;
                    }
                }
            } else {
                if (!DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE)) {
                    azimuthSlot1 = startAzimuth;
                } else {
                    azimuthSlot1 = Double.MAX_VALUE;

                }
            }
        } else if ((180 <= startAzimuth && startAzimuth < 360)) {
            // With a start in [180,360), readings behind the start mark slot1 the same way, and
            // other readings go to slot2 by keeping the one farther from the start.
            if (azimuth >= (startAzimuth - 180) && azimuth < startAzimuth) {
                if (!DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE)) {
                    azimuthSlot1 = startAzimuth;
                } else {
                    azimuthSlot1 = Double.MAX_VALUE;

                }
            } else {
                if (DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE)) {
                    azimuthSlot2 = azimuth;
                } else {
                    if (!DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE)) {
                        double tempAzimuth = azimuthSlot2;
                        azimuthSlot2 = pickCloserAngle(azimuth, startAzimuth, azimuthSlot2);
                        if (tempAzimuth == azimuthSlot2 && DoubleUtils.isEqual(azimuthSlot1, Double.MAX_VALUE)) {
                            azimuthSlot1 = azimuth;
                        }
                    }
                }
            }
        }
    }

    /**
     * With a start in [0,180), readings in the forward half [start, start+180) cannot wrap, so a
     * plain greater-than keeps the largest in slot2. Readings in the other half keep in slot1
     * whichever is circularly farther from the start. A reading that displaces neither slot fills
     * the other slot if it is empty.
     */
    private void trackAzimuth(double azimuth) {
        if ((0 <= startAzimuth && startAzimuth < 180)) {
            if (azimuth >= startAzimuth && azimuth < startAzimuth + 180) {
                if (DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE) || azimuth > azimuthSlot2) {
                    azimuthSlot2 = azimuth;
                } else {
                    if (DoubleUtils.isEqual(azimuthSlot1, Double.MAX_VALUE)) {
                        azimuthSlot1 = azimuth;
                    }
                }
            } else {
                if (DoubleUtils.isEqual(azimuthSlot1, Double.MAX_VALUE)) {
                    azimuthSlot1 = azimuth;
                } else {
                    double tempAzimuth = azimuthSlot1;
                    azimuthSlot1 = pickCloserAngle(azimuth, startAzimuth, azimuthSlot1);
                    if (tempAzimuth == azimuthSlot1 && DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE)) {
                        azimuthSlot2 = azimuth;
                    }
                }
            }
        } else if ((180 <= startAzimuth && startAzimuth < 360)) {
            // Mirror case: for example, start 200, then 190 sets slot1, 185 lowers it to 185, and
            // 210 sets slot2. Then 230 replaces slot2, since pickCloserAngle(230, 200, 210) finds
            // 30 > 10.
            if (azimuth >= (startAzimuth - 180) && azimuth < startAzimuth) {
                if (DoubleUtils.isEqual(azimuthSlot1, Double.MAX_VALUE) || azimuth < azimuthSlot1) {
                    azimuthSlot1 = azimuth;
                } else {
                    if (DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE)) {
                        azimuthSlot2 = azimuth;
                    }
                }
            } else {
                if (DoubleUtils.isEqual(azimuthSlot2, Double.MAX_VALUE)) {
                    azimuthSlot2 = azimuth;
                } else {
                    double tempAzimuth = azimuthSlot2;
                    azimuthSlot2 = pickCloserAngle(azimuth, startAzimuth, azimuthSlot2);
                    if (tempAzimuth == azimuthSlot2 && DoubleUtils.isEqual(azimuthSlot1, Double.MAX_VALUE)) {
                        azimuthSlot1 = azimuth;
                    }
                }
            }
        }
    }

    /**
     * Same placement rules as trackAzimuth, applied to the pitch fields.
     */
    private void trackPitch(double pitch) {
        if ((0 <= startPitch && startPitch < 180)) {
            if (pitch >= startPitch && pitch < startPitch + 180) {
                if (DoubleUtils.isEqual(pitchSlot2, Double.MAX_VALUE) || pitch > pitchSlot2) {
                    pitchSlot2 = pitch;
                } else {
                    if (DoubleUtils.isEqual(pitchSlot1, Double.MAX_VALUE)) {
                        pitchSlot1 = pitch;
                    }
                }
            } else {
                if (DoubleUtils.isEqual(pitchSlot1, Double.MAX_VALUE)) {
                    pitchSlot1 = pitch;
                } else {
                    double tempPitch = pitchSlot1;
                    pitchSlot1 = pickCloserAngle(pitch, startPitch, pitchSlot1);
                    if (tempPitch == pitchSlot1 && DoubleUtils.isEqual(pitchSlot2, Double.MAX_VALUE)) {
                        pitchSlot2 = pitch;
                    }
                }
            }
        } else if ((180 <= startPitch && startPitch < 360)) {
            if (pitch >= (startPitch - 180) && pitch < startPitch) {
                if (DoubleUtils.isEqual(pitchSlot1, Double.MAX_VALUE) || pitch < pitchSlot1) {
                    pitchSlot1 = pitch;
                } else {
                    if (DoubleUtils.isEqual(pitchSlot2, Double.MAX_VALUE)) {
                        pitchSlot2 = pitch;
                    }
                }
            } else {
                if (DoubleUtils.isEqual(pitchSlot2, Double.MAX_VALUE)) {
                    pitchSlot2 = pitch;
                } else {
                    double tempPitch = pitchSlot2;
                    pitchSlot2 = pickCloserAngle(pitch, startPitch, pitchSlot2);
                    if (tempPitch == pitchSlot2 && DoubleUtils.isEqual(pitchSlot1, Double.MAX_VALUE)) {
                        pitchSlot1 = pitch;
                    }
                }
            }
        }
    }

    /**
     * Same placement rules as trackAzimuth, applied to the roll fields; roll values stay within
     * [0,360] only for inputs in [-90,90].
     */
    private void trackRoll(double roll) {
        if ((0 <= startRoll && startRoll < 180)) {
            if (roll >= startRoll && roll < startRoll + 180) {
                if (DoubleUtils.isEqual(rollSlot2, Double.MAX_VALUE) || roll > rollSlot2) {
                    rollSlot2 = roll;
                } else {
                    if (DoubleUtils.isEqual(rollSlot1, Double.MAX_VALUE)) {
                        rollSlot1 = roll;
                    }
                }
            } else {
                if (DoubleUtils.isEqual(rollSlot1, Double.MAX_VALUE)) {
                    rollSlot1 = roll;
                } else {
                    double tempRoll = rollSlot1;
                    rollSlot1 = pickCloserAngle(roll, startRoll, rollSlot1);
                    if (tempRoll == rollSlot1 && DoubleUtils.isEqual(rollSlot2, Double.MAX_VALUE)) {
                        rollSlot2 = roll;
                    }
                }
            }
        } else if ((180 <= startRoll && startRoll < 360)) {
            if (roll >= (startRoll - 180) && roll < startRoll) {
                if (DoubleUtils.isEqual(rollSlot1, Double.MAX_VALUE) || roll < rollSlot1) {
                    rollSlot1 = roll;
                } else {
                    if (DoubleUtils.isEqual(rollSlot2, Double.MAX_VALUE)) {
                        rollSlot2 = roll;
                    }
                }
            } else {
                if (DoubleUtils.isEqual(rollSlot2, Double.MAX_VALUE)) {
                    rollSlot2 = roll;
                } else {
                    double tempRoll = rollSlot2;
                    rollSlot2 = pickCloserAngle(roll, startRoll, rollSlot2);
                    if (tempRoll == rollSlot2 && DoubleUtils.isEqual(rollSlot1, Double.MAX_VALUE)) {
                        rollSlot1 = roll;
                    }
                }
            }
        }
    }

    /**
     * Resets the window first, so a reading that arrives just after a reset becomes the new start
     * rather than being tracked against the old one.
     */
    private void processSample(SensorEvent event, int mode) {
        float[] v = event.values;
        long currentTimeMillis = System.currentTimeMillis();
        long timeSinceLastReset = currentTimeMillis - lastResetTime;
        
        if (mode == 7) {
            // During a mode 7 cycle the interval reset is held back, keeping the slots for the
            // cancel check, until cooldownMs has passed since the trigger; then the cycle ends.
            if (inCycle) {
                if (System.currentTimeMillis() - lastTriggerTime > cooldownMs) {
                    inCycle = false;
                    resetSamples();
                    lastResetTime = currentTimeMillis;
                }
            } else {
                if (timeSinceLastReset > resetIntervalMs) {
                    resetSamples();
                    lastResetTime = currentTimeMillis;
                }
            }
        } else {
            if (timeSinceLastReset > resetIntervalMs) {
                resetSamples();
                lastResetTime = currentTimeMillis;
            }
        }

        if (firstReading) {
            // The last values are set only here, so the 2-degree check below always compares
            // against the window's start reading.
            startAzimuth = lastAzimuth = normalizeAzimuth(v[0]);
            startPitch = lastPitch = normalizePitch(v[1]);
            startRoll = lastRoll = normalizeRoll(v[2]);
            firstReading = false;
        } else {
            double az = normalizeAzimuth(v[0]);
            double pitch = normalizePitch(v[1]);
            double roll = normalizeRoll(v[2]);

            // A sample is tracked when any axis differs by 2 or more, plainly rather than
            // circularly; in mode 7, a pitch or roll change can therefore let an azimuth reading
            // through.
            if (!(Math.abs(az - lastAzimuth) < 2.0) || !(Math.abs(pitch - lastPitch) < 2.0) || !(Math.abs(roll - lastRoll) < 2.0)) {
                if (mode == 7) {
                    trackAzimuthSingle(az);
                } else {
                    trackAzimuth(az);
                    trackPitch(pitch);
                    trackRoll(roll);
                }
            }
        }
    }


    /**
     * The rate is the length of the change in the acceleration vector, divided by elapsed ms and
     * multiplied by 100. For example, a change from (0,0,9.8) to (3,4,9.8) over 100 ms gives
     * length 5, so 5 / 100 * 100 = 5.
     */
    private void updateRate(SensorEvent event) {
        long currentTimeMillis = System.currentTimeMillis();
        long timeSinceLastSample = currentTimeMillis - lastSampleTime;

        // Folds the previous currentRate into windowPeak, but only for samples accepted at or
        // after the trigger time.
        if (inCycle && lastSampleTime >= lastTriggerTime) {
            double rate = currentRate;
            if (rate > windowPeak) {
                windowPeak = rate;
            }
        }

        // The second test excludes zero elapsed time, which would otherwise divide by zero when
        // sampleIntervalMs is 0 or negative.
        if (timeSinceLastSample >= sampleIntervalMs && timeSinceLastSample > 0) {
            lastSampleTime = currentTimeMillis;
            float[] v = event.values;
            float x = v[0], y = v[1], z = v[2];
            float dx = x - prevX, dy = y - prevY, dz = z - prevZ;
            prevX = x;
            prevY = y;
            prevZ = z;

            // The first accepted sample only seeds prevX/Y/Z, since there is no earlier vector to
            // take a difference from.
            if (firstSample) {
                firstSample = false;
                return;
            }

            double mag = Math.sqrt(dx * dx + dy * dy + dz * dz);
            double rate = (mag / timeSinceLastSample) * 100;
            peakRate = Math.max(rate, peakRate);
            currentRate = rate;

            if (inCycle && lastSampleTime >= lastTriggerTime) {
                double instantRate = rate;
                if (instantRate > windowPeak) {
                    windowPeak = instantRate;
                }
            }
        }
    }

    /**
     * Uses the recorded maxima rather than the current slots, with the same axis weighting as the
     * set-threshold path. This makes it usable after dispatchResult has cleared the slots.
     */
    public double getSwingValue() {
        return isAngleThresholdUnset() ? maxAzimuthSwing :
                Math.max(maxRollSwing / 4, Math.max(maxAzimuthSwing, maxPitchSwing / 2));
    }

    /**
     * Either threshold left at -1 makes the tracker use the azimuth-only path.
     */
    public boolean isAngleThresholdUnset() {
        return angleThresholdA == -1 || angleThresholdB == -1;
    }

    public void setAngleLimit(double pAngleLimit) {
        this.angleLimit = pAngleLimit;
    }

    public double getAngleLimit() {
        return this.angleLimit;
    }

    public void setListener(OrientationListener l) {
        this.listener = l;
    }

    /**
     * Never cleared, so it covers every sample since construction.
     */
    public double getPeakRate() {
        return peakRate;
    }

    public double getTriggerThreshold() {
        return triggerThreshold;
    }

    public void setTriggerThreshold(double threshold) {
        triggerThreshold = threshold;
    }

    public int getResultMode() {
        return resultMode;
    }

    public void setResultMode(int mode) {
        this.resultMode = mode;
    }

    /**
     * Stored only; no detection step reads it.
     */
    public void setExternalFlag(boolean flag) {
        this.externalFlag = flag;
    }

    public boolean isExternalFlag() {
        return externalFlag;
    }

    /** The external flag as the click record carries it (1 set, 0 not). */
    public int getClickFlag() {
        return externalFlag ? 1 : 0;
    }

    public void setMinStrength(double minStrength) {
        this.minStrength = minStrength;
    }

    /**
     * Used only by processSample to end a mode 7 cycle; trigger spacing in onSensorChanged stays
     * at a fixed 1000 ms.
     */
    public void setCooldownMs(long cooldownMs) {
        this.cooldownMs = cooldownMs;
    }

    /**
     * Setting true from outside blocks mode 7 triggers and suspends interval resets until
     * cooldownMs has passed since lastTriggerTime.
     */
    public void setInCycle(boolean inCycle) {
        this.inCycle = inCycle;
    }

    /**
     * Larger values give a gesture longer to build its swing before the slots are cleared.
     */
    public void setResetIntervalMs(long resetIntervalMs) {
        this.resetIntervalMs = resetIntervalMs;
    }

    /**
     * Shorter intervals compare accelerometer vectors that are closer in time, which changes the
     * scale of currentRate.
     */
    public void setSampleIntervalMs(long sampleIntervalMs) {
        this.sampleIntervalMs = sampleIntervalMs;
    }

    /**
     * Only the mode 7 cancel check reads this value.
     */
    public void setCancelAngle(double angle) {
        this.cancelAngle = angle;
    }

    /**
     * Takes effect on the next sensor event; it does not register or unregister anything.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
