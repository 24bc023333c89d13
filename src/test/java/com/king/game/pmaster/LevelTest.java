/*
 * Plays level mode through Game: the clock ticks, runs out into the lose screen, or is beaten by
 * clearing the table, whose seconds left then show as a stored high score. Each test ends by
 * pausing, so the table's threads end before the next test's Game starts.
 */
package com.king.game.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Level mode, against the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	final Game game = new Game();

	@After
	public void leave() {
		game.pause();
	}

	@Test
	public void levelModeCountsDownAndPracticeHasNoClock() {
		GameView2 table = game.table(true);
		game.waitUntil("a second off", 3000, () -> table.hud.getScore() == HudPanel.LEVEL_SECONDS - 1);
		Game.sleep(200);
		game.snap("table-level");
		assertEquals(Color.rgb(56, 225, 254), game.pixel(625, 60));
		game.back();
		GameView2 practice = game.table(false);
		Game.sleep(1200);
		// Practice starts no timer, so the HUD stays at LEVEL_SECONDS.
		assertNull(practice.extraThread);
		assertEquals(HudPanel.LEVEL_SECONDS, practice.hud.getScore());
		assertEquals(Color.rgb(0x2B, 0x2B, 0x2B), game.pixel(625, 60));
	}

	@Test
	public void timeRunningOutShowsTheLoseScreenThenTheMenu() {
		GameView2 table = game.table(true);
		game.waitUntil("a second off", 3000, () -> table.hud.getScore() < HudPanel.LEVEL_SECONDS);
		// Setting 1 makes the next tick reach 0 and end the level; waiting for a first tick before
		// this proves that the timer is running.
		table.hud.secondsLeft = 1;
		game.await(GameView.class, 3000);
		assertTrue(!table.renderThread.isAlive() && !table.logicThread.isAlive());
		Game.sleep(300);
		game.snap("lose");
		game.await(MenuView2.class, 7000);
	}

	@Test
	public void clearingTheTableInTimeStoresTheSecondsLeft() throws Exception {
		GameView2 table = game.table(true);
		Game.dropLastBall(table);
		game.await(WinView.class, 3000);
		int secondsLeft = table.hud.getScore();
		assertTrue(secondsLeft > 0 && secondsLeft <= HudPanel.LEVEL_SECONDS);
		Game.sleep(300);
		game.snap("win");
		game.await(MenuView2.class, 7000);
		game.open(3);
		HighScoreView board = game.await(HighScoreView.class, 1000);
		// One stored record reads as a single score/date pair.
		assertEquals(secondsLeft + "/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), board.pageText);
		Game.sleep(300);
		game.snap("highscores-level");
	}

	@Test
	public void leavingDuringTheWinScreenKeepsTheAppRunning() throws Exception {
		Game.dropLastBall(game.table(true));
		game.await(WinView.class, 3000);
		// Pausing while the win screen shows must leave no crash for the next settle to report.
		game.pause();
		Game.sleep(300);
		game.settle();
	}
}
