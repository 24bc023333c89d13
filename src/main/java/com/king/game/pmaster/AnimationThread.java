package com.king.game.pmaster;

/**
 * Every 40 ms this thread reads owner's touchFlags and drives controlPad until setRunning(false).
 */
public final class AnimationThread extends Thread {
	private volatile boolean running = true;
	GameView2 owner;
	private int sleepMs = 40;
	private float threshold = 80;

	public AnimationThread(GameView2 owner) {
		super();
		this.owner = owner;
	}

	//设置线程是否运行标记
	public void setRunning(boolean b) {
		running = b;
	}

	@Override
	public void run() {
		while (running) {
			// While bit 0x20 is set, holdTime grows 3.5 per tick. It passes the threshold of 80
			// after 23 ticks, about 920 ms.
			if ((owner.touchFlags & 0x20) != 0) {
				owner.holdTime += 3.5f;
			}

			// Bit 1 is tested first, so when bits 1 and 2 are both set only the upward swing runs.
			if ((owner.touchFlags & 1) != 0) {
				if (owner.holdTime < threshold) {
					owner.controlPad.swingUpSlow();
				} else {
					owner.controlPad.swingUp();
				}

			} else if ((owner.touchFlags & 2) != 0) {
				if (owner.holdTime < threshold) {
					owner.controlPad.swingDownSlow();
				} else {
					owner.controlPad.swingDown();
				}
			}

			try {
				Thread.sleep(sleepMs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
