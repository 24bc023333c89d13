/*
 * Options screen with music and sound ToggleButtons drawn over a stretched background, repainted
 * by an OptionsThread about every 100 ms. surfaceCreated loads and scales the bitmaps, builds both
 * toggles from the activity's current settings, and starts the thread only after that, because
 * onDraw uses the toggles. surfaceDestroyed stops and joins the thread. A touch-down on a toggle's
 * on or off area switches that toggle and passes the new setting to the activity.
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

public final class OptionsView extends SurfaceView implements SurfaceHolder.Callback {
	//线程对象
	OptionsThread renderThread;
	//游戏引擎对象
	GameActivity activity;	
	//画笔对象
	Paint paint;
	
	Bitmap backgroundBitmap;    //背景
	
	private Bitmap musicOnBitmap;
	private Bitmap musicOffBitmap;	
	private Bitmap soundOnBitmap;
	private Bitmap soundOffBitmap;
	/**
	 * The same on and off switch bitmaps are passed to both toggles.
	 */
	Bitmap onBitmap;
	Bitmap offBitmap;
	
	ToggleButton musicToggle;
	ToggleButton soundToggle;
	
	public OptionsView(GameActivity activity) {
		super(activity);		
		this.activity = activity;
		requestFocus();
		setFocusableInTouchMode(true);
		getHolder().addCallback(this);		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
			
	    //绘制背景
        canvas.drawColor(Color.GRAY);
     //加上背景之后，可以直接把背景画出来，之后的只需要在背景上去画图让其透明
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        
        musicToggle.draw(canvas, paint);
        soundToggle.draw(canvas, paint);
	}
	
	
	//提供消息处理机制     重载
	public boolean onTouchEvent (MotionEvent event){
		// Only ACTION_DOWN is acted on.
		int x = (int) event.getX();
		int y = (int) event.getY();
		 
		switch (event.getAction()) {    //通过getAction得到触屏动作
		case MotionEvent.ACTION_DOWN :                 //判断触屏动作
			// Hits are checked in order, and each match breaks out of the switch, so one touch
			// changes at most one setting.
			if (musicToggle.isOnHit(x, y)) { //打开音乐				
				musicToggle.switchOn();
				// The toggle's drawn state and the activity's setting are updated together.
				activity.setMusicOn(true);
				break;
			}
		
			if (musicToggle.isOffHit(x, y)) { //关闭音乐				
				musicToggle.switchOff();
				activity.setMusicOn(false);
				break;
			}
			
			if (soundToggle.isOnHit(x, y)) { //打开声音			
				soundToggle.switchOn();
				activity.setSoundOn(true);
				break;
			}
		
			if (soundToggle.isOffHit(x, y)) { //关闭声音				
				soundToggle.switchOff();
				activity.setSoundOn(false);
				break;
			}			
			break; 
		} 
		return true;    
	}	

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {	
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		//创建画笔对象
		paint = new Paint();
		paint.setAntiAlias(true);
		
		//创建线程对象
		renderThread = new OptionsThread(this,this);
		
		onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.on);
		offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.off);
		musicOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yinyuekai);
		musicOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yinyueguan);
		soundOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yinxiaokai);
		soundOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yinxiaoguan);

		backgroundBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.start
        );        	

        onBitmap = BitmapUtil.scale(onBitmap, GameConfig.currentViewport.scale); 
        offBitmap = BitmapUtil.scale(offBitmap, GameConfig.currentViewport.scale); 
        musicOnBitmap = BitmapUtil.scale(musicOnBitmap, GameConfig.currentViewport.scale); 
        musicOffBitmap = BitmapUtil.scale(musicOffBitmap, GameConfig.currentViewport.scale);
        soundOnBitmap = BitmapUtil.scale(soundOnBitmap, GameConfig.currentViewport.scale); 
        soundOffBitmap = BitmapUtil.scale(soundOffBitmap, GameConfig.currentViewport.scale);
        backgroundBitmap = BitmapUtil.stretch(backgroundBitmap, GameConfig.screenWidth, GameConfig.screenHeight);
        
        // Centres the label plus switch width; e.g. viewWidth 480, switch 80 and label 200 give x
        // = 100, and both toggles share this x.
        int x = (GameConfig.viewWidth - onBitmap.getWidth() - musicOnBitmap.getWidth())/2;	
        // The toggles start from the activity's current settings, not from a fixed default.
        musicToggle = new ToggleButton(musicOnBitmap, musicOffBitmap, onBitmap, offBitmap, x, GameConfig.musicToggleY, activity.isMusicOn());
        soundToggle = new ToggleButton(soundOnBitmap, soundOffBitmap, onBitmap, offBitmap, x, GameConfig.soundToggleY, activity.isSoundOn());       
				
		//启动线程绘图
		renderThread.setRunning(true);
		renderThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {	
		boolean retry = true;
		//停止线程绘图
		renderThread.setRunning(false);
		// join is retried after an interrupt so the method returns only after the render thread
		// has stopped drawing.
		while (retry) {
			try {
				renderThread.join();
				retry = false;
			} catch (InterruptedException t) {
				t.printStackTrace();
			}
		}
	}
}
