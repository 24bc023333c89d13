/*
 * Redraws the WinView every 100 ms for 5000 ms, which is 50 passes, then switches the activity to
 * view 1.
 */
package com.king.game.pmaster;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class WinViewRedrawThread extends Thread {
	final WinView view;
	int frameDelay = 100;
	int totalDuration = 5000;
	
	WinViewRedrawThread(WinView view) {
		this.view = view;
	}
	
	public final void run() {
		// The pass count is integer division, so a duration that is not a multiple of frameDelay
		// is rounded down.
		for(int i = 0; i < totalDuration / frameDelay; i++) {
			SurfaceHolder surfaceHolder = view.getHolder();
			Canvas canvas = null;
			
			try {
				canvas = surfaceHolder.lockCanvas(null);
				// There is no canvas once the surface is gone, e.g. after leaving the app.
				if(canvas != null) {
					synchronized(surfaceHolder) {
						view.onDraw(canvas);
					}
				}
			} finally {
				if(canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				Thread.sleep(frameDelay);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		view.activity.showView(1);
	}
}
