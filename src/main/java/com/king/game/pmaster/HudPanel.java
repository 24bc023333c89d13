/*
 * Draws level mode's remaining time from secondsLeft, which starts at LEVEL_SECONDS and which
 * ExtraThread lowers. draw reads it on every frame, so the digits, the bar length and the bar
 * colour follow it with no other state.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Level mode's clock, right of the table: the seconds left as minutes and seconds in the digit
 * images with the break mark between, over a bar that shrinks with the time and turns from cyan to
 * red. ExtraThread takes the seconds off.
 */
public final class HudPanel {
	static final int LEVEL_SECONDS = 300;

	GameView2 game;
	Bitmap breakMark;
	Bitmap[] numbers;
	int secondsLeft = LEVEL_SECONDS;

	public HudPanel(GameView2 game, Bitmap breakMark, Bitmap[] numbers) {
		this.game = game;
		this.breakMark = breakMark;
		this.numbers = numbers;
	}

	/**
	 * The seconds left, which a cleared level scores.
	 */
	public final int getScore() {
		return secondsLeft;
	}

	public final void draw(Canvas canvas, Paint paint) {
		float left = GameConfig.boardWidth + GameConfig.tokenMargin + GameConfig.viewportOffsetX;
		float top = GameConfig.tokenMargin + GameConfig.viewportOffsetY;
		float x = left;
		// 299 seconds give numbers[4], the mark, numbers[5] and numbers[9]; numbers needs entries
		// up to 5 for the minutes of 300.
		Bitmap[] glyphs = {numbers[secondsLeft / 60], breakMark, numbers[secondsLeft % 60 / 10], numbers[secondsLeft % 10]};
		for (Bitmap glyph : glyphs) {
			canvas.drawBitmap(glyph, x, top, paint);
			x += glyph.getWidth();
		}
		// Integer division maps the elapsed time to a colour index, from 0 at 300 seconds to the
		// table's last entry at 0.
		int[] rgb = ColorTable.getColor((LEVEL_SECONDS - secondsLeft) * (ColorTable.COLORS.length - 1) / LEVEL_SECONDS);
		paint.setColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
		top += numbers[0].getHeight() + GameConfig.strokeWidth;
		// The bar is the full barWidth at 300 seconds, half of it at 150 and nothing at 0.
		canvas.drawRect(left, top, left + GameConfig.barWidth * secondsLeft / LEVEL_SECONDS, top + GameConfig.iconSize / 2, paint);
	}
}
