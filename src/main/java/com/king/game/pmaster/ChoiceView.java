/*
 * Shows the menu screen: a background with three image buttons. Bitmaps, buttons and the redraw
 * thread are created in surfaceCreated, and the thread is stopped and joined in surfaceDestroyed.
 * Touch-down on a button records the choice in the activity and switches view, and touch-up clears
 * every pressed flag. Each button pairs the shared choice3Bitmap with its own choice image.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class ChoiceView extends SurfaceView implements SurfaceHolder.Callback {
	Paint paint;
	ChoiceRedrawThread redrawThread;
	GameActivity activity;
	Bitmap background;
	Bitmap choice0Bitmap;
	Bitmap choice1Bitmap;
	Bitmap choice2Bitmap;
	Bitmap choice3Bitmap;
	ButtonControl button0;
	ButtonControl button1;
	ButtonControl button2;
	
	public ChoiceView(GameActivity activity) {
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
		// Everything is built per surface rather than in the constructor, because a Thread can be
		// started only once and a recreated surface needs a new one.
		paint = new Paint();
		paint.setAntiAlias(true);
		redrawThread = new ChoiceRedrawThread(this, this);
		choice0Bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.choice0);
		choice1Bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.choice1);
		choice2Bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.choice2);
		choice3Bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.choice3);
		background = BitmapFactory.decodeResource(getResources(),
				R.drawable.start);
		// The choice images are scaled uniformly by the viewport scale, while the background is
		// stretched by scaleX and scaleY independently.
		choice0Bitmap = BitmapUtil.scale(choice0Bitmap, GameConfig.currentViewport.scale);
		choice1Bitmap = BitmapUtil.scale(choice1Bitmap, GameConfig.currentViewport.scale);
		choice2Bitmap = BitmapUtil.scale(choice2Bitmap, GameConfig.currentViewport.scale);
		choice3Bitmap = BitmapUtil.scale(choice3Bitmap, GameConfig.currentViewport.scale);
		background = BitmapUtil.scale(background, GameConfig.scaleX, GameConfig.scaleY);
		
		// This centres choice0's width; for example, a viewWidth of 480 and a width of 200 give x
		// = 140. All three buttons share this x, so they line up only if the images are equally
		// wide.
		int x = GameConfig.viewWidth / 2 -
				choice0Bitmap.getWidth() / 2;
		// button0
		button0 = new ButtonControl(
				choice3Bitmap, 
				choice0Bitmap,
				x,
				GameConfig.choice0Y);
		// button1
		button1 = new ButtonControl(
				choice3Bitmap, 
				choice1Bitmap,
				x,
				GameConfig.choice1Y);
		// button2
		button2 = new ButtonControl(
				choice3Bitmap, 
				choice2Bitmap,
				x,
				GameConfig.choice2Y);
		redrawThread.setRunning(true);
		redrawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The thread is stopped before joining, and the join retries after an interrupt, so this
		// method does not return while the thread may still draw on the surface.
		redrawThread.setRunning(false);
		boolean retry = true;
		while(retry) {
			try {
				redrawThread.join();
				retry = false;
			} catch(InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The draw order is gray fill, then background, then buttons, so the buttons sit on top.
		canvas.drawColor(Color.GRAY);
		canvas.drawBitmap(background, 0, 0, paint);
		
		button0.draw(canvas, paint);
		button1.draw(canvas, paint);
		button2.draw(canvas, paint);
	}

	public final boolean onTouchEvent(MotionEvent event) {
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		switch(event.getAction()) {
			// Buttons are tested in order 0, 1, 2, and only the first hit acts. Buttons 0 and 1
			// set firstChoiceSelected to true or false and then show view 2; button 2 shows view
			// 6.
			case MotionEvent.ACTION_DOWN: {
				if(button0.contains(touchX, touchY)) {
					button0.pressed = true;
					activity.firstChoiceSelected = true;
					activity.showView(2);
				} else if(button1.contains(touchX, touchY)) {
					button1.pressed = true;
					activity.firstChoiceSelected = false;
					activity.showView(2);
				} else if(button2.contains(touchX, touchY)) {
					button2.pressed = true;
					activity.showView(6);
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				// Release clears all three flags wherever the finger lifts.
				button0.pressed = false;
				button1.pressed = false;
				button2.pressed = false;
				break;
			}
			default:{
			}
		}
		// Returning true for every event keeps the later move and up events coming to this view.
		return true;
	}

}
