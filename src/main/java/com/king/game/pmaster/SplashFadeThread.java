/*
 * Plays the splash screen: each frame is centred and faded from alpha 255 down to 0 while
 * redrawing through view.onDraw. After the last frame it switches the activity to view 1.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class SplashFadeThread extends Thread {
	final SplashView view;
	
	SplashFadeThread(SplashView view) {
		this.view = view;
	}
	
	public final void run() {
		for(Bitmap bmp : view.frames) {
			view.currentBitmap = bmp;
			view.bitmapX = view.viewWidth / 2 - bmp.getWidth() / 2;
			view.bitmapY = view.viewHeight / 2 - bmp.getHeight() / 2;
			// i runs 255, 245, …, 5, −5, which is 27 steps; the last value clamps to 0, so the
			// image ends fully transparent.
			for(int i = 255; i > -10; i -= 10) {
				view.fadeAlpha = i;
				if(view.fadeAlpha < 0) {
					view.fadeAlpha = 0;
				}
				SurfaceHolder holder = view.getHolder();
				Canvas canvas = holder.lockCanvas();
				try {
					synchronized(holder) {
						view.onDraw(canvas);
				    }
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					if(canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
				}
				try {
					// The first, fully opaque step is held an extra second; with frameDelay 50,
					// one frame lasts about 1000 + 27×50 = 2350 ms.
					if(i == 255) {
						Thread.sleep(1000);
					}
					Thread.sleep(view.frameDelay);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		view.activity.showView(1);
	}
}
