/*
 * Moves one ball by one time step per call and draws it rotated to face its direction of travel. A
 * game loop calls move() on every ball in game.balls. Each call reads the other balls' positions
 * and can overwrite their velocities, so all balls share state through that list. A step first
 * checks contacts with other balls; only if there are none does it test pockets, then cushion
 * corners, then rails. park() and relocate() take the cue ball off the table and put it back.
 */
package com.king.game.pmaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Iterator;

public final class Ball {
	static final float RADIUS = GameConfig.ballDiameter / 2f;
	static final float DIAMETER = GameConfig.ballDiameter;
	static final float MAX_SHOT_SPEED = GameConfig.maxShotSpeed;
	/**
	 * (x, y) is the top-left corner of a DIAMETER-sized square, so the centre is (x + RADIUS, y +
	 * RADIUS); rail tests and pocket tests rely on this.
	 */
	private float x;
	private float y;
	// velocity vector
	float velocityX;
	float velocityY;
	// movement and damping factors
	float timeStep = GameConfig.timeStep;
	float damping = GameConfig.damping;
	float minSpeed = GameConfig.minSpeed;

	private int frameIndex = 0;
	private float rotation = 0;
	Bitmap[] frames;
	
	Layout table;
	GameView2 game;
	boolean pocketed = false;
	
	/**
	 * Accumulates distance-proportional progress; its integer part modulo frames.length selects
	 * the rolling frame.
	 */
	float animTime = 0.0f;
	
	private float pivotX;
	private float pivotY;
	
	public Ball(Bitmap[] b, GameView2 game, float[] startLocation) {
		this.table = game.table;
		this.frames = b;
		this.game = game;
		this.velocityX = 0;
		this.velocityY = 0;
		this.x = startLocation[0];
		this.y = startLocation[1]; 
		
		// Integer division happens before the float conversion, so a 31-pixel-wide bitmap gives a
		// pivot of 15, not 15.5.
		pivotX = this.frames[0].getWidth() / 2;
		pivotY = this.frames[0].getHeight() / 2;
	}
	
	public final float getX() {
		return x;
	}
	
	public final float getY() {
		return y;
	}
	
	/**
	 * The angle is in degrees from the +x axis; for example, radius 10 at angle 90 gives roughly
	 * (0, 10).
	 */
	public final void setVelocityPolar(float radius, float angle) {
		double angleRad = Math.toRadians(angle);
		velocityX = (float) (radius * Math.cos(angleRad));
		velocityY = (float) (radius * Math.sin(angleRad));
	}
	
	public final void draw(Canvas canvas, Paint paint) {
		// A stopped ball shows frame 0 but keeps its last rotation.
		if(velocityX == 0 && velocityY == 0) {
			frameIndex = 0;
		} else if(velocityY >= 0) {
			// For vy >= 0 the rotation is 90° + atan(-vx/vy): v=(0,5) gives 90°, and v=(5,5) gives
			// 90−45=45°. With vy=0, the division yields ±Infinity, so vx>0 gives 0° and vx<0 gives
			// 180°.
			rotation = (float) Math.toDegrees((Math.PI / 2d) + Math.atan(- velocityX / velocityY));
		} else if(velocityY < 0) {
			// 4.712… is 3π/2 (270°), so v=(0,-5) gives 270°, covering the half-plane where vy is
			// negative.
			rotation = (float) Math.toDegrees(4.71238898038469 + Math.atan(- velocityX / velocityY));
		}
		
		// translate image to correct screen location
		Matrix translateMatrix = new Matrix();
		translateMatrix.setTranslate(this.x + GameConfig.viewportOffsetX,
				this.y + GameConfig.viewportOffsetY);
		
		// rotate image around its centre
		Matrix rotateMatrix = new Matrix();
		rotateMatrix.setRotate(rotation, pivotX, pivotY);
		
		// build final matrix
		Matrix finalMatrix = new Matrix();
		// setConcat(translate, rotate) applies the rotation first, so the bitmap spins about its
		// own centre and is then moved to its place on screen.
		finalMatrix.setConcat(translateMatrix, rotateMatrix);
		Bitmap b = frames[frameIndex];
		canvas.drawBitmap(b, finalMatrix, paint);
	}
	
