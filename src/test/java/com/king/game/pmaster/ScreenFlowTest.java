/*
 * Walks every screen outside the table through Game, checking which view is shown, the fields the
 * views expose and pixel colours at design points. Menu navigation goes through open, which swipes
 * and taps, so the slide animation runs in every test that leaves the menu. Each test pauses at
 * the end so that its screen's threads stop.
 */
package com.king.game.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens around the table, from the app's start: splash, main menu, mode choice, options,
 * help and high scores.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenFlowTest {
	/**
	 * Colours the tests expect at chosen design points: START in the splash, and SWITCH_ON and
	 * SWITCH_OFF on the options switches.
	 */
	static final int START = Color.rgb(0x1E, 0x3A, 0x5F);
	static final int SWITCH_ON = Color.rgb(0x43, 0xA0, 0x47);
	static final int SWITCH_OFF = Color.rgb(0x75, 0x75, 0x75);

	final Game game = new Game();

	@After
	public void leave() {
		game.pause();
	}

	@Test
	public void splashFadesIntoTheMainMenu() {
		SplashView splash = game.await(SplashView.class, 1000);
		// Waits for the image before sampling, then for the fade before expecting the menu.
		game.waitUntil("splash image", 2000, () -> splash.currentBitmap != null);
		Game.sleep(300);
		game.snap("splash");
		assertEquals(START, game.pixel(400, 300));
		game.waitUntil("fade", 3000, () -> splash.fadeAlpha < 100);
		game.menu();
		Game.sleep(300);
		game.snap("menu");
		assertEquals(Color.rgb(0xEF, 0x6C, 0x00), game.pixel(310, 190));
	}

	@Test
	public void eachMenuItemOpensItsScreenAndBackReturns() {
		Class<?>[] screens = {ChoiceView.class, OptionsView.class, MenuView.class, HighScoreView.class};
		String[] names = {"choice", "options", "help", "highscores"};
		for (int item = 0; item < screens.length; item++) {
			game.open(item);
			game.await(screens[item].asSubclass(android.view.SurfaceView.class), 2000);
			Game.sleep(300);
			game.snap(names[item]);
			game.back();
			// Every return makes a new main menu, which starts on item 2.
			assertEquals(2, game.await(MenuView2.class, 2000).selectedIndex);
		}
		game.open(2);
		assertEquals(Color.rgb(0x26, 0x32, 0x38), game.pixel(400, 200));
		game.back();
		game.menu();
		// Back on the main menu goes to Activity's own handling, which finishes the activity.
		game.back();
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void menuSlidesOneItemPerSwipeAndStopsAtTheEnds() {
		MenuView2 menu = game.menu();
		float from = menu.selectedX;
		Set<Float> seen = new HashSet<>();
		game.swipe(500, 245, 300, 245);
		while (menu.animState != 0) {
			// Sampling every millisecond catches intermediate positions; one that lies between the
			// start and the left neighbour proves the slide is drawn in steps.
			seen.add(menu.selectedX);
			Game.sleep(1);
		}
		assertTrue("slide steps " + seen, seen.stream().anyMatch(x -> x < from && x > menu.prevX));
		assertEquals(3, menu.selectedIndex);
		// The final layout puts the new selected item where the old one stood.
		assertEquals(from, menu.selectedX, 0);
		// From 3, three leftward swipes stop at 4, the last item; the six rightward swipes after
		// them stop at 0.
		for (int i = 0; i < 3; i++) {
			game.swipe(500, 245, 300, 245);
			game.waitUntil("slide", 2000, () -> menu.animState == 0);
		}
		assertEquals(4, menu.selectedIndex);
		for (int i = 0; i < 6; i++) {
			game.swipe(300, 245, 500, 245);
			game.waitUntil("slide", 2000, () -> menu.animState == 0);
		}
		assertEquals(0, menu.selectedIndex);
		// A short swipe and a tap away from the centre item both leave the menu shown.
		game.swipe(150, 60, 170, 60);
		game.tap(150, 60);
		assertSame(menu, game.shown);
		game.tap(400, 245);
		game.await(ChoiceView.class, 1000);
	}

	@Test
	public void exitItemEndsTheApp() {
		SecurityManager none = System.getSecurityManager();
		// checkExit turns System.exit(0) into an exception the test can catch; the empty
		// checkPermission lets everything else through, and finally restores the old manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			game.open(4);
			throw new AssertionError("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(none);
		}
	}

	@Test
	public void choiceOpensTheTableInEitherModeOrGoesBack() {
		game.open(0);
		game.await(ChoiceView.class, 1000);
		game.tap(400, 210);
		assertTrue(game.await(GameView2.class, 1000).activity.levelMode);
		game.back();
		game.open(0);
		game.await(ChoiceView.class, 1000);
		game.tap(400, 300);
		assertFalse(game.await(GameView2.class, 1000).activity.levelMode);
		game.back();
		game.open(0);
		game.await(ChoiceView.class, 1000);
		// y 390 goes back to the menu without opening a table.
		game.tap(400, 390);
		game.await(MenuView2.class, 1000);
	}

	@Test
	public void optionSwitchesFlipTheSettingAndStayFlipped() {
		game.open(1);
		OptionsView options = game.await(OptionsView.class, 1000);
		game.waitUntil("switch drawn", 1000, () -> game.pixel(470, 190) == SWITCH_ON);
		// A tap on the label at x 350 changes nothing; only the switch at 510 flips.
		game.tap(350, 205);
		assertTrue(game.activity.isMusicOn());
		game.tap(510, 205);
		assertFalse(game.activity.isMusicOn());
		assertFalse(options.musicToggle.on);
		game.waitUntil("switch redrawn", 1000, () -> game.pixel(470, 190) == SWITCH_OFF);
		game.tap(510, 345);
		assertFalse(game.activity.isSoundOn());
		game.back();
		// The new options screen shows both switches off, read from the activity.
		game.open(1);
		game.await(OptionsView.class, 1000);
		game.waitUntil("settings shown", 1000, () -> game.pixel(470, 190) == SWITCH_OFF && game.pixel(470, 330) == SWITCH_OFF);
		game.tap(510, 205);
		assertTrue(game.activity.isMusicOn());
		assertFalse(game.activity.isSoundOn());
	}

	@Test
	public void highScoresShowBestFirstFiveToAPage() {
		game.menu();
		for (int score : new int[]{30, 90, 10, 70, 50, 80, 20}) {
			// storeScore shows the win screen each time, and back then returns to the menu.
			game.activity.score = score;
			game.activity.storeScore();
		}
		game.back();
		game.open(3);
		HighScoreView board = game.await(HighScoreView.class, 1000);
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String first = "90/d/80/d/70/d/50/d/30/d".replace("d", day);
		assertEquals(first, board.pageText);
		// An upward drag of 19 design units keeps the page and one of 20 turns it; drags past the
		// last or the first page leave the page as it is.
		game.swipe(400, 300, 400, 281);
		assertEquals(first, board.pageText);
		game.swipe(400, 300, 400, 280);
		assertEquals("20/d/10/d".replace("d", day), board.pageText);
		game.swipe(400, 300, 400, 200);
		assertEquals("20/d/10/d".replace("d", day), board.pageText);
		Game.sleep(300);
		game.snap("highscores-page2");
		game.swipe(400, 200, 400, 300);
		assertEquals(first, board.pageText);
		game.swipe(400, 200, 400, 300);
		assertEquals(first, board.pageText);
		assertNotEquals(START, game.pixel(400, 260));
	}
}
