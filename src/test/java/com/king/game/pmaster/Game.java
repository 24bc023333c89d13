/*
 * Drives a GameActivity under Robolectric as a player would, with settle doing the device's
 * surface work. settle runs the main looper, hands a new screen a valid surface and takes the old
 * screen's surface away on a helper thread. The touch helpers turn design coordinates into screen
 * pixels with the game's own offset and scale, and snap and pixel read the bitmap that
 * Device.Surface draws into.
 */
package com.king.game.pmaster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game as a player meets it: GameActivity started as the launcher starts it, with the device's
 * part played (surfaces created and destroyed as screens change), driven by touches and the back
 * key, in design units (800x480) placed on the screen as GameConfig places them.
 */
final class Game {
	final ActivityController<GameActivity> controller;
	final GameActivity activity;
	SurfaceView shown;
	boolean paused;
	/**
	 * What a thread of the game's did not catch: on a device it ends the app.
	 */
	static volatile Throwable crash;

	Game() {
		crash = null;
		// An exception on any game thread is recorded instead of ending the run, and the next
		// settle turns it into a failure.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
		// Every media source reports a 1000 ms duration with no preparation delay, so the shadow
		// media player has information for anything a view plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		settle();
	}

	static Device.Surface surface(SurfaceView view) {
		return ((Device) Shadow.extract(view)).surface;
	}

