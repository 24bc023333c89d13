/*
 * Scales bitmaps with filtering; both scale forms funnel into stretch, which rounds the target
 * size to whole pixels.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;

/**
 * Resizes images from their design size: by one factor, by a factor for each axis, or to a size.
 */
public final class BitmapUtil {
	public static Bitmap scale(Bitmap bitmap, float scale) {
		return scale(bitmap, scale, scale);
	}

	public static Bitmap scale(Bitmap bitmap, float scaleX, float scaleY) {
		return stretch(bitmap, bitmap.getWidth() * scaleX, bitmap.getHeight() * scaleY);
	}

	public static Bitmap stretch(Bitmap bitmap, float width, float height) {
		// Math.round turns a width of 33 at factor 1.5, that is 49.5, into 50 pixels; true asks
		// for filtered scaling.
		return Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), true);
	}
}
