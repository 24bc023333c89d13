/*
 * Shows the score board. When the surface is created, it loads and scales its bitmaps, fetches the
 * first page of score text from the activity, and starts a HighScoreThread that calls onDraw about
 * every 100 ms. A vertical swipe moves pageIndex by pageSize and fetches that page again. onDraw
 * splits the page into '/'-separated fields and draws each one character by character from digit
 * bitmaps. surfaceDestroyed stops and joins the render thread, so pageLines is shared between the
 * UI thread and the render thread only while the surface exists.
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

//显示积分榜的菜单界面
public final class HighScoreView extends SurfaceView implements SurfaceHolder.Callback {
	//线程对象
	HighScoreThread renderThread;
	//背景对象
	Bitmap backgroundBitmap;
	/**
	 * Drawn in place of each '-' character in a score line.
	 */
	Bitmap dashBitmap;
	Bitmap dateBitmap;
	Bitmap scoreLabelBitmap;
	/**
	 * onDraw indexes this array by a character's offset from '0', for every character other than
	 * '-'.
	 */
	Bitmap[] digitBitmaps;
	//开始背景
	Bitmap startBitmap;
	
	//画笔对象
	Paint painter;
	String pageText;
	String[] pageLines;
	int offsetX;
	/**
	 * Horizontal step per character: the width of digit 0 plus 3 pixels, set in surfaceCreated.
	 */
	private int digitWidth;
	/**
	 * -1 stands for the first page when passed to getScorePage, and it moves in steps of pageSize.
	 */
	private int pageIndex = -1;
	private int pageSize = 5;
	/**
	 * The Y positions of touch-down and touch-up, compared to detect a vertical swipe.
	 */
	int touchDownY = 0;
	int touchUpY = 0;
	
	//游戏引擎对象
	GameActivity activity;
	
	//构造函数
	public HighScoreView(GameActivity activity) {
		super(activity);
				
		this.activity = activity;
		requestFocus();
		setFocusableInTouchMode(true);
		// The surface callbacks load the bitmaps and start and stop the render thread.
		getHolder().addCallback(this);
	}
	
	//加载图片资源
	private void loadBitmaps() {
        backgroundBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.bmp
        );
        startBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.start
        );
        digitBitmaps = new Bitmap[]{
                BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.number0
                ),
                BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.number1
                ),
                BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.number2
                ),
                BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.number3
                ),
                BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.number4
                ),
                BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.number5
                ),
                BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.number6
                ),
                BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.number7
                ),
                BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.number8
                ),
                BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.number9
                ),
                BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.number0
                ),
        };
        dashBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.gang
        );
        scoreLabelBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.defen
        );
        dateBitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.riqi
        );
        
        // Fixed-size art is scaled by the viewport scale, while the start bitmap below is
        // stretched to the full screen as a backdrop.
        backgroundBitmap = BitmapUtil.scale(backgroundBitmap, GameConfig.currentViewport.scale);
        dashBitmap = BitmapUtil.scale(dashBitmap, GameConfig.currentViewport.scale);
        dateBitmap = BitmapUtil.scale(dateBitmap, GameConfig.currentViewport.scale);
        scoreLabelBitmap = BitmapUtil.scale(scoreLabelBitmap, GameConfig.currentViewport.scale);
        
        // Scales all 11 entries of digitBitmaps.
        for (int i = 0; i < 11; i++) {
            digitBitmaps[i] = BitmapUtil.scale(digitBitmaps[i], GameConfig.currentViewport.scale);
        }
        startBitmap = BitmapUtil.stretch(startBitmap, GameConfig.screenWidth, GameConfig.screenHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		 super.onDraw(canvas);
	        
	     //绘制背景
	        canvas.drawColor(Color.GRAY);
	     // The backdrop is drawn first, so the board, labels and digits are painted on top of it.
	     canvas.drawBitmap(startBitmap, 0, 0, painter);  
	     // offsetX centres the board horizontally within viewWidth.
	     canvas.drawBitmap(backgroundBitmap, GameConfig.viewportOffsetX+offsetX, GameConfig.viewportOffsetY+GameConfig.scoreBoardY, painter);
	     canvas.drawBitmap(scoreLabelBitmap, GameConfig.viewportOffsetX+GameConfig.scoreLabelX, GameConfig.viewportOffsetY+GameConfig.labelY, painter);
	     canvas.drawBitmap(dateBitmap, GameConfig.viewportOffsetX+GameConfig.dateLabelX, GameConfig.viewportOffsetY+GameConfig.labelY, painter);
	        
	     // Lines are drawn in pairs on one row: i/2 gives the row. For example, i=0 and i=1 share
	     // row 1, and i=2 and i=3 share row 2.
	     // A swipe on the UI thread may replace pageLines meanwhile, so this frame keeps one page.
	     String[] lines = pageLines;
	     for (int i = 0; i < lines.length; i++) {
	           //偶数行与奇数行分别右对齐到不同的横坐标
	           float x = i % 2 == 0 ? GameConfig.viewWidth*3/4 : GameConfig.viewWidth/2;
	           // Each row is one digit height plus 10 pixels below the one above, starting under
	           // the score label; e.g. with 30-pixel digits, i=3 is in row 2, so y = scoreBoardY +
	           // labelHeight + 80.
	           float y = GameConfig.scoreBoardY + scoreLabelBitmap.getHeight() + (digitBitmaps[0].getHeight()+10)*(i/2+1);
	           String lineText = lines[i]; //当前行的数据
	           
	           //一个数字一个数字的画
	           for (int j = 0; j < lineText.length(); j++) {
	        	   // Each line is right-aligned to x. Character j starts digitWidth*(length-j)
	        	   // left of x; for "123", '1' starts at x-3w and '3' starts at x-w.
	        	   int digitIndex = lineText.charAt(j); 
	        	   if (digitIndex == '-') {  			
	        		   //绘制横杠
	        		   canvas.drawBitmap(dashBitmap, x + GameConfig.viewportOffsetX-digitWidth*(lineText.length()-j), y + GameConfig.viewportOffsetY, painter);
	        	   }
	        	   else { 
	        		   //绘制数字（注意减去'0'的值，目的是算出数字的序号，也就是数组的索引）
	        		   canvas.drawBitmap(digitBitmaps[digitIndex - '0'], x + GameConfig.viewportOffsetX-digitWidth*(lineText.length()-j), y + GameConfig.viewportOffsetY, painter);
	        	   }
	           }
	     }
}
	   
	
	//提供消息处理机制     重载
	 public boolean onTouchEvent (MotionEvent event){
		 // Only ACTION_DOWN and ACTION_UP are handled. Returning true keeps the view receiving the
		 // rest of each gesture.
		 int y = (int) event.getY();
		 
		 switch (event.getAction()) {    //通过getAction得到触屏动作
			case MotionEvent.ACTION_DOWN :  
				touchDownY = y;//得到y坐标
				break;
			case MotionEvent.ACTION_UP : 
				touchUpY = y;//得到y坐标
				// A vertical move under 20 pixels is treated as no swipe and leaves the page
				// unchanged.
				if(Math.abs(touchDownY - touchUpY) >= 20) {//如果触屏位移大于20则为翻页动作
					if(touchDownY < touchUpY) {//向下翻
						// Going back is allowed only while the result stays at or above -1; e.g.
						// from 4 with pageSize 5 it goes to -1, and from -1 it stays put.
						if(pageIndex - pageSize>= -1) {//首页-1
							pageIndex = pageIndex - pageSize;//每次都是翻一页
						}					
					}
					else {//向上翻
						// Going forward needs the new index below getScoreCount()-1; e.g. with 12
						// scores the index goes -1, 4, 9, and stops there because 14 is not below
						// 11.
						if(pageIndex +  pageSize < this.activity.getScoreCount() - 1) {//尾页是getScoreCount() - 1
							pageIndex = pageIndex +  pageSize;//每次都是翻一页
						}
					}
					// The page is fetched again after any swipe, even one that hit a boundary and
					// left pageIndex unchanged.
					pageText = activity.getScorePage(pageIndex, pageSize);
					// A limit of 0 drops trailing empty strings. The array is replaced whole, and
					// onDraw reads it through a local copy.
					pageLines = pageText.split("/", 0);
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
		painter = new Paint();
		painter.setAntiAlias(true);
		// The thread is created here but started only at the end, after the bitmaps and pageLines
		// that onDraw uses are ready.
		renderThread = new HighScoreThread(this,this);
		//加载背景
		loadBitmaps();	    
        digitWidth = digitBitmaps[0].getWidth() + 3;
        offsetX = (GameConfig.viewWidth - backgroundBitmap.getWidth()) / 2;
        // Every new surface starts again at the first page.
        pageIndex = -1;
        pageText = activity.getScorePage(pageIndex, pageSize);//-1是首页
        pageLines = pageText.split("/", 0);//将整个分页里的数据用“/”分开成数组，然后在draw里显示
		//启动线程绘图
		renderThread.setRunning(true);
		// A new thread object is made on each surfaceCreated because a Thread can be started only
		// once.
		renderThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {	
		boolean retry = true;
		//停止线程绘图
		renderThread.setRunning(false);
		// Retries join after an interrupt so this method returns only after the render thread has
		// left its loop, and so no drawing happens on a destroyed surface.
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
