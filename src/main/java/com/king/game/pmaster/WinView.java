/*
 * Shows the win screen: the start image stretched to the screen with the win image centred over
 * it. surfaceCreated loads and scales both images and then starts a WinViewRedrawThread, which
 * redraws for a fixed time and then returns to view 1.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class WinView extends SurfaceView implements SurfaceHolder.Callback {
	GameActivity activity;
	Bitmap winBitmap;
	Bitmap startBitmap;
	int winX;
	int winY;
	
	Paint paint;

	public WinView(GameActivity activity) {
		super(activity);
		this.activity = activity;
		requestFocus();
		setFocusableInTouchMode(true);
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		paint = new Paint();
		paint.setAntiAlias(true);
		winBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.win);
		startBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.start);
		winBitmap = BitmapUtil.scale(winBitmap, GameConfig.scaleX, GameConfig.scaleY);
		startBitmap = BitmapUtil.scale(startBitmap, GameConfig.scaleX, GameConfig.scaleY);
		// Centring uses the configured screen size; for example, a width of 800 with a 400-wide
		// image gives winX = 200.
		winX = (GameConfig.screenWidth - winBitmap.getWidth()) / 2;
		winY = (GameConfig.screenHeight - winBitmap.getHeight()) / 2;
		
		// Nothing stops this thread when the surface is destroyed; it ends after its fixed run,
		// and it skips drawing while there is no canvas.
		new WinViewRedrawThread(this).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(startBitmap, 0, 0, paint);
		canvas.drawBitmap(winBitmap, winX, winY, paint);
	}
}
