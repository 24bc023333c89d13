/*
 * Repaints the splash view 5000 / 100 = 50 times, sleeping 100 ms between frames, and then passes
 * 1 to the activity's showView.
 */
package com.king.game.pmaster;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class RenderThread extends Thread {
    final GameView view;
    int frameDelay = 100;
    int totalDuration = 5000;

    RenderThread(GameView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        for (int i = 0; i < totalDuration / frameDelay; i++) {
            SurfaceHolder holder = view.getHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas(null);
                // There is no canvas once the surface is gone, e.g. after leaving the app.
                if (canvas != null) {
                    synchronized (holder) {
                        view.onDraw(canvas);
                    }
                }
            } finally {
                // Unlocking in finally posts the frame even if onDraw throws, so the surface is
                // not left locked.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(frameDelay);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Reached after all 50 passes, whether or not any canvas was obtained.
        view.activity.showView(1);
    }
}
