package com.king.game.pmaster;

public final class GameLoopThread2 extends Thread {
    GameView2 game;
    private boolean running = true;
    private int sleepMillis = 40;

    public GameLoopThread2(GameView2 state) {
        game = state;
    }

    @Override
    public final void run() {
        // Marks the shot animation as running until the arm has retracted.
        game.controlPad.setFinished(true);
        while (running) {
            // Steps the arm every 40 ms and leaves once extendArm returns zero or less.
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
        float velocity = Ball.HOLE_SIZE;
        // Launch speed is HOLE_SIZE scaled by the ruler's width/height ratio, with the angle in
        // degrees.
        velocity = game.ruler.getWidth() / game.ruler.getHeight() * velocity;
        float angle = game.controlPad.getAngle();
        game.balls.get(0).setVelocityPolar(velocity, angle);

        game.controlPad.setFinished(false);
        game.controlPad.setVisible(false);
        if (game.activity.isSoundOn())
            game.playSound(0);
    }
}
