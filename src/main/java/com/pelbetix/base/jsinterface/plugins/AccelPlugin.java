/*
 * Listens to the default accelerometer only while the host is resumed and keeps the latest x, y
 * and z values. The page reads them through getAccel. The sensor writes the array on its callback
 * and the page reads it from the web view's JavaScript thread, so both lock on the array.
 */
package com.pelbetix.base.jsinterface.plugins;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.webkit.JavascriptInterface;

/**
 * "accel": the latest accelerometer reading, listened to while the page's host is resumed.
 */
public class AccelPlugin extends AbstractPlugin implements SensorEventListener {
    /**
     * Stays all zeros until the first sensor event, so an early read gives "[0.0,0.0,0.0]".
     */
    private final float[] values = new float[3];

    /**
     * Returns the reading as a JSON array [x, y, z] in m/s².
     */
    @JavascriptInterface
    public String getAccel() {
        synchronized (values) {
            return "[" + values[0] + "," + values[1] + "," + values[2] + "]";
        }
    }

    @Override
    public void onResume() {
        SensorManager sm = getSensorManager();
        if (sm != null) {
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                // Does nothing when there is no activity or the device has no accelerometer.
                sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void onPause() {
        SensorManager sm = getSensorManager();
        if (sm != null) {
            sm.unregisterListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener in case destruction comes without a pause first.
        onPause();
    }

    private SensorManager getSensorManager() {
        return mContext == null ? null : (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (values) {
            // Copies only the first three values, which are the x, y and z axes of an
            // accelerometer event.
            System.arraycopy(event.values, 0, values, 0, 3);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
