/*
 * Holds one button's two images and its design position. Both draw and contains add the current
 * viewport offset, so the drawn image and the touch area always coincide. Callers set pressed to
 * switch which image both of them use.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A button image at a design position plus the viewport offset; it shows its pressed image while
 * pressed is set, and a touch counts over the image shown.
 */
public final class ButtonControl {
	Bitmap pressedImage;
	Bitmap normalImage;
	float x;
	float y;
	boolean pressed = false;

	public ButtonControl(Bitmap pressedImage, Bitmap normalImage, float x, float y) {
		this.pressedImage = pressedImage;
		this.normalImage = normalImage;
		this.x = x;
		this.y = y;
	}

	private Bitmap image() {
		return pressed ? pressedImage : normalImage;
	}

	public final void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(image(), x + GameConfig.viewportOffsetX, y + GameConfig.viewportOffsetY, paint);
	}

	/**
	 * The hit box takes the size of the image shown now, so pressed and normal images of different
	 * sizes give different touch areas.
	 */
	public final boolean contains(float touchX, float touchY) {
		return GameConfig.containsPoint(touchX, touchY, x + GameConfig.viewportOffsetX, y + GameConfig.viewportOffsetY,
				image().getWidth(), image().getHeight());
	}
}
