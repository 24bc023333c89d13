/*
 * An immutable record of one viewport placement; every field is final and is set only by the
 * package-private constructor.
 */
package com.king.game.pmaster;

/**
 * Where the 800x480 design area stands on the screen: its offset in pixels, the uniform scale
 * from design units to pixels, and the orientation. Built by GameConfig.setScreenSize.
 */
public final class ScreenMetrics {
	final int offsetX;
	final int offsetY;
	final float scale;
	final StatType orientation;

	ScreenMetrics(int offsetX, int offsetY, float scale, StatType orientation) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.scale = scale;
		this.orientation = orientation;
	}
}
