/*
 * Draws a horizontal carousel of five menu bitmaps. The selected item is drawn large in the
 * centre, with smaller neighbours on each side and further items spaced out beyond them. There is
 * no render loop here: drawFrame paints one frame when the surface is created, and a swipe hands
 * this view and the new index to a MenuSlideThread after setting animState. While animState is
 * nonzero, touches are ignored. A tap that both starts and ends inside the selected item opens the
 * view matching selectedIndex, or ends the process for the last item.
 */
package com.king.game.pmaster;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

//系统菜单界面
public final class MenuView2 extends SurfaceView implements SurfaceHolder.Callback {
	//菜单图片集合
	Bitmap[] menuBitmaps;
	//背景图片
	Bitmap backgroundBitmap;   
	
	//画笔对象
	Paint paint;
	//项的宽度和高度
	static float itemWidth;
	/**
	 * itemWidth and itemHeight are the size of scaled bitmap 0. onDraw divides every target slot
	 * size by them to get scale factors, so every item is scaled as if it had bitmap 0's size.
	 */
	static float itemHeight;
	final int FIRST_ITEM = 0;
	final int SECOND_ITEM = 1;
	final int THIRD_ITEM = 2;
	final int FOURTH_ITEM = 3;
	final int FIFTH_ITEM = 4;
	//触屏按下时的坐标
	float touchStartX;
	float touchStartY;
	
	//当前选中的项索引,左右两侧项的尺寸和坐标
	int selectedIndex = THIRD_ITEM;
	/**
	 * Slot geometry for the selected item and its two neighbours, filled by layoutItems and read
	 * by onDraw.
	 */
	float selectedWidth;
	float selectedHeight;
	float selectedX;
	float selectedY;
	float prevWidth;
	float prevHeight;
	float prevX;
	float prevY;
	float nextWidth;
	float nextHeight;
	float nextX;
	float nextY;
	
	//拖动偏移值
	float dragOffset = 0;
	
	//活动引擎对象
	GameActivity activity;
	
	//动画标记  0：不动  1：向左移 2: 向右移动
	int animState = 0;
	
	//构造函数
	public MenuView2(GameActivity activity) {
		super(activity);		
		this.activity = activity;
		
		//注册SurfaceHolder回调
		getHolder().addCallback(this);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		
		Resources resources = activity.getResources();
		
		//加载图片资源
		loadBitmaps(resources);
		
		// Slot positions come from GameConfig, so they must be set before the first frame is
		// drawn.
		layoutItems(); //将项进行布局
	}
	
	private void loadBitmaps(Resources resources) {
        //创建五个菜单图片的Bitmap对象，被用于绘图的方法
		menuBitmaps = new Bitmap[]{
				BitmapFactory.decodeResource(resources, R.drawable.menu0),
				BitmapFactory.decodeResource(resources, R.drawable.menu1),
				BitmapFactory.decodeResource(resources, R.drawable.menu2),
				BitmapFactory.decodeResource(resources, R.drawable.menu3),
				BitmapFactory.decodeResource(resources, R.drawable.menu4)
			
		};
        //加载背景
        backgroundBitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.start
        );
        
		//缩放图片
		for (int i = 0; i < menuBitmaps.length; i++) {
			menuBitmaps[i] = BitmapUtil.scale(menuBitmaps[i], GameConfig.currentViewport.scale); 
		}        
        backgroundBitmap = BitmapUtil.stretch(backgroundBitmap, GameConfig.screenWidth, GameConfig.screenHeight);
      	
