/*
 * Keeps the screen bright through one static wake lock. A call with true creates and acquires the
 * lock, and a call with false releases it and clears the field. Calls must alternate, starting
 * with true.
 */
package com.king.game.pmaster;

import android.content.Context;
import android.os.PowerManager;

public final class KeepScreenOn {
	private static PowerManager.WakeLock wakeLock;

	public static void setKeepScreenOn(Context context, boolean keepOn) {
		if (keepOn) {
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");
			wakeLock.acquire();
		} else {
			wakeLock.release();
			wakeLock=null;
		}
	}
}
