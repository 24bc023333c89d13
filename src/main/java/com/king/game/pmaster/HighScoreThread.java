/*
 * Redraws a HighScoreView in a background loop. Each pass locks the view's surface canvas, calls
 * the view's onDraw while holding the holder's monitor, posts the canvas, then sleeps 100 ms. The
 * loop ends after setRunning(false) is seen.
 */
package com.king.game.pmaster;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class HighScoreThread extends Thread {

	HighScoreView view;
	private volatile boolean running = true;
	private int sleepTimer = 100;
	final HighScoreView owner;
	SurfaceHolder holder;
	public HighScoreThread(HighScoreView owner,HighScoreView view)
	{
		super();
		this.owner = owner;
		this.view = view;
		holder = view.getHolder();
	}	
	
	//设置线程是否运行标记
	public void setRunning(boolean b) {
		running = b;
	}
	
	@Override
	public void run() {
		while(running) {
			Canvas canvas = null;			
			try {
				canvas = holder.lockCanvas(null);
				synchronized (holder) {
					view.onDraw(canvas);
				}
			}
			finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}			
			try {
				Thread.sleep(sleepTimer);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
