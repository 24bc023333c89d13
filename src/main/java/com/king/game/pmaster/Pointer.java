/*
 * Draws and animates an aiming arrow around a ball. The angle is in degrees, growing clockwise on
 * screen from the positive x axis, and is set from a touch by aimAt or nudged by the swing
 * methods. draw rotates the arrow bitmap about the ball's centre and adds a clipped yellow guide
 * line from the ball's rim, while extendArm and resetArm drive the arm length used by
 * GameLoopThread2.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class Pointer {
    float drawX;
    float drawY;
    float pivotX;
    float pivotY;
    Bitmap arrowBitmap;
    Ball origin;
    float bitmapWidth;
    float bitmapHeight;
    private float angle = 0.0f;
    /**
     * Taken from GameConfig.armLength at construction, so after setScreenSize it is in pixels
     * while the step sizes and armMax stay unscaled.
     */
    float armLength = GameConfig.armLength;
    private boolean visible = true;
    private final float swingMinStep = 0.2f;
    private final float swingMaxStep = 1.0f;
    private boolean facing = true;
    private final float tipLength = Layout.lineLength;
    private final float armGrowStep = 3.0f;
    private final float armShrinkStep = 10.0f;
    private final float armMax = 50.0f;
    private float swingSpeed = armGrowStep;
    private boolean finished = false;

    public Pointer(Bitmap bitmap, Ball ball) {
        arrowBitmap = bitmap;
        origin = ball;
        bitmapWidth = arrowBitmap.getWidth();
        bitmapHeight = arrowBitmap.getHeight();
    }

    /**
     * Angles are never wrapped, so repeated swings can pass 360 or drop below 0; cos and sin in
     * draw accept any value.
     */
    public final void swingUpSlow() {
        angle += swingMinStep;
    }

    /**
     * Touch points are in screen space, so the ball centre gets the viewport offset. Traces:
     * straight below gives atan(0) + 90° = 90° and straight above gives 270°. Straight right has
     * dy = 0, so -dx/dy is negative infinity, atan gives -90° and the angle is 0°. With facing
     * false the vector is reversed and the arrow points away from the touch.
     */
    public final void aimAt(float x, float y) {
        float dx = x - (origin.getX() + Ball.RADIUS + GameConfig.viewportOffsetX);
        float dy = y - (origin.getY() + Ball.RADIUS + GameConfig.viewportOffsetY);
        if (!facing) {
            dx = -dx;
            dy = -dy;
        }
        if (dy >= 0.0f) {
            angle = (float) Math.toDegrees(Math.atan(-dx / dy) + 1.5707963267948966d);
        } else if (dy < 0.0f) {
            angle = (float) Math.toDegrees(Math.atan(-dx / dy) + 4.71238898038469d);
        }
    }

    public final void draw(Canvas canvas, Paint paint) {
        if (visible) {
            // The pivot is the ball's centre in bitmap space: the bitmap starts bitmapWidth +
            // armLength left of the ball's left edge, so adding RADIUS reaches the centre. At
            // angle 0 the bitmap sits left of the ball, opposite the guide line.
            pivotX = bitmapWidth + armLength + Ball.RADIUS;
            pivotY = bitmapHeight / 2.0f;
            drawX = origin.getX() - bitmapWidth - armLength;
            drawY = origin.getY() + Ball.RADIUS - bitmapHeight / 2.0f;
            Matrix translateMatrix = new Matrix();
            translateMatrix.setTranslate(drawX + GameConfig.viewportOffsetX, drawY + GameConfig.viewportOffsetY);
            Matrix rotateMatrix = new Matrix();
            rotateMatrix.setRotate(angle, pivotX, pivotY);
            Matrix finalMatrix = new Matrix();
            // The rotation acts first in bitmap space, then the translation moves the result onto
            // the screen.
            finalMatrix.setConcat(translateMatrix, rotateMatrix);
            canvas.drawBitmap(arrowBitmap, finalMatrix, paint);
            canvas.save();
            canvas.clipRect(Layout.clipLeft + GameConfig.viewportOffsetX, Layout.clipTop + GameConfig.viewportOffsetY, Layout.clipRight + GameConfig.viewportOffsetX, Layout.clipBottom + GameConfig.viewportOffsetY);
            float radians = (float) Math.toRadians(angle);
            float startX = (float) (origin.getX() + GameConfig.viewportOffsetX + Ball.RADIUS + Ball.RADIUS * Math.cos(radians));
            float startY = (float) (origin.getY() + GameConfig.viewportOffsetY + Ball.RADIUS + Ball.RADIUS * Math.sin(radians));
            float endX = (float) (tipLength * Math.cos(radians)) + startX;
            float endY = startY + (float) (tipLength * Math.sin(radians));
            // Alpha is restored afterwards because the paint is shared, but the colour is left set.
            paint.setColor(Color.YELLOW);
            paint.setAlpha(240);
            canvas.drawLine(startX, startY, endX, endY, paint);
            canvas.restore();
            paint.setAlpha(255);
        }
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void swingDownSlow() {
        angle -= swingMinStep;
    }

    public final void setFacing(boolean facing) {
        this.facing = facing;
    }

    public final void swingUp() {
        angle += swingMaxStep;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final void swingDown() {
        angle -= swingMaxStep;
    }

    /**
     * Grows by 3 until the length reaches 50, then shrinks by 10 on every later call until
     * resetArm. From the design value 10 it goes 13, 16 ... 52, then 42, 32, 22, 12, 2, -8, so
     * GameLoopThread2 stops after 20 calls.
     */
    public final float extendArm() {
        if (armLength >= armMax) {
            swingSpeed = -armShrinkStep;
        }
        armLength += swingSpeed;
        return armLength;
    }

    public final void resetArm() {
        armLength = GameConfig.armLength;
        swingSpeed = armGrowStep;
    }

    public final float getAngle() {
        return angle;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isFacing() {
        return facing;
    }

    public final boolean isFinished() {
        return finished;
    }
}
