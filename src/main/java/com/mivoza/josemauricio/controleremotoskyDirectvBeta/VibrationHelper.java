/*
 * Static helpers used by the remote screens. One cancels a shared dialog if it is showing, and the
 * other vibrates for a given number of milliseconds unless the user has turned vibration off.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationHelper {

	static private Dialog sharedDialog;

	/**
	 * Does nothing when no dialog is set or it is not showing.
	 */
	static void dismissSharedDialog() {
		if (sharedDialog != null) {
			if (sharedDialog.isShowing()) {
				sharedDialog.cancel();
			}
		}
	}

	static void vibrate(Context context, int duration){

		// The preference defaults to true, so vibration stays on until false is saved.
		if (context.getSharedPreferences("com.mivoza.controleremotoskyDirectvBeta", Context.MODE_PRIVATE).getBoolean("vibrate", true)) {
			// From API 26 on, a one-shot effect with amplitude 70 out of 255 is used. Older
			// versions take only the duration.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(duration, 70));
			} else {
				((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(duration);
			}
		}
	}
}
