/*
 * Runs the game about every 7 ms until setRunning(false). Each pass moves every ball in list
 * order, parks the cue ball (index 0) if it was pocketed, and removes pocketed object balls. Once
 * every ball has stopped, it brings back a parked cue ball and shows the control pad. It ends the
 * round when only the cue ball is left.
 */
package com.king.game.pmaster;

import java.util.ArrayList;
import java.util.Iterator;

public final class GameLoopThread extends Thread {
	GameView2 game;
	ArrayList pocketedBalls = new ArrayList();
	private volatile boolean running = true;
	
	private int sleepMillis = 7;
	
	public GameLoopThread(GameView2 game) {
		this.game = game;
	}
	
	public final void setRunning(boolean running) {
		this.running = running;
	}
	
	public final void run() {
		while(running) {
			// The list is reused each pass and refilled from scratch.
			pocketedBalls.clear();
			for(Iterator<Ball> iter = game.balls.iterator(); iter.hasNext(); ) {
				Ball ball = iter.next();
				ball.move();
				if(ball.isPocketed()) {
					if(ball == game.balls.get(0)) {
						// whiteball
						ball.park();
					} else {
						pocketedBalls.add(ball);
					}
				}
			}
			// Removal waits until after the loop, because removing through the list while
			// iterating it would break the iterator.
			game.balls.removeAll(pocketedBalls);
			// check whether all balls stopped
			boolean ballsAllStopped = true;
			for(Iterator<Ball> iter2 = game.balls.iterator(); iter2.hasNext(); ) {
				Ball ball = iter2.next();
				if(!ball.isStopped()) {
					ballsAllStopped = false;
					break;
				}
			}
			if(ballsAllStopped) {
				// The cue ball returns only after all motion has ended, so relocate() sees settled
				// positions.
				if(game.balls.get(0).isParked()) {
					// white ball
					game.balls.get(0).relocate();
				}
				// reactivate control pad
				game.controlPad.setVisible(true);
				// only the white ball is left
				if(game.balls.size() <= 1) {
					game.endRound();
				}
			}
			try {
		        Thread.sleep(sleepMillis);
		      } catch (InterruptedException e) {
		        e.printStackTrace();
		      }
		}
	}
}
