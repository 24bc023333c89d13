/*
 * Shows a black full-screen splash whose image a SplashFadeThread fades out. The constructor loads
 * the start image as the only frame and scales it by the viewport scale. The thread writes
 * currentBitmap, bitmapX, bitmapY and fadeAlpha into this view and calls onDraw, which is why
 * those fields are package-visible.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class SplashView extends SurfaceView implements SurfaceHolder.Callback {
	GameActivity activity;
	
	Bitmap currentBitmap;
	Paint paint;
	
	int viewWidth;
	int viewHeight;
	int fadeAlpha;
	int bitmapX;
	int bitmapY;
	
	int frameDelay;
	
	Bitmap[] frames;
	
	public SplashView(GameActivity activity) {
		super(activity);
		this.activity = activity;
		getHolder().addCallback(this);
		
		// The size comes from the configured screen size, not from the surface.
		viewWidth = GameConfig.screenWidth;
		viewHeight = GameConfig.screenHeight;
		
		fadeAlpha = 0;
		
		frameDelay = 50;
		
		// The thread plays frames in array order, so extra frames lengthen the splash.
		frames = new Bitmap[1];
		
		paint = new Paint();
		paint.setAntiAlias(true);
		frames[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.start);
		for(int i = 0; i < frames.length; i++) {
			frames[i] = BitmapUtil.scale(frames[i], GameConfig.currentViewport.scale);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread starts each time the surface is created, so a recreated surface replays the
		// splash.
		new SplashFadeThread(this).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
	public final void onDraw(Canvas canvas) {
		paint.setColor(Color.BLACK);
		// The shared paint must go back to full alpha for the black fill, because the previous
		// draw left it at fadeAlpha.
		paint.setAlpha(255);
		canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
		if(currentBitmap != null) {
			paint.setAlpha(fadeAlpha);
			canvas.drawBitmap(currentBitmap, bitmapX, bitmapY, paint);
		}
	}
}
