/*
 * Drives GameView2 drawing: while running is true, it calls renderFrame and then sleeps frameDelay
 * milliseconds, about 10 ms plus draw time per frame. running is volatile, so setRunning from
 * another thread reaches the loop.
 */
package com.king.game.pmaster;

import android.view.SurfaceHolder;

public final class RenderThread2 extends Thread {
	/** 运行指示标志. */
	private volatile boolean running = true; 

	/** 线程延时时间. */
	private int frameDelay = 10;
	
	/** 所绘制的游戏视图. */
	GameView2 view;

	/** 游戏视图的SurfaceHolder. */
	SurfaceHolder holder;

	/**
	 * 构造函数
	 */
	public RenderThread2(GameView2 view) {
		this.view = view;
		holder = view.getHolder();
	}

	/**
	 * 设置运行指示标志
	 */
	public final void setRunning(boolean run) {
		running = run;
	}
	
	/**
	 * 线程核心逻辑
	 */
	@Override
	public final void run() {
		while (running) {
			view.renderFrame();
			try {
				Thread.sleep(frameDelay);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
