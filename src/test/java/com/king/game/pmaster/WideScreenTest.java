/*
 * Runs the game on a 1280x720 dp landscape screen and checks that the 800x480 design area is
 * scaled and centred, that screens are drawn inside it, and that taps given in design coordinates
 * still reach the choice buttons, the table's shot button and the options.
 */
package com.king.game.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a screen wider than 800x480 the design area is scaled to the height and centred.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class WideScreenTest {
	final Game game = new Game();

	@After
	public void leave() {
		game.pause();
	}

	@Test
	public void screensStandCentredInTheDesignArea() {
		// Scaling 480 to 720 is a factor of 1.5, so the width becomes 800 x 1.5 = 1200 and the
		// offset is (1280 - 1200) / 2 = 40.
		assertEquals(40, GameConfig.viewportOffsetX, 0);
		assertEquals(1200, GameConfig.viewWidth);
		game.open(0);
		game.await(ChoiceView.class, 1000);
		Game.sleep(300);
		game.snap("wide-choice");
		// Only (278, 182) may show the START colour; x 282 and x 518 must not.
		assertEquals(ScreenFlowTest.START, game.pixel(278, 182));
		assertNotEquals(ScreenFlowTest.START, game.pixel(282, 182));
		assertNotEquals(ScreenFlowTest.START, game.pixel(518, 182));
		game.tap(400, 210);
		GameView2 table = game.await(GameView2.class, 1000);
		Game.sleep(300);
		game.snap("wide-table");
		game.tap(694, 382);
		game.waitUntil("shot", 3000, () -> !table.controlPad.isVisible());
		game.back();
		game.open(1);
		game.await(OptionsView.class, 1000);
		game.tap(510, 205);
		// The tap at (510, 205) on the options screen must switch the music off.
		assertTrue(!game.activity.isMusicOn());
	}
}
