/*
 * Shows a splash screen: once the surface exists it loads two images, resizes them by GameConfig's
 * per-axis ratios, centres the second one and leaves repainting to a RenderThread.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class GameView extends SurfaceView implements SurfaceHolder.Callback {
    Bitmap startBitmap;
    Bitmap loseBitmap;
    Paint paint;
    int loseX;
    int loseY;
    GameActivity activity;

    public GameView(GameActivity activity) {
        super(activity);
        this.activity = activity;
        // Registering as the holder's callback is what makes surfaceCreated run and start the
        // drawing.
        requestFocus();
        setFocusableInTouchMode(true);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * Called by RenderThread with a locked surface canvas; it depends on the bitmaps and paint
     * that surfaceCreated sets.
     */
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(startBitmap, 0, 0, paint);
        canvas.drawBitmap(loseBitmap, loseX, loseY, paint);
    }

    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        paint = new Paint();
        paint.setAntiAlias(true);
        loseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lose);
        startBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.start);
        // Uses the separate x and y ratios, not the viewport scale, so GameConfig.setScreenSize
        // must have run before the surface is created.
        loseBitmap = BitmapUtil.scale(loseBitmap, GameConfig.scaleX, GameConfig.scaleY);
        startBitmap = BitmapUtil.scale(startBitmap, GameConfig.scaleX, GameConfig.scaleY);
        // Centred on the whole screen; the viewport offsets are not used here.
        loseX = (GameConfig.screenWidth - loseBitmap.getWidth()) / 2;
        loseY = (GameConfig.screenHeight - loseBitmap.getHeight()) / 2;
        new RenderThread(this).start();
    }

    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
