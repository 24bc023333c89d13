/*
 * Keeps the shot power as the pointer's distance below the ruler's top, in viewport pixels. draw,
 * contains and slideTo all measure from the same ruler position plus the viewport offset, so a
 * touch at the drawn pointer sets that same distance.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The power gauge: a ruler standing at (rulerX, rulerY), rulerLength long, with a pointer
 * that slides down it. getPower() / getMaxPower() is the power share, from 0 at the top to 1 at the
 * bottom.
 */
public final class RulerControl {
	Bitmap ruler;
	Bitmap pointer;
	// how far down the ruler the pointer stands; half way at first, so a first shot moves
	private float power = GameConfig.rulerLength / 2;

	public RulerControl(Bitmap ruler, Bitmap pointer) {
		this.ruler = ruler;
		this.pointer = pointer;
	}

	public final void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(ruler, GameConfig.rulerX + GameConfig.viewportOffsetX, GameConfig.rulerY + GameConfig.viewportOffsetY, paint);
		canvas.drawBitmap(pointer, GameConfig.rulerPointerX + GameConfig.viewportOffsetX,
				GameConfig.rulerPointerY + power + GameConfig.viewportOffsetY, paint);
	}

	/**
	 * The ruler's length and the pointer's width beside it.
	 */
	public final boolean contains(float x, float y) {
		return GameConfig.containsPoint(x, y, GameConfig.rulerX + GameConfig.viewportOffsetX, GameConfig.rulerY + GameConfig.viewportOffsetY,
				GameConfig.rulerPointerX - GameConfig.rulerX + pointer.getWidth(), GameConfig.rulerLength);
	}

	public final void slideTo(float y) {
		// The touch y is made relative to the ruler top and clamped to the ruler: with rulerLength
		// 200, a touch 250 below the top gives 200 and one above the top gives 0.
		power = Math.max(0, Math.min(GameConfig.rulerLength, y - GameConfig.rulerY - GameConfig.viewportOffsetY));
	}

	public final float getPower() {
		return power;
	}

	public final float getMaxPower() {
		return GameConfig.rulerLength;
	}
}
