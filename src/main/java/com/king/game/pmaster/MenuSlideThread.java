/*
 * Animates one menu slide on its own thread: it writes MenuView2's three item rectangles and
 * redraws after each step. animState is cleared only after the final layout, and callers wait on
 * that.
 */
package com.king.game.pmaster;

/**
 * Slides the main menu one place toward pending: the selected item shrinks into its neighbour's
 * place while that neighbour grows into the selected place, and the rest move along with them,
 * over stepCount steps stepMillis ms apart. Then pending is the selected item.
 */
final class MenuSlideThread extends Thread {
	final MenuView2 view;
	final int pending;

	MenuSlideThread(MenuView2 view, int pending) {
		this.view = view;
		this.pending = pending;
	}

	@Override
	public final void run() {
		float place = GameConfig.itemGap + GameConfig.sideItemWidth;
		// x, y, width and height of the selected item, its left and its right neighbour: now and
		// after the slide
		float[][] from = {
				{view.selectedX, view.selectedY, view.selectedWidth, view.selectedHeight},
				{view.prevX, view.prevY, view.prevWidth, view.prevHeight},
				{view.nextX, view.nextY, view.nextWidth, view.nextHeight}};
		// Moving toward a higher index, the selected item takes the left neighbour's place, that
		// neighbour moves one place further left and the right neighbour takes the selected place;
		// the other branch mirrors this.
		float[][] to = pending > view.selectedIndex
				? new float[][]{from[1], {from[1][0] - place, from[1][1], from[1][2], from[1][3]}, from[0]}
				: new float[][]{from[2], from[0], {from[2][0] + place, from[2][1], from[2][2], from[2][3]}};
		for (int step = 1; step <= GameConfig.stepCount; step++) {
			float[][] at = new float[3][4];
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 4; j++) {
					// Step k moves each value k times stepSize of the way; with stepCount 4 and
					// stepSize 0.25, step 2 is half way and step 4 lands on the target.
					at[i][j] = from[i][j] + (to[i][j] - from[i][j]) * step * GameConfig.stepSize;
				}
			}
			view.selectedX = at[0][0];
			view.selectedY = at[0][1];
			view.selectedWidth = at[0][2];
			view.selectedHeight = at[0][3];
			view.prevX = at[1][0];
			view.prevY = at[1][1];
			view.prevWidth = at[1][2];
			view.prevHeight = at[1][3];
			view.nextX = at[2][0];
			view.nextY = at[2][1];
			view.nextWidth = at[2][2];
			view.nextHeight = at[2][3];
			view.drawFrame();
			try {
				Thread.sleep(GameConfig.stepMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		view.selectedIndex = pending;
		// layoutItems runs before animState is cleared, so a waiter sees the final positions and
		// not those of the last step.
		view.layoutItems();
		view.animState = 0;
		view.drawFrame();
	}
}
