/*
 * Detects a shake from the accelerometer, then vibrates for 300 ms and asks the RTC view service
 * to show the floating window. Each instance registers itself in its constructor and stays
 * registered until unRegister is called. The shake check keeps its last time and reading in static
 * fields, so all instances compare against one shared previous sample.
 */
package com.galravex.rtc.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;

import com.galravex.lib.SDKContextHolder;
import com.galravex.lib.authentication.SDKServiceUtil;

public class SensorDetector implements SensorEventListener {

    /**
     * Zero until the first accepted event, so the first interval spans the whole epoch and the
     * speed truncates to 0; that event only sets the baseline reading.
     */
    private static long lastCheckTime;
    private static final float[] lastXyz = new float[3];

    public SensorDetector() {
        register();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            if (checkIfShake(event.values[0], event.values[1], event.values[2])) {
                // 触发震动
                Vibrator vibrator = (Vibrator) SDKContextHolder.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(300);
                SDKServiceUtil.getRTCViewService().setFloatWindowVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void register() {
        try {
            SensorManager sensorManager = (SensorManager) SDKContextHolder.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            //TYPE_ACCELEROMETER：加速度感应器，单位是：m/s ^ 2
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void unRegister() {
        try {
            SensorManager sensorManager = (SensorManager) SDKContextHolder.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @return true:表示侦测到了手机摇一摇的动作，反之亦然。
     */
    private static boolean checkIfShake(float curX, float curY, float curZ) {
        // 取得当前移动时刻
        long curTime = System.currentTimeMillis();

        // 两次检测间隔不足50毫秒时不做判断
        long timeInterval = curTime - lastCheckTime;
        // A skipped event leaves both lastCheckTime and lastXyz unchanged, so the next delta is
        // measured against the last accepted sample.
        if (timeInterval < 50) {
            return false;
        }
        // 先计算两次移动的时间间隔，再记录本次时间
        lastCheckTime = curTime;

        // X、Y、Z三个方向上与上次数值的差
        float deltaX = curX - lastXyz[0];
        float deltaY = curY - lastXyz[1];
        float deltaZ = curZ - lastXyz[2];

        lastXyz[0] = curX;
        lastXyz[1] = curY;
        lastXyz[2] = curZ;

        // The test works out to a delta magnitude above interval / 2. For example, a change of 30
        // m/s² after 50 ms gives 30 / 50 * 10000 = 6000, which counts as a shake, while the same
        // change after 100 ms gives only 3000.
        int speed = (int) (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000.0);

        return speed > 5000;
    }

}
