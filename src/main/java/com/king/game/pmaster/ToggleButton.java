/*
 * Draws a label and a switch side by side, with the switch starting where the current label ends.
 * Hit tests use that same position, so labels of different widths move the switch area along with
 * the state. Callers test isOnHit or isOffHit and then call switchOn or switchOff; on is the only
 * state.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An on/off setting drawn as [label][switch], each image the one for its state, at a position
 * plus the viewport offset. Only a touch on the switch flips it.
 */
public final class ToggleButton {
	Bitmap labelOn;
	Bitmap labelOff;
	Bitmap onImage;
	Bitmap offImage;
	float x;
	float y;
	boolean on;

	public ToggleButton(Bitmap labelOn, Bitmap labelOff, Bitmap onImage, Bitmap offImage, float x, float y, boolean on) {
		this.labelOn = labelOn;
		this.labelOff = labelOff;
		this.onImage = onImage;
		this.offImage = offImage;
		this.x = x;
		this.y = y;
		this.on = on;
	}

	public final void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(on ? labelOn : labelOff, x + GameConfig.viewportOffsetX, y + GameConfig.viewportOffsetY, paint);
		canvas.drawBitmap(on ? onImage : offImage, switchX(), y + GameConfig.viewportOffsetY, paint);
	}

	private float switchX() {
		return x + GameConfig.viewportOffsetX + (on ? labelOn : labelOff).getWidth();
	}

	private boolean switchContains(float touchX, float touchY) {
		Bitmap image = on ? onImage : offImage;
		return GameConfig.containsPoint(touchX, touchY, switchX(), y + GameConfig.viewportOffsetY, image.getWidth(), image.getHeight());
	}

	/**
	 * A touch on the switch while it is off.
	 */
	public final boolean isOnHit(float touchX, float touchY) {
		// Both hit tests depend on the state, so one touch matches at most one of isOnHit and
		// isOffHit, and a caller flips the switch once per tap.
		return !on && switchContains(touchX, touchY);
	}

	/**
	 * A touch on the switch while it is on.
	 */
	public final boolean isOffHit(float touchX, float touchY) {
		return on && switchContains(touchX, touchY);
	}

	public final void switchOn() {
		on = true;
	}

	public final void switchOff() {
		on = false;
	}
}
