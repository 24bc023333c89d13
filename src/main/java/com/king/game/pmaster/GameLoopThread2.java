/*
 * Runs the shot animation on its own thread. It steps the pointer arm every 40 ms until the arm
 * length drops to zero or below. It then launches the first ball along the pointer's angle and
 * hides the pointer.
 */
package com.king.game.pmaster;

public final class GameLoopThread2 extends Thread {
    GameView2 game;
    private boolean running = true;
    private int sleepMillis = 40;

    public GameLoopThread2(GameView2 game) {
        this.game = game;
    }

    @Override
    public final void run() {
        // finished stays true for the whole animation and is cleared only after the ball's
        // velocity has been set.
        game.controlPad.setFinished(true);
        while (running) {
            if (!(game.controlPad.extendArm() <= 0.0F)) {
                try {
                    Thread.sleep(sleepMillis);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                continue;
            }
            game.controlPad.resetArm();
            break;
        }
        // Launch speed is MAX_SHOT_SPEED scaled by the ruler's power share, with the angle in
        // degrees.
        float velocity = game.ruler.getPower() / game.ruler.getMaxPower() * Ball.MAX_SHOT_SPEED;
        float angle = game.controlPad.getAngle();
        game.balls.get(0).setVelocityPolar(velocity, angle);

        game.controlPad.setFinished(false);
        game.controlPad.setVisible(false);
        if (game.activity.isSoundOn())
            game.playSound(0);
    }
}
