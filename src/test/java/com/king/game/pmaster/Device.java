/*
 * Replaces SurfaceView's holder under Robolectric with a Surface whose canvas draws into one
 * bitmap. A view's drawing threads lock it for each frame, and the test reads pixels under the
 * same lock, so it sees whole frames only.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's part for every SurfaceView under Robolectric: a surface of the screen's size whose
 * canvas draws into a bitmap. Game fires the surface callbacks as the screens change.
 */
@Implements(SurfaceView.class)
public class Device extends ShadowSurfaceView {
	final Surface surface = new Surface();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return surface;
	}

	/**
	 * One bitmap, held by a frame's drawer from lockCanvas until it posts the frame.
	 */
	static class Surface extends FakeSurfaceHolder {
		/**
		 * Sized from GameConfig when the view is made, so the screen size must be set before any
		 * SurfaceView exists.
		 */
		final Bitmap bitmap = Bitmap.createBitmap(GameConfig.screenWidth, GameConfig.screenHeight, Bitmap.Config.ARGB_8888);
		final ReentrantLock frame = new ReentrantLock();
		/**
		 * From surfaceCreated until surfaceDestroyed has returned; else there is no canvas.
		 */
		volatile boolean valid;

		@Override
		public Canvas lockCanvas() {
			if (!valid) {
				// No lock is taken when null is returned, so a drawer that gets null must not call
				// unlockCanvasAndPost.
				return null;
			}
			frame.lock();
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frame.unlock();
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}
	}
}
