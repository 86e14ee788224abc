/*
 * Turns accelerometer events into numbered shakes for one OnShakeListener. onSensorChanged works
 * out the acceleration's size in g and drops readings at or under the threshold. It also drops
 * readings within the slop time of the last counted shake, then reports the running count.
 * mShakeTimestamp and mShakeCount carry state from one event to the next, and nothing is computed
 * until a listener is set.
 */
package ir.allanex.narenji.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its listener of each shake: an acceleration past 2.7 g. Shakes closer than half a second
 * count as one, and the count starts again after three quiet seconds.
 */
public class ShakeDetector implements SensorEventListener {

    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;
    private static final long SHAKE_SLOP_TIME_MS = 500;
    private static final long SHAKE_COUNT_RESET_TIME_MS = 3000;

    private OnShakeListener mListener;
    private long mShakeTimestamp;
    private int mShakeCount;

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mListener == null) {
            return;
        }
        // Length of the acceleration vector in units of g: a reading of (20, 20, 10) m/s² gives
        // about 3.06 g and counts, while a device at rest reads about 1 g.
        double gForce = 0;
        for (int i = 0; i < 3; i++) {
            double g = event.values[i] / SensorManager.GRAVITY_EARTH;
            gForce += g * g;
        }
        if (Math.sqrt(gForce) <= SHAKE_THRESHOLD_GRAVITY) {
            return;
        }
        long now = System.currentTimeMillis();
        if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
            return;
        }
        // Counted shakes at 0, 800 and 4000 ms report 1, 2 and then 1 again; one at 300 ms would
        // be dropped by the slop check above.
        if (mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {
            mShakeCount = 0;
        }
        mShakeTimestamp = now;
        mShakeCount++;
        mListener.onShake(mShakeCount);
    }

    public interface OnShakeListener {
        void onShake(int count);
    }
}
