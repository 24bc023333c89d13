/*
 * Runs the billiards game screen on a SurfaceView. When the surface is created, it decodes and
 * scales every image and loads the sounds and music. It then builds the table, balls, cue pointer,
 * ruler, four buttons and HUD, and only after that starts the render, logic and animation threads,
 * plus an extra thread in level mode. The render thread repeatedly calls renderFrame, which locks
 * the canvas and paints every element through onDraw, while touch events on the UI thread change
 * button state, touchFlags, holdTime, the ruler and the aim, with no locking between them.
 * endRound stops the threads and hands control back to the activity, and surfaceDestroyed waits
 * for the threads and frees the audio.
 */
package com.king.game.pmaster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 台球游戏游戏视图
 */
public final class GameView2 extends SurfaceView implements SurfaceHolder.Callback {

	GameActivity activity; // 父Activity

	Paint paint;
	
	/**
	 * These threads are created anew in each surfaceCreated. extraThread is only created in level
	 * mode, so every use of it here is guarded by activity.levelMode.
	 */
	RenderThread2 renderThread;
	GameLoopThread logicThread;
	AnimationThread tableThread;
	ExtraThread extraThread;		
	
	Bitmap[] tileBitmaps;
	/**
	 * Holds one row per ball, with row i going to the ball at Layout.ballPositions[i]. Each row
	 * holds six images, and entries 3 to 5 repeat the images of entries 0 to 2.
	 */
	Bitmap[][] ballBitmaps; 
	Bitmap cueBitmap, breakMarkBitmap, rulerBitmap, pointerBitmap;
	Bitmap downBitmap, upBitmap, leftDownBitmap, leftUpBitmap, rightDownBitmap, rightUpBitmap, aimDownBitmap, aimUpBitmap;
	Bitmap backgroundBitmap;
	/**
	 * Holds eleven digit images; the last entry decodes the number0 image a second time.
	 */
	Bitmap[] numberBitmaps;
	
	SoundPool soundPool;
	/**
	 * Maps the ids 0, 1 and 2 that playSound accepts to the sample ids SoundPool returned when
	 * loading.
	 */
	HashMap<Integer, Integer> soundIds;
	
	MediaPlayer music;

	/**
	 * onDraw walks a copy of this list, not the list itself.
	 */
	List<Ball> balls;
	Layout table; 
	RulerControl ruler;
	ButtonControl verticalButton, leftButton, rightButton, aimButton;	
	Pointer controlPad;
	HudPanel hud;
	
	/**
	 * Bit set written by touch handling: 0x1 while the left button is held, 0x2 while the right
	 * one is held, and 0x20 set together with either of them. Here 0x10 is only ever cleared.
	 */
	int touchFlags = 0;
	/**
	 * Reset to 0 when a side button is released or the finger drags off every control; nothing in
	 * this class increases it.
	 */
	float holdTime = 0;

	/**
	 * 构造函数
	 */
	public GameView2(GameActivity context) {
		super(context);

		this.activity = context;
		// 将焦点放在视图
		requestFocus();
		setFocusableInTouchMode(true);
		// Registering the callback ties all loading and thread start-up to surfaceCreated, and
		// cleanup to surfaceDestroyed; the constructor loads nothing.
		getHolder().addCallback(this);
	}

