/*
 * Redraws the ChoiceView about ten times a second until setRunning(false). Each pass locks the
 * canvas and draws through view.onDraw while holding the holder's lock. The canvas is posted in
 * finally, so a failed draw still releases it.
 */
package com.king.game.pmaster;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class ChoiceRedrawThread extends Thread {
	final ChoiceView owner;
	SurfaceHolder holder;
	private volatile boolean running = true;
	
	private int sleepMillis = 100;
	
	ChoiceView view;
	
	public ChoiceRedrawThread(ChoiceView owner, ChoiceView view) {
		this.owner = owner;
		this.view = view;
		this.holder = view.getHolder();
	}
	
	public final void setRunning(boolean running) {
		this.running = running;
	}
	
	public final void run() {
		while(running) {
			Canvas canvas = null;
			
			try {
				canvas = holder.lockCanvas(null);
				synchronized(holder) {
					view.onDraw(canvas);
				}
			} finally {
				if(canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				Thread.sleep(sleepMillis);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
