/*
 * Counts level time down on its own thread until setRunning(false); running is volatile, so that
 * call from another thread is seen at the next check.
 */
package com.king.game.pmaster;

/**
 * Level mode's timer: takes a second off the HUD each second. When none are left it stops the
 * table and sends code 5, the lose screen.
 */
public final class ExtraThread extends Thread {
	GameView2 game;
	private volatile boolean running = true;
	private int sleepMillis = 1000;

	public ExtraThread(GameView2 game) {
		this.game = game;
	}

	public final void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public final void run() {
		while (running) {
			try {
				Thread.sleep(sleepMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The table may have been cleared or left during the sleep.
			if (running && --game.hud.secondsLeft == 0) {
				game.stopThreads();
				game.activity.showView(5);
			}
		}
	}
}