	/**
	 * Replaces each bitmap field and array entry with the result of BitmapUtil.scale; for example,
	 * 0.5 halves both sides. Arrays are overwritten in place. The background is left out because
	 * surfaceCreated stretches it instead. This must run before the game elements are built, since
	 * they are handed these bitmap references when constructed.
	 */
	private void scaleBitmaps(float scale) {
		for (int i = 0; i < tileBitmaps.length; i++) {
			tileBitmaps[i] = BitmapUtil.scale(tileBitmaps[i], scale);
		}
		for (int i = 0; i < ballBitmaps.length; i++) {
			for (int j = 0; j < ballBitmaps[i].length; j++) {
				ballBitmaps[i][j] = BitmapUtil.scale(ballBitmaps[i][j], scale);
			}
		}
			
		cueBitmap = BitmapUtil.scale(cueBitmap, scale);
		rulerBitmap = BitmapUtil.scale(rulerBitmap, scale);
		pointerBitmap = BitmapUtil.scale(pointerBitmap, scale);
		
		downBitmap = BitmapUtil.scale(downBitmap, scale);
		upBitmap = BitmapUtil.scale(upBitmap, scale);
		leftDownBitmap = BitmapUtil.scale(leftDownBitmap, scale);
		leftUpBitmap = BitmapUtil.scale(leftUpBitmap, scale);
		rightDownBitmap = BitmapUtil.scale(rightDownBitmap, scale);
		rightUpBitmap = BitmapUtil.scale(rightUpBitmap, scale);
		aimDownBitmap = BitmapUtil.scale(aimDownBitmap, scale);
		aimUpBitmap = BitmapUtil.scale(aimUpBitmap, scale);

		for (int i = 0; i < numberBitmaps.length; i++) {
			numberBitmaps[i] = BitmapUtil.scale(numberBitmaps[i], scale);
		}
		
		breakMarkBitmap = BitmapUtil.scale(breakMarkBitmap, scale);
	}

	/**
	 * 终止所有游戏线程
	 */
	final void stopThreads() {
		// Only clears the running flags and does not wait. RenderThread2, for one, leaves its loop
		// after finishing its current frame and sleep.
		renderThread.setRunning(false);
		logicThread.setRunning(false);
		tableThread.setRunning(false);
		// extraThread stays null outside level mode, so it is skipped there.
		if (activity.levelMode)
			extraThread.setRunning(false);
	}

	/**
	 * 播放指定编号的音频
	 */
	public final void playSound(int id) {
		 // Scales the effect volume by the music stream's current level over its maximum. For
		 // example, level 6 of a maximum 15 gives 0.4 on both channels, with priority 1, no loop
		 // and normal rate.
		 AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE); 
	      float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	      float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
	      float fx = volume / maxVolume;
	    
