/*
 * Shows the start menu as one static frame. When the surface is created, it decodes the start and
 * help images, stretches both to the screen size and draws them once. No thread redraws this view,
 * so the picture is painted only on surface creation.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class MenuView extends SurfaceView implements SurfaceHolder.Callback {

	GameActivity activity; // 父Activity
	
	Bitmap startBitmap, helpBitmap;
	Paint paint;

	public MenuView(GameActivity a) {
		super(a);

		this.activity = a;
		// 将焦点放在视图
		requestFocus();
		setFocusableInTouchMode(true);
		getHolder().addCallback(this);
	}

	/**
	 * Uses the same lock, draw and unlock pattern as the game view. A null canvas makes the
	 * synchronized block throw, and the catch prints the exception.
	 */
	private void drawFrame() {
		// 锁定canvas
		Canvas canvas = getHolder().lockCanvas();
		try {
			// 同步处理绘图
			synchronized (canvas) {
				onDraw(canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 处理画完了调用unlockCanvasAndPost使更改显示
			if (canvas != null) {
				getHolder().unlockCanvasAndPost(canvas);

			}
		}
	}

	/**
	 * 屏幕帧渲染
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 相应位置绘制
		canvas.drawColor(Color.GRAY);
		canvas.drawBitmap(startBitmap , 0, 0, paint);
		// Centres the help image horizontally. Because surfaceCreated stretches it to screenWidth,
		// the offset is zero whenever stretch returns exactly that width.
		float helpLeft = (GameConfig.screenWidth - helpBitmap.getWidth()) / 2;
		float helpTop = GameConfig.helpImageY;
		canvas.drawBitmap(helpBitmap , helpLeft, helpTop, paint);
	}
	
	/**
	 * 视图尺寸改变时调用的函数
	 */
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * 视图表面创建时调用的函数
	 */
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// 初始化画笔
		paint = new Paint();
		paint.setAntiAlias(true);
		// 加载图像
		startBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.start);
		helpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.help0);
		
		//拉伸图片
		startBitmap = BitmapUtil.stretch(startBitmap, GameConfig.screenWidth, GameConfig.screenHeight);
		helpBitmap = BitmapUtil.stretch(helpBitmap, GameConfig.screenWidth, GameConfig.screenHeight);
		drawFrame();
	}

	/**
	 * 视图销毁时调用的函数
	 */
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		
	}
}
