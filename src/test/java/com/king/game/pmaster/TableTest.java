/*
 * Drives the practice table through the Game harness under Robolectric: each test opens it with
 * game.table(false), sends taps or touches in design-area coordinates, then checks the aim angle,
 * the ruler's power, ball velocities, the ball list and the sounds recorded by the SoundPool
 * shadow. Tests that assert exact speeds stop the physics loop with Game.pausePhysics and call
 * Ball.move by hand, so every step is deterministic. The shared Game is paused after each test,
 * which the last test shows ends the table's threads.
 */
package com.king.game.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The table in practice mode: aiming, turning, power, the shot, the balls' rules and the sounds.
 */
@RunWith(RobolectricTestRunner.class)
public class TableTest {
	final Game game = new Game();

	@After
	public void leave() {
		game.pause();
	}

	/**
	 * Only direction is compared: the unit vector of (dx, dy) must match the cosine and sine of
	 * the pad angle in degrees, e.g. (150, -99) has length about 179.7, so cos must be about 0.835
	 * and sin about -0.551, within 1e-4.
	 */
	static void assertAim(GameView2 table, float dx, float dy) {
		double angle = Math.toRadians(table.controlPad.getAngle());
		double length = Math.hypot(dx, dy);
		assertEquals(dx / length, Math.cos(angle), 1e-4);
		assertEquals(dy / length, Math.sin(angle), 1e-4);
	}

	@Test
	public void touchOnTheClothAimsAtItAndTheAimButtonTurnsItAway() {
		GameView2 table = game.table(false);
		Game.sleep(300);
		game.snap("table");
		game.tap(300, 100);
		// The expected vector is the tap point minus (150, 199).
		assertAim(table, 150, -99);
		game.tap(576, 446);
		assertTrue(table.aimButton.pressed);
		game.tap(300, 100);
		// With the aim button pressed the same tap yields the opposite direction.
		assertAim(table, -150, 99);
	}

	@Test
	public void holdingLeftOrRightTurnsSlowlyThenFaster() {
		GameView2 table = game.table(false);
		game.touch(MotionEvent.ACTION_DOWN, 210, 442);
		float start = table.controlPad.getAngle();
		Game.sleep(400);
		float slow = table.controlPad.getAngle() - start;
		// During the first 400 ms the angle must have risen, but by no more than 0.2 times 11.
		assertTrue("slow " + slow, slow > 0 && slow <= 0.2f * 11);
		// Once holdTime reaches 80 the turn speeds up, so the next 400 ms must add at least 5.
		game.waitUntil("faster", 3000, () -> table.holdTime >= 80);
		start = table.controlPad.getAngle();
		Game.sleep(400);
		assertTrue(table.controlPad.getAngle() - start >= 5);
		game.touch(MotionEvent.ACTION_UP, 210, 442);
		start = table.controlPad.getAngle();
		Game.sleep(200);
		// Releasing stops the turn at once, so the angle must not change at all.
		assertEquals(start, table.controlPad.getAngle(), 0);
		game.touch(MotionEvent.ACTION_DOWN, 410, 442);
		Game.sleep(200);
		// Holding (410, 442) turns the other way, lowering the angle.
		assertTrue(table.controlPad.getAngle() < start);
	}

	@Test
	public void theRulerSetsThePower() {
		GameView2 table = game.table(false);
		// The ruler starts at half power; its fraction follows (y - 90) / 238, so y 328 gives 1
		// and y 149.5 gives 0.25.
		assertEquals(0.5f, table.ruler.getPower() / table.ruler.getMaxPower(), 1e-3);
		game.touch(MotionEvent.ACTION_DOWN, 693, 328);
		assertEquals(1f, table.ruler.getPower() / table.ruler.getMaxPower(), 1e-3);
		game.touch(MotionEvent.ACTION_MOVE, 700, 149.5f);
		assertEquals(0.25f, table.ruler.getPower() / table.ruler.getMaxPower(), 1e-3);
		game.touch(MotionEvent.ACTION_MOVE, 700, 80);
		// A move above the ruler's top at y 90 leaves the power where it was.
		assertEquals(0.25f, table.ruler.getPower() / table.ruler.getMaxPower(), 1e-3);
	}

	/**
	 * The physics loop is stopped, so the ball keeps the speed that the shot gives it.
	 */
	@Test
	public void theShotStrikesTheWhiteBallAlongTheAimAsHardAsThePower() throws Exception {
		GameView2 table = game.table(false);
		assertTrue(table.music.isPlaying() && table.music.isLooping());
		Game.pausePhysics(table);
		Ball white = table.balls.get(0);
		// The target shares the white ball's row y 199, so the shot has no vertical speed.
		game.tap(300, 199);
		for (float power : new float[]{1, 0.5f}) {
			// The shot hides the pad, so it is shown again, and velocityX is cleared, so each
			// power is measured on its own.
			table.controlPad.setVisible(true);
			white.velocityX = 0;
			game.tap(693, 90 + 238 * power);
			game.tap(694, 382);
			float stroke = 0;
			// The largest armLength seen until the pad hides must exceed the configured one.
			while (table.controlPad.isVisible()) {
				stroke = Math.max(stroke, table.controlPad.armLength);
				Game.sleep(1);
			}
			assertTrue(stroke > GameConfig.armLength);
			// Speed scales linearly: power 0.5 must give half of MAX_SHOT_SPEED.
			assertEquals(Ball.MAX_SHOT_SPEED * power, white.velocityX, 1e-3);
			assertEquals(0, white.velocityY, 1e-3);
		}
		assertTrue(shadowOf(table.soundPool).wasResourcePlayed(R.raw.shoot));
	}