		// Only ids 0 to 2 are registered in surfaceCreated; any other id makes get return null and
		// the value fails to unbox.
		soundPool.play(soundIds.get(id), fx, fx, 1, 0, 1.0f);
	}

	/**
	 * 结束本局并通知Activity
	 */
	public final void endRound() {
		// The loops are told to end before the music stops and the activity switches views, so
		// they wind down instead of drawing on.
		stopThreads();
		if (music.isPlaying())
			music.stop();

		if (activity.levelMode) {
			// The HUD score is stored in the activity before the switch. View 20 is shown in level
			// mode and view 9 otherwise.
			activity.score = hud.getScore();
			activity.showView(20);
		} else {
			activity.showView(9);
		}
	}
	
	/**
	 * Called by RenderThread2 on its own thread once per frame. lockCanvas can return null when
	 * the surface is unavailable; synchronizing on null then throws a NullPointerException, which
	 * the catch prints, and the finally skips the unlock. Any other exception while drawing is
	 * also printed, and the canvas is still posted.
	 */
	public final void renderFrame() {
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
		// Paints back to front: black fill, background, table, balls, cue pointer, ruler, the four
		// buttons, and the HUD last in level mode, so later items cover earlier ones.
		super.onDraw(canvas);

		// 相应位置绘制
		canvas.drawColor(Color.BLACK);

		canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
		
		table.draw(canvas, paint);

		// Iterating a snapshot means balls added to or removed from the shared list during the
		// loop do not disturb this frame's iteration.
		List<Ball> ballsCopy = new ArrayList<>(balls);
		for (Iterator<Ball> i = ballsCopy.iterator(); i.hasNext();) {
			i.next().draw(canvas, paint);
		}

		controlPad.draw(canvas, paint);
		
		ruler.draw(canvas, paint);
		
		verticalButton.draw(canvas, paint);
		leftButton.draw(canvas, paint);
		rightButton.draw(canvas, paint);
		aimButton.draw(canvas, paint);

		if (activity.levelMode) {
			hud.draw(canvas, paint);
		}
	}
	
	/**
	 * 触摸操作屏幕反馈
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		// Once the pointer reports finished or is hidden, every touch is consumed and ignored,
		// which locks out the buttons, the ruler and aiming.
		if (controlPad.isFinished() || !controlPad.isVisible()) {
			return true;
		}

		// Each action tests the controls in a fixed order, and only the first control containing
		// the point reacts, so overlapping hit areas favour the earlier control.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			if (verticalButton.contains(x, y))
			{
				// On press, the vertical button only shows as pressed; its action runs on release.
				verticalButton.pressed = true;
			}
			else if (leftButton.contains(x, y))
			{
				leftButton.pressed = true;
				// Sets 0x1 and the shared 0x20 bit, so flags of 0 become 0x21.
				touchFlags |= 0x20 | 1;
			}
			else if (rightButton.contains(x, y))
			{
				rightButton.pressed = true;
				// Sets 0x2 and 0x20; pressing left and then right gives 0x23.
				touchFlags |= 0x20 | 2;
			}
			else if (aimButton.contains(x, y))
			{
				// Each tap toggles facing, and the button shows as pressed exactly when facing is
				// off after the toggle.
				controlPad.setFacing(!controlPad.isFacing());
				if (controlPad.isFacing())
					aimButton.pressed = false;
				else aimButton.pressed = true;
			}
			else if (ruler.contains(x, y))
			{
				// A touch on the ruler moves its slider to the finger's y.
				ruler.slideTo(y);
			}
			else {
				// A touch on none of the controls aims the pointer at that point.
				controlPad.aimAt(x, y);
			}
		}
			break;

		case MotionEvent.ACTION_UP: {
			// Release is matched by where the finger lifts. If it lifts over a different control,
			// only that control's branch runs. For example, pressing left and lifting over right
			// clears 0x2 and 0x20 but leaves 0x1 and the left button pressed.
			if (verticalButton.contains(x, y))
			{
				verticalButton.pressed = false;
				// Each release over the vertical button creates and starts a new GameLoopThread2
				// for this view, and no reference to it is kept.
				GameLoopThread2 loopThread = new GameLoopThread2(this);
				loopThread.start();
			}
			else if (leftButton.contains(x, y))
			{
				leftButton.pressed = false;
				// 0xfffe clears 0x1 and 0xffdf clears 0x20, so 0x21 becomes 0x20 and then 0x00.
				// Both masks also clear every bit above 0xffff.
				touchFlags &= 0xfffe;
				holdTime = 0;
				touchFlags &= 0xffdf;
			}
			else if (rightButton.contains(x, y))
			{
				rightButton.pressed = false;
				// Clears 0x2, then 0x20 regardless of the left button, so 0x23 becomes 0x21 and
				// then 0x01.
				touchFlags &= 0xfffd;
				holdTime = 0;
				touchFlags &= 0xffdf;
			}
		}
			break;

		case MotionEvent.ACTION_MOVE: {
			// Dragging on the ruler keeps moving its slider. Moves inside any button change
			// nothing, so a held button stays held while the finger stays on a control.
			if (ruler.contains(x, y))
			{
				ruler.slideTo(y);
			}
			else if (verticalButton.contains(x, y) || leftButton.contains(x, y) || rightButton.contains(x, y) || aimButton.contains(x, y)) {

			} else {
				// Dragging off every control releases all buttons, clears bits 0, 1, 0x10 and
				// 0x20, and resets holdTime before aiming.
				verticalButton.pressed = false;
				touchFlags &= 0xffef;
				leftButton.pressed = false;
				touchFlags &= 0xfffe;
				rightButton.pressed = false;
				touchFlags &= 0xfffd;
				holdTime = 0;
				touchFlags &= 0xffdf;
				controlPad.aimAt(x, y);
			}
		}
			break;
		}
		// Returning true for every event, including ignored ones, keeps this view receiving the
		// rest of each gesture.
		return true;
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
		// Every object is rebuilt on each surface creation, so images, sounds and controls are
		// fresh each time the surface comes back.
		paint = new Paint();
		paint.setAntiAlias(true);
		
		// The threads are only constructed here and are started at the end. A Thread can be
		// started only once, so each new surface needs new instances.
		renderThread = new RenderThread2(this);
		
		logicThread = new GameLoopThread(this); // 创建游戏循环线程
		tableThread = new AnimationThread(this);
		if (activity.levelMode) {
			extraThread = new ExtraThread(this);
		}
		
		// 加载图像
		tileBitmaps = new Bitmap[]{
					BitmapFactory.decodeResource(getResources(), R.drawable.table0),
					BitmapFactory.decodeResource(getResources(), R.drawable.table1),
					BitmapFactory.decodeResource(getResources(), R.drawable.table2),
					BitmapFactory.decodeResource(getResources(), R.drawable.table3),
					BitmapFactory.decodeResource(getResources(), R.drawable.table4),
					BitmapFactory.decodeResource(getResources(), R.drawable.table5),
					BitmapFactory.decodeResource(getResources(), R.drawable.table6),
					BitmapFactory.decodeResource(getResources(), R.drawable.table7),
					BitmapFactory.decodeResource(getResources(), R.drawable.table8),
					BitmapFactory.decodeResource(getResources(), R.drawable.table9),
					BitmapFactory.decodeResource(getResources(), R.drawable.table10),
					BitmapFactory.decodeResource(getResources(), R.drawable.table11),
					BitmapFactory.decodeResource(getResources(), R.drawable.table12)
				}; 
		// Sixteen rows, so Layout.ballPositions must not have more than sixteen entries, or the
		// ball loop below indexes past the array.
		ballBitmaps = new Bitmap[][]{
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball00),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball01),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball02),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball00),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball01),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball02),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball10),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball11),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball12),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball10),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball11),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball12),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball20),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball21),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball22),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball20),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball21),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball22),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball30),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball31),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball32),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball30),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball31),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball32),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball40),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball41),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball42),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball40),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball41),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball42),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball50),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball51),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball52),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball50),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball51),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball52),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball60),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball61),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball62),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball60),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball61),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball62),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball70),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball71),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball72),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball70),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball71),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball72),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball80),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball81),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball82),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball80),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball81),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball82),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball90),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball91),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball92),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball90),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball91),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball92),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball100),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball101),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball102),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball100),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball101),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball102),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball110),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball111),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball112),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball110),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball111),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball112),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball120),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball121),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball122),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball120),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball121),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball122),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball130),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball131),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball132),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball130),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball131),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball132),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball140),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball141),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball142),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball140),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball141),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball142),
					},
					{
						BitmapFactory.decodeResource(getResources(), R.drawable.ball150),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball151),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball152),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball150),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball151),
						BitmapFactory.decodeResource(getResources(), R.drawable.ball152),
					},					
				};
		
		cueBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qiu_gan);
		rulerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ruler);
		pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pointer);
		downBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_down);
		upBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.go_up);
		leftDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.left_down);
		leftUpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.left_up);
		rightDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.right_down);
		rightUpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.right_up);
		aimDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aim_down);
		aimUpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aim_up);
		
		backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
		numberBitmaps = new Bitmap[]{
				BitmapFactory.decodeResource(getResources(), R.drawable.number0),
				BitmapFactory.decodeResource(getResources(), R.drawable.number1),
				BitmapFactory.decodeResource(getResources(), R.drawable.number2),
				BitmapFactory.decodeResource(getResources(), R.drawable.number3),
				BitmapFactory.decodeResource(getResources(), R.drawable.number4),
				BitmapFactory.decodeResource(getResources(), R.drawable.number5),
				BitmapFactory.decodeResource(getResources(), R.drawable.number6),
				BitmapFactory.decodeResource(getResources(), R.drawable.number7),
				BitmapFactory.decodeResource(getResources(), R.drawable.number8),
				BitmapFactory.decodeResource(getResources(), R.drawable.number9),
				BitmapFactory.decodeResource(getResources(), R.drawable.number0),
		};
		breakMarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.breakmark);
		
		// 缩放图片
		scaleBitmaps(GameConfig.currentViewport.scale);

		// The background is stretched to the exact screen size instead of scaled, after
		// scaleBitmaps has applied the viewport factor to the other images.
		backgroundBitmap = BitmapUtil.stretch(backgroundBitmap, GameConfig.screenWidth, GameConfig.screenHeight);
		
		// 加载音频
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		// The pool above plays at most four streams at once. load returns at once and decodes in
		// the background, so a playSound right after creation may be silent.
		soundIds = new HashMap<>();
		soundIds.put(0, soundPool.load(getContext(), R.raw.shoot, 1));
		soundIds.put(1, soundPool.load(getContext(), R.raw.hit, 1));
		soundIds.put(2, soundPool.load(getContext(), R.raw.ballin, 1));
		// The music loops, starts only if the activity has music on, and is stopped by endRound
		// and surfaceDestroyed.
		music = MediaPlayer.create(activity, R.raw.backsound);
		music.setLooping(true);
		
		// 创建游戏元素
		table = new Layout(tileBitmaps);
		
		balls = new ArrayList<>();
		// balls.get(0) below needs at least one position. That first ball is the one passed to the
		// Pointer.
		for (int i = 0; i < Layout.ballPositions.length; i++) {
			balls.add(new Ball(ballBitmaps[i], this, Layout.ballPositions[i]));
		}

		controlPad = new Pointer(cueBitmap, balls.get(0));
		ruler = new RulerControl(rulerBitmap, pointerBitmap);
		verticalButton = new ButtonControl(downBitmap, upBitmap, GameConfig.verticalButtonX, GameConfig.verticalButtonY);
		leftButton = new ButtonControl(leftDownBitmap, leftUpBitmap, GameConfig.leftButtonX, GameConfig.leftButtonY);
		rightButton = new ButtonControl(rightDownBitmap, rightUpBitmap, GameConfig.rightButtonX, GameConfig.rightButtonY);
		aimButton = new ButtonControl(aimDownBitmap, aimUpBitmap, GameConfig.aimButtonX, GameConfig.aimButtonY);
		
		hud = new HudPanel(this, breakMarkBitmap, numberBitmaps);

		if (activity.isMusicOn()) { // 播放音乐
			music.start();
		}

		// Starting the threads is the last step, so the render thread's first onDraw finds every
		// element already built.
		renderThread.setRunning(true);
		renderThread.start();
		logicThread.setRunning(true); // 游戏循环线程开始运行
		logicThread.start();// 开始线程
		tableThread.setRunning(true);
		tableThread.start();
		if (activity.levelMode) {
			extraThread.setRunning(true);
			extraThread.start();
		}
	}

	/**
	 * 视图销毁时调用的函数
	 */
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Joins render, table and logic, then extra in level mode. A join returns only once that
		// thread's loop has ended, so the running flags must already be cleared, as stopThreads
		// does. The while loop makes one pass either way: an InterruptedException is printed, and
		// any remaining joins in that pass are not made.
		boolean retry = true;
		while (retry) {
			try {
				renderThread.join();
				tableThread.join();
				logicThread.join(); // 等待循环线程结束
				if (activity.levelMode)
					extraThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			retry = false;
		}

		if (music.isPlaying())
			music.stop();
		// surfaceCreated makes new ones each time.
		music.release();
		// After release, neither object can be used again, so playSound must not be called until
		// surfaceCreated runs once more.
		soundPool.release();
	}

}