	/**
	 * Handles what the views' threads posted; a screen newly set gets its surface and the one it
	 * replaced loses its own, whose threads must end.
	 */
	void settle() {
		if (crash != null) {
			throw new AssertionError("a thread crashed", crash);
		}
		// Runs the messages the views posted, such as GameHandler's screen changes.
		shadowOf(Looper.getMainLooper()).idle();
		SurfaceView now = (SurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		if (now == shown) {
			return;
		}
		// The old screen is destroyed first, so its threads have ended before the new screen
		// starts drawing.
		if (shown != null) {
			destroy(shown);
		}
		shown = now;
		surface(now).valid = true;
		callbacks(now).forEach(c -> c.surfaceCreated(surface(now)));
		// surfaceCreated may post another screen change, so settling repeats until the shown view
		// stops changing.
		settle();
	}

	/**
	 * The surface goes; the screen's threads must end for its callback to return.
	 */
	private static void destroy(SurfaceView view) {
		// The callbacks run on another thread, so a surfaceDestroyed that never returns fails the
		// 5-second join instead of hanging the test.
		Thread destroy = new Thread(() -> {
			callbacks(view).forEach(c -> c.surfaceDestroyed(surface(view)));
			surface(view).valid = false;
		});
		destroy.start();
		try {
			destroy.join(5000);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		assertFalse(view.getClass().getSimpleName() + " surface not released", destroy.isAlive());
	}

	/**
	 * The activity goes to the background, and the shown screen loses its surface.
	 */
	void pause() {
		if (!paused) {
			paused = true;
			// controller.pause runs onPause, which stops a table's threads before its surface is
			// destroyed here. The flag keeps a second pause, as from @After, from destroying the
			// surface twice.
			controller.pause();
			destroy(shown);
		}
	}

	private static ArrayList<SurfaceHolder.Callback> callbacks(SurfaceView view) {
		return new ArrayList<>(surface(view).getCallbacks());
	}

	void waitUntil(String what, long millis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		// Each check follows a settle, so posted screen changes and crashes show up before the
		// condition is judged; polling is every 20 ms.
		for (settle(); !condition.getAsBoolean(); settle()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			sleep(20);
		}
	}

	@SuppressWarnings("unchecked")
	<T extends SurfaceView> T await(Class<T> screen, long millis) {
		waitUntil(screen.getSimpleName(), millis, () -> screen.isInstance(shown));
		return (T) shown;
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static float x(float designX) {
		// At scale 1.5 and offset 0, design x 400 is pixel 600.
		return GameConfig.viewportOffsetX + designX * GameConfig.currentViewport.scale;
	}

	static float y(float designY) {
		return GameConfig.viewportOffsetY + designY * GameConfig.currentViewport.scale;
	}

	void touch(int action, float designX, float designY) {
		long now = SystemClock.uptimeMillis();
		shown.onTouchEvent(MotionEvent.obtain(now, now, action, x(designX), y(designY), 0));
	}

	void tap(float designX, float designY) {
		touch(MotionEvent.ACTION_DOWN, designX, designY);
		touch(MotionEvent.ACTION_UP, designX, designY);
		settle();
	}

	/**
	 * Only a down and an up are sent, with no move events between, so a view sees the swipe from
	 * those two points alone.
	 */
	void swipe(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_UP, toX, toY);
		settle();
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/**
	 * The colour the shown screen has at a design point.
	 */
	int pixel(float designX, float designY) {
		// The frame lock makes the read wait until a drawer has posted, so no half-drawn frame is
		// sampled; the pixel coordinates are truncated.
		Device.Surface surface = surface(shown);
		surface.frame.lock();
		try {
			return surface.bitmap.getPixel((int) x(designX), (int) y(designY));
		} finally {
			surface.frame.unlock();
		}
	}

	/**
	 * Writes what the shown screen draws to target/screens/name.png.
	 */
	void snap(String name) {
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		Device.Surface surface = surface(shown);
		surface.frame.lock();
		try (FileOutputStream out = new FileOutputStream(file)) {
			surface.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new AssertionError(e);
		} finally {
			surface.frame.unlock();
		}
	}

	/**
	 * From the app's start: the splash, then the main menu with Help (item 2) selected.
	 */
	MenuView2 menu() {
		return await(MenuView2.class, 10000);
	}

	/**
	 * Swipes the main menu to an item and taps it.
	 */
	void open(int item) {
		MenuView2 menu = menu();
		// A leftward swipe from 500 to 300 raises selectedIndex by one and a rightward swipe
		// lowers it; from 2, open(0) makes two rightward swipes before tapping the centre.
		while (menu.selectedIndex != item) {
			if (menu.selectedIndex < item) {
				swipe(500, 245, 300, 245);
			} else {
				swipe(300, 245, 500, 245);
			}
			waitUntil("slide", 2000, () -> menu.animState == 0);
		}
		tap(400, 245);
	}

	/**
	 * New game, then Level or Practice.
	 */
	GameView2 table(boolean level) {
		open(0);
		await(ChoiceView.class, 1000);
		tap(400, level ? 210 : 300);
		return await(GameView2.class, 1000);
	}

	/**
	 * Stops the table's physics loop, so that a test can lay out balls.
	 */
	static void pausePhysics(GameView2 table) throws InterruptedException {
		table.logicThread.setRunning(false);
		// join waits until the loop has finished its last step, so the ball list can be edited
		// while no step is running.
		table.logicThread.join();
	}

	static void resumePhysics(GameView2 table) {
		// A finished Thread can't be started again, so a new loop thread is made.
		table.logicThread = new GameLoopThread(table);
		table.logicThread.setRunning(true);
		table.logicThread.start();
	}

	/**
	 * A ball with its centre at a design point, rolling at (vx, vy) design units.
	 */
	static Ball ball(GameView2 table, int number, float centreX, float centreY, float vx, float vy) {
		float scale = GameConfig.currentViewport.scale;
		// Positions are box corners, so 12 design units come off each centre coordinate.
		Ball ball = new Ball(table.ballBitmaps[number], table, new float[]{(centreX - 12) * scale, (centreY - 12) * scale});
		ball.velocityX = vx * scale;
		ball.velocityY = vy * scale;
		return ball;
	}

	/**
	 * Leaves the white ball and one other, rolling into the top side pocket.
	 */
	static void dropLastBall(GameView2 table) throws InterruptedException {
		pausePhysics(table);
		Ball white = table.balls.get(0);
		table.balls.clear();
		table.balls.add(white);
		// Ball 8 starts 52 design units below the top side pocket's centre at y 28 and rolls
		// straight up at it.
		table.balls.add(ball(table, 8, 300.5f, 80, 0, -40));
		resumePhysics(table);
	}
}