      	//获取项的宽度和高度
      	itemWidth = menuBitmaps[0].getWidth();
      	itemHeight = menuBitmaps[0].getHeight();
      }
	
	//绘制项
	private void drawScaledBitmap(Canvas canvas, float x, float y, float scaleX, float scaleY, Bitmap dstBitmap) {
		//建立缩放过渡布局
		Matrix scaleMatrix = new Matrix();
		// setConcat(translate, scale) maps points through the scale first and then the
		// translation, so the bitmap shrinks about its own origin before moving; e.g. scale 0.5 at
		// x=100 puts its left edge at 100, not 50.
		scaleMatrix.setScale(scaleX, scaleY);
		
		//建立项过渡布局
		Matrix translateMatrix = new Matrix();
		translateMatrix.setTranslate(x, y);
		
		//建立连接过渡布局
		Matrix concatMatrix = new Matrix();
		concatMatrix.setConcat(translateMatrix, scaleMatrix);
		
		//绘图
		canvas.drawBitmap(dstBitmap, concatMatrix, paint);
	}
	
	
	//手动绘制一帧画面
	public void drawFrame() {
		SurfaceHolder holder = getHolder();
		// The null check in finally skips posting when no canvas was obtained. The exception from
		// onDraw is caught instead.
		Canvas canvas = holder.lockCanvas();
		
		try {
			synchronized (holder) {
				//绘制图像
				onDraw(canvas);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (canvas != null) {
				//提交画面（实现最终的画面显示）
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}	
	
	//布局项
	public void layoutItems() {
		//选中项
		selectedWidth = GameConfig.selectedItemWidth;
		selectedHeight = GameConfig.selectedItemHeight;
		selectedX = GameConfig.selectedItemX;
		selectedY = GameConfig.selectedItemY; 

		//左右两侧项
		nextWidth = GameConfig.sideItemWidth;
		prevWidth = GameConfig.sideItemWidth;
		prevHeight = GameConfig.sideItemHeight;
		nextHeight = GameConfig.sideItemHeight;
		// The previous item sits one gap plus its own width left of the selected one. Its Y aligns
		// the bottoms: with selectedY 100, selected height 200 and side height 150, prevY is 150,
		// so both end at 300.
		prevX = selectedX - (GameConfig.itemGap + prevWidth);
		prevY = selectedY + (selectedHeight - prevHeight);
		// The next item starts one gap after the right edge of the selected item, and its bottom
		// is aligned the same way.
		nextX = selectedX + (GameConfig.itemGap + selectedWidth);
		nextY = selectedY + (selectedHeight - nextHeight);
	}	
	
	@Override
	public void onDraw(Canvas canvas) {			
		//绘制背景
		canvas.drawColor(Color.GRAY);
		canvas.drawBitmap(backgroundBitmap, 0, 0, paint);  
		
		float scaleX;
		float scaleY;
		float x;
		float y;

		//绘制选中的项，并缩放
		scaleX = selectedWidth/ itemWidth;
		scaleY = selectedHeight/ itemHeight;
		drawScaledBitmap(canvas,selectedX + GameConfig.viewportOffsetX , selectedY + GameConfig.viewportOffsetY,
				scaleX, scaleY, menuBitmaps[selectedIndex]);

		// Neighbours are drawn only when they exist, so the first and last selections show one
		// side only.
		if (selectedIndex > 0) {
			scaleX = prevWidth / itemWidth;
			scaleY = prevHeight / itemHeight;
			drawScaledBitmap(canvas,
					prevX + GameConfig.viewportOffsetX ,
					prevY + GameConfig.viewportOffsetY,
					scaleX, scaleY, menuBitmaps[selectedIndex - 1]
					);
		}
		if (selectedIndex < menuBitmaps.length - 1) {
			scaleX = nextWidth / itemWidth;
			scaleY = nextHeight / itemHeight;
			drawScaledBitmap(canvas,
					nextX + GameConfig.viewportOffsetX,
					nextY + GameConfig.viewportOffsetY ,
					scaleX, scaleY, menuBitmaps[selectedIndex + 1]
					);
		}

		//绘制其余的项（倒序）
		for (int i = selectedIndex - 2; i >= 0; i--){
			//计算绘制某项的x轴和y轴的坐标并缩放
			x = prevX - (GameConfig.itemGap+(GameConfig.sideItemWidth)) * (selectedIndex - 1 - i);
			//是否是左边最后一项，如果是直接跳出
			if(x < -GameConfig.sideItemWidth) {
				// Once an item would start more than a side width left of 0, it and all lower
				// indices are off screen, so the loop stops.
				break;
			}
			y = GameConfig.selectedItemY + (GameConfig.selectedItemHeight - GameConfig.sideItemHeight);
			scaleX = GameConfig.sideItemWidth / itemWidth;
			scaleY = GameConfig.sideItemHeight / itemHeight;
			//dst：目标
			drawScaledBitmap(canvas,GameConfig.viewportOffsetX + x,GameConfig.viewportOffsetY + y,scaleX, scaleY,menuBitmaps[i]);  

		}

		//绘制其余的项（正序）
		for (int i = selectedIndex + 2; i < menuBitmaps.length; i++) {
			// The first item here, at selectedIndex+2, has a multiplier of 0, so it starts one gap
			// after the next item's right edge. Each later index is one slot further right.
			x = nextX + nextWidth + GameConfig.itemGap + (GameConfig.itemGap+(GameConfig.sideItemWidth)) * (i- (selectedIndex+1) - 1);
			//是否是右边最后一项，如果是直接跳出
			if(x > GameConfig.maxItemX) {
				// Items past maxItemX are not drawn, and neither are any after them.
				break;
			}
			
			y = GameConfig.selectedItemY + (GameConfig.selectedItemHeight - GameConfig.sideItemHeight);
			   
			scaleX = GameConfig.sideItemWidth/ itemWidth;
			scaleY = GameConfig.sideItemHeight/ itemHeight;
			
			//dst：目标
			drawScaledBitmap(canvas, GameConfig.viewportOffsetX + x,GameConfig.viewportOffsetY + y,scaleX, scaleY, menuBitmaps[i]); 
		}		
	}

	//提供消息处理机制     重载
	public boolean onTouchEvent (MotionEvent event){
		// Touches are ignored while a slide is in progress (animState nonzero).
		if(animState == 0) {
			float x = event.getX();
			float y = event.getY();
			
			switch (event.getAction()) {    //通过getAction得到触屏动作
			case MotionEvent.ACTION_DOWN :                 //判断触屏动作
				touchStartX = x;
				touchStartY = y;
				break;

			case MotionEvent.ACTION_UP : 
				float deltaX = x - touchStartX;    
				//判断水平移动偏移量，以确认画面的位移
				if (deltaX < -GameConfig.swipeThreshold) {
					if (selectedIndex < menuBitmaps.length - 1) {
						int pending = selectedIndex + 1;
						// animState is set before the thread starts, so touches that arrive during
						// the slide are dropped.
						animState = 2;
						new MenuSlideThread(this, pending).start();
					}
				}
				else  if (deltaX > GameConfig.swipeThreshold) {
					if (selectedIndex > 0) {
						int pending = selectedIndex - 1;
						animState = 1;
						new MenuSlideThread(this, pending).start();
					}
				}
				else {
					// Both the down point and the up point must lie in the selected item's
					// rectangle, offset by the viewport exactly as onDraw draws it, so dragging
					// off the item cancels the tap.
					if (GameConfig.containsPoint(touchStartX, touchStartY,GameConfig.selectedItemX + GameConfig.viewportOffsetX,
							GameConfig.selectedItemY + GameConfig.viewportOffsetY, GameConfig.selectedItemWidth, GameConfig.selectedItemHeight) && GameConfig.containsPoint(x,y, 
									GameConfig.selectedItemX + GameConfig.viewportOffsetX,GameConfig.selectedItemY + GameConfig.viewportOffsetY, GameConfig.selectedItemWidth, GameConfig.selectedItemHeight)) {							
						//按选中的项切换界面
						switch (selectedIndex) {
						case 0:
							activity.showView(8);
							break;
						
						case 1:
							activity.showView(7);
							break;
							
						case 2:
							activity.showView(9);
							break;
							
						case 3:
							activity.showView(3);
							break;
						
						case 4:		//选择结束游戏
							// System.exit ends the whole process, not just this view.
							System.exit(0);
							break;
						}
					}
				}
				break;    
			}
		}       
		return true;    
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		//绘图
		drawFrame();	
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {		
	}
}
