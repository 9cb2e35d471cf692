package com.telvolia.texiao.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorListener implements SensorEventListener {

	final ShootPhotoActivity owner;

	SensorListener(ShootPhotoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		// 0 upright; 1 turned to the left (top edge on the left), 2 turned to the right
		int orientation = Math.abs(x) > Math.abs(y) ? (x > 0 ? 1 : 2) : 0;
		// For example, x 9.0 and y 1.0 give 1, and x -9.0 gives 2. Each event updates both the
		// field and the renderer.
		owner.orientation = orientation;
		owner.glSurfaceView.getRenderer().setOrientation(orientation);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
