/*
 * Keeps the table's geometry in static fields in viewport pixels, computed once when the class
 * loads; instances only draw the tile images. Pockets, cushion corners and clip edges reuse the
 * same minX, maxX, minY and maxY, so moving a cushion line moves its pockets and corners with it.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The table: its 13 tiles (cloth, six cushions, six pockets) drawn at the viewport's top-left, and
 * its geometry in viewport pixels, design units times the viewport scale. Ball positions are the
 * top-left corners of the balls' boxes; pockets and cushion corners are centres.
 */
public final class Layout {
	/**
	 * Read when the class loads, so GameConfig.setScreenSize must already have run; later viewport
	 * changes never reach these fields.
	 */
	private static final float S = GameConfig.currentViewport.scale;
	/**
	 * Design positions of tiles 0 to 12: the cloth; the top, bottom, left and right cushions; the
	 * corner and side pockets.
	 */
	private static final float[][] TILE_POSITIONS = {{0, 0},
			{54, 0}, {321, 0}, {54, 370}, {321, 370}, {0, 54}, {573, 54},
			{6, 6}, {282.5f, 10}, {551, 6}, {6, 348}, {282.5f, 352}, {551, 348}};

	// cushion lines that a ball's box bounces off
	static float minX = 28 * S;
	static float maxX = 573 * S;
	static float minY = 28 * S;
	static float maxY = 370 * S;

	static float[] sidePocket1 = {300.5f * S, minY};
	static float[] sidePocket2 = {300.5f * S, maxY};
	static float[][] pockets = {{minX, minY}, sidePocket1, {maxX, minY}, {minX, maxY}, sidePocket2, {maxX, maxY}};
	// a ball's centre stays a radius inside the cushion lines, and still reaches these
	static float pocketRadius = 22 * S;
	static float sidePocketRadius = 18 * S;

	/**
	 * The cushion ends beside each pocket, where a ball bounces straight back.
	 */
	static float[][] cushionCorners = {
			{54 * S, minY}, {minX, 54 * S}, {547 * S, minY}, {maxX, 54 * S},
			{minX, 344 * S}, {54 * S, maxY}, {maxX, 344 * S}, {547 * S, maxY},
			{280 * S, minY}, {321 * S, minY}, {280 * S, maxY}, {321 * S, maxY}};

	/**
	 * ballPositions[0] is this same array, not a copy, so a write to one shows in the other.
	 */
	static float[][] startPositions = {{138 * S, 187 * S}};
	/**
	 * [0] is the white ball's spot; 1 to 15 stand in a triangle, 26 design units apart, more than a
	 * ball's diameter.
	 */
	static float[][] ballPositions = new float[16][];
	static {
		ballPositions[0] = startPositions[0];
		int ball = 1;
		// Column c holds c + 1 balls, 15 in all, and its rows start 13c units above 187, which
		// centres each column: column 2 stands at y 161, 187 and 213. Neighbours in adjacent
		// columns are about 26.4 units apart, from 23 across and 13 down.
		for (int column = 0; column < 5; column++) {
			for (int row = 0; row <= column; row++) {
				ballPositions[ball++] = new float[]{(418 + 23 * column) * S, (187 + 26 * row - 13 * column) * S};
			}
		}
	}

	static float lineLength = 200 * S;

	// the cloth, to which the aiming guide is clipped
	static float clipLeft = minX;
	static float clipTop = minY;
	static float clipRight = maxX;
	static float clipBottom = maxY;

	Bitmap[] tiles;

	public Layout(Bitmap[] tiles) {
		this.tiles = tiles;
	}

	public final void draw(Canvas canvas, Paint paint) {
		// tiles may hold no more than the 13 positions listed.
		for (int i = 0; i < tiles.length; i++) {
			canvas.drawBitmap(tiles[i], TILE_POSITIONS[i][0] * S + GameConfig.viewportOffsetX,
					TILE_POSITIONS[i][1] * S + GameConfig.viewportOffsetY, paint);
		}
	}
}
