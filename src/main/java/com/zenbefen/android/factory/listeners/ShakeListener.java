package com.zenbefen.android.factory.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells of a shake of the phone: the accelerometer's force passes twice gravity. One shake is told
 * once; onShakeOver follows when the phone is still again.
 */
public class ShakeListener implements SensorEventListener {
    private static final float SHAKE_FORCE = 2 * SensorManager.GRAVITY_EARTH;
    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private boolean shaking;
    /** How long the force must stay below SHAKE_FORCE before the shake counts as over. */
    private static final long SHAKE_OVER_DELAY_NS = 500_000_000L;
    private long lastStrongTime;

    public interface OnShakeListener {
        void onShake();

        void onShakeOver();
    }

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    /** Listens to the accelerometer (where the phone has one). */
    public void start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
        shaking = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        boolean strong = Math.sqrt(x * x + y * y + z * z) > SHAKE_FORCE;
        if (strong) {
            lastStrongTime = event.timestamp;
            if (shaking) return;
            shaking = true;
            if (onShakeListener != null) onShakeListener.onShake();
        } else if (shaking && event.timestamp - lastStrongTime > SHAKE_OVER_DELAY_NS) {
            shaking = false;
            if (onShakeListener != null) onShakeListener.onShakeOver();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