	public final void move() {
		// Zeroing slow balls is what lets isStopped() and the loop's all-stopped test eventually
		// succeed.
		if(isStopped() || (Math.sqrt(velocityX * velocityX + velocityY * velocityY) < minSpeed)) {
			velocityX = 0;
			velocityY = 0;
			frameIndex = 0;
			return;
		} else {
			// The next position is tentative and is only committed if hit is still true at the
			// end.
			float nextX = x + velocityX * timeStep;
			float nextY = y + velocityY * timeStep;
			// hit stays true only while nothing blocks this step; any contact, corner or rail sets
			// it false, so the ball stays put and moves next call with its new velocity.
			boolean hit = true;
			for(Iterator<Ball> iter = game.balls.iterator(); iter.hasNext(); ) {
				Ball ball = iter.next();
				if(ball != this) {
					float dx = nextX - ball.x;
					float dy = nextY - ball.y;
					float distance = VectorMath.length(new float[]{dx, dy});
					// Contact means the two top-left corners, and so the two centres, are at most
					// one DIAMETER apart.
					if(!(distance > DIAMETER)) {
						// split the other ball's velocity into parts along and across the line of centres
						float otherSpeed = (float) Math.sqrt(ball.velocityX * ball.velocityX + ball.velocityY * ball.velocityY);
						float otherNormalX = 0;
						float otherNormalY = 0;
						float otherTangentX = 0;
						float otherTangentY = 0;
						// A ball slower than minSpeed keeps all parts at zero, so it passes on no
						// motion.
						if(minSpeed < otherSpeed) {
							// projection is |v|·cos θ, the signed speed along (dx, dy). Dividing
							// by distance normalises it. For example, with d=(3,4), distance 5 and
							// v=(3,4), the normal part is (3,4) and the tangent part is (0,0).
							float projection = (float) Math.cos(VectorMath.angleBetween(new float[]{ball.velocityX, ball.velocityY}, new float[]{dx, dy})) * otherSpeed;
							otherNormalX = projection / distance * dx;
							otherNormalY = projection / distance * dy;
							otherTangentX = ball.velocityX - otherNormalX;
							otherTangentY = ball.velocityY - otherNormalY;
						}
						// same split for this ball's velocity
						float ownSpeed = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
						float ownNormalX = 0;
						float ownNormalY = 0;
						float ownTangentX = 0;
						float ownTangentY = 0;
						if(minSpeed < ownSpeed) {
							float projection = (float) Math.cos(VectorMath.angleBetween(new float[]{velocityX, velocityY}, new float[]{dx, dy})) * ownSpeed;
							ownNormalX = projection / distance * dx;
							ownNormalY = projection / distance * dy;
							ownTangentX = velocityX - ownNormalX;
							ownTangentY = velocityY - ownNormalY;
						}
						// exchange the parts along the line of centres
						this.velocityX = otherNormalX + ownTangentX;
						this.velocityY = otherNormalY + ownTangentY;
						ball.velocityX = otherTangentX + ownNormalX;
						ball.velocityY = otherTangentY + ownNormalY;
						System.out.println("ball aaaaaaaaaaaaaaaaaaaaaaaaaaaa "+this.velocityX+" ======= "+this.velocityY);
						System.out.println("ball bbbbbbbbbbbbbbbbbbbbbb "+ball.velocityX+" ======= "+ball.velocityY);
						if(game.activity.isSoundOn()) {
							// Sound 1 plays for a ball contact and sound 2 for a pocket, and only
							// when the activity reports sound on.
							game.playSound(1);
						}
						hit = false;
					}
				}
			}
			// Pockets, corners and rails are only tested when no ball contact happened this step.
			if(hit) {
				for(int hole = 0; hole < Layout.pockets.length; hole++) {
					// This is the vector from the pocket point to the ball's next centre.
					float ballVector[] =  new float[]{nextX + RADIUS - Layout.pockets[hole][0], 
							nextY + RADIUS - Layout.pockets[hole][1]};
					float ballVectorLength = VectorMath.length(ballVector);
					// Side pockets are recognised by reference equality, so Layout.pockets must
					// hold the same arrays as sidePocket1 and sidePocket2; those use the larger or
					// smaller sidePocketRadius.
					if(Layout.pockets[hole] == Layout.sidePocket1 || Layout.pockets[hole] == Layout.sidePocket2) {
						if(ballVectorLength <= Layout.sidePocketRadius) {
							// Only the flag changes here; hit stays true, so the ball still
							// advances this step, and the loop thread removes it or parks it.
							pocketed = true;
							break;
						}
					} else {
						if(ballVectorLength <= Layout.pocketRadius) {
							pocketed = true;
							break;
						}
					}
				}
				if(pocketed) {
					if(game.activity.isSoundOn()) {
						game.playSound(2);
					}
				} else {
					float ballPosition[] = new float[]{nextX + RADIUS, nextY + RADIUS};
					boolean hitObstacle = false;
					float obstaclePosition[];
					for(int j = 0, size = Layout.cushionCorners.length; j<size; j++) {
						obstaclePosition = Layout.cushionCorners[j];
						float distanceSquare = (ballPosition[0] - obstaclePosition[0]) * (ballPosition[0] - obstaclePosition[0])
								+ (ballPosition[1] - obstaclePosition[1]) * (ballPosition[1] - obstaclePosition[1]);
						// A corner point within RADIUS of the centre reverses both components,
						// sending the ball back along its path.
						if(distanceSquare <= RADIUS * RADIUS) {
							velocityX = -velocityX;
							velocityY = -velocityY;
							hit = false;
							hitObstacle = true;
							break;
						}
					}
					if(!hitObstacle) {
						// x is tested before y, so a step that crosses both rails reverses only vx
						// now and vy on a later call.
						if(nextX <= Layout.minX || nextX + DIAMETER >= Layout.maxX) {
							velocityX = -velocityX;
							hit = false;
						} else if(nextY <= Layout.minY || nextY + DIAMETER >= Layout.maxY) {
							velocityY = -velocityY;
							hit = false;
						}
					}
				}
			}
			if(hit) {
				x = nextX;
				y = nextY;
				// change frame image
				float animRate = GameConfig.rollAnimRate;
				// For example, speed 4 with a rate of 0.5 adds 2 to animTime, so the frame
				// advances two places per step.
				animTime += (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY) * animRate;
				frameIndex = (int) (animTime) % frames.length;
				// Damping applies only on free steps; with damping 0.98, a speed of 10 becomes
				// 9.8.
				velocityX *= damping;
				velocityY *= damping;
			}
			return;
		}
		
	}
	