	@Test
	public void theBreakScattersTheRackAndTheControlsReturnWhenAllStop() {
		GameView2 table = game.table(false);
		game.tap(430, 199);
		game.tap(693, 90 + 238 * 0.6f);
		game.tap(694, 382);
		game.waitUntil("shot", 3000, () -> !table.controlPad.isVisible());
		// The pad reappears only once every ball has stopped; a long limit allows for a slow
		// break.
		game.waitUntil("all stopped", 40000, () -> table.controlPad.isVisible() && table.balls.stream().allMatch(Ball::isStopped));
		Game.sleep(300);
		game.snap("table-after-break");
		int moved = 0;
		for (Ball ball : table.balls) {
			// Each ball is traced to its starting spot through the index of its frames in
			// ballBitmaps.
			float[] spot = Layout.ballPositions[Arrays.asList(table.ballBitmaps).indexOf(ball.frames)];
			moved += ball.getX() != spot[0] || ball.getY() != spot[1] ? 1 : 0;
		}
		assertTrue("moved " + moved, moved > 2);
	}

	@Test
	public void ballsTradeMotionBounceOffCushionsAndCornersAndStop() throws Exception {
		GameView2 table = game.table(false);
		Game.pausePhysics(table);
		table.balls.clear();
		Ball moving = Game.ball(table, 0, 200, 199, 100, 0);
		Ball still = Game.ball(table, 1, 230, 199, 0, 0);
		table.balls.addAll(Arrays.asList(moving, still));
		moving.move();
		moving.move();
		assertEquals(0, moving.velocityX, 1e-3);
		// After two steps the moving ball has stopped and the still one carries 99.6 of its 100.
		assertEquals(99.6f, still.velocityX, 1e-2);
		assertTrue(shadowOf(table.soundPool).wasResourcePlayed(R.raw.hit));

		table.balls.clear();
		Ball cushion = Game.ball(table, 2, 558, 199, 60, 20);
		Ball corner = Game.ball(table, 3, 275, 43, 40, -40);
		table.balls.addAll(Arrays.asList(cushion, corner));
		cushion.move();
		// A ball hitting the cushion reverses only its x speed.
		assertEquals(-60, cushion.velocityX, 1e-3);
		assertEquals(20, cushion.velocityY, 1e-3);
		for (int i = 0; i < 3; i++) {
			corner.move();
		}
		// Near the corner both speeds reverse within three steps, and the ball is not pocketed.
		assertTrue(corner.velocityX < 0 && corner.velocityY > 0);
		assertFalse(corner.isPocketed());

		Ball rolling = Game.ball(table, 4, 300, 199, 10, 0);
		table.balls.add(rolling);
		float speed = rolling.velocityX;
		// At most 1000 steps; the speed must fall strictly on every step until the ball stops.
		for (int i = 0; i < 1000 && !rolling.isStopped(); i++) {
			rolling.move();
			assertTrue(rolling.velocityX < speed);
			speed = rolling.velocityX;
		}
		assertTrue(rolling.isStopped());
		assertTrue(rolling.getX() > 288);
	}

	@Test
	public void pottedBallsLeaveAndTheWhiteComesBackToItsSpot() throws Exception {
		GameView2 table = game.table(false);
		Game.pausePhysics(table);
		Ball white = Game.ball(table, 0, 60, 60, -40, -40);
		Ball side = Game.ball(table, 5, 300.5f, 80, 0, -40);
		Ball corner = Game.ball(table, 6, 540, 340, 40, 40);
		// Taken before the list is cleared, so a ball from the original rack stays in play.
		Ball other = table.balls.get(7);
		table.balls.clear();
		table.balls.addAll(Arrays.asList(white, side, corner, other));
		// Hiding the pad lets the wait below end only when the table shows it again after
		// everything stops.
		table.controlPad.setVisible(false);
		Game.resumePhysics(table);
		game.waitUntil("all stopped", 10000, () -> table.controlPad.isVisible());
		// The potted side and corner balls are removed, order is kept, and the white is back at
		// startPositions[0].
		assertEquals(Arrays.asList(white, other), table.balls);
		assertEquals(Layout.startPositions[0][0], white.getX(), 0);
		assertEquals(Layout.startPositions[0][1], white.getY(), 0);
		assertTrue(shadowOf(table.soundPool).wasResourcePlayed(R.raw.ballin));
	}

	@Test
	public void theLastBallDroppedEndsPracticeOnTheHelpScreen() throws Exception {
		GameView2 table = game.table(false);
		Game.dropLastBall(table);
		game.await(MenuView.class, 5000);
	}

	@Test
	public void settingsOffMeanNoMusicAndNoSounds() {
		game.open(1);
		game.await(OptionsView.class, 1000);
		// The taps at y 205 and y 345 on the options screen switch the settings off.
		game.tap(510, 205);
		game.tap(510, 345);
		game.back();
		GameView2 table = game.table(false);
		assertFalse(table.music.isPlaying());
		// Shooting at the default aim and power must then play neither shot nor hit sound.
		game.tap(694, 382);
		game.waitUntil("shot", 3000, () -> !table.controlPad.isVisible());
		game.waitUntil("all stopped", 20000, () -> table.controlPad.isVisible());
		assertFalse(shadowOf(table.soundPool).wasResourcePlayed(R.raw.shoot));
		assertFalse(shadowOf(table.soundPool).wasResourcePlayed(R.raw.hit));
	}

	@Test
	public void pausingTheActivityReleasesTheTable() {
		GameView2 table = game.table(false);
		game.pause();
		// After the pause none of the three table threads may still be running.
		assertFalse(table.renderThread.isAlive() || table.logicThread.isAlive() || table.tableThread.isAlive());
	}
}