	/**
	 * This is an exact zero test; it relies on move() having zeroed slow velocities.
	 */
	public final boolean isStopped() {
		if(velocityX == 0 && velocityY == 0) return true;
		return false;
	}
	
	public final boolean isPocketed() {
		return pocketed;
	}
	
	public final void park() {
		velocityX = velocityY = 0;
		// Moves the ball far off the table so no contact or pocket test can reach it; isParked
		// checks only y against this value.
		x = y = -100000.0f;
	}
	
	public final boolean isParked() {
		return y == -100000.0f;
	}
	
	/**
	 * Starting at the first start position and stepping toward minY by RADIUS, it takes the first
	 * spot where no other ball is within DIAMETER. If no spot is free, the position and pocketed
	 * flag stay unchanged.
	 */
	public final void relocate() {
		velocityX = velocityY = 0;
		for(float ty = Layout.startPositions[0][1]; ty > Layout.minY; ty -= RADIUS) {
			boolean collided = false;
			for(Iterator<Ball> iter = game.balls.iterator(); iter.hasNext(); ) {
				Ball ball = iter.next();
				if(ball == this) {
					continue;
				}
				if(VectorMath.length(new float[]{Layout.startPositions[0][0] - ball.getX(),
						ty - ball.getY()}) < DIAMETER) {
					collided = true;
				}
			}
			if(!collided) {
				x = Layout.startPositions[0][0];
				y = ty;
				pocketed = false;
				break;
			}
		}
	}
}
