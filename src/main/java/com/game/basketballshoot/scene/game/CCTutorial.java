/*
 * Plays a scripted shooting demo on the first ball that shows its guide. Once both buttons report
 * state 1, a fake touch presses at (500,100), drags toward (600,256) and releases. It then waits
 * for that ball to reach the top and repeats. start() must be called first with the ball array; it
 * resets the dispatcher, state and cursor and registers the buttons. update() updates the buttons,
 * advances the state and draws the hand sprites. One CCTouchEvent is reused for every fake event,
 * with only its action and coordinates changed.
 */
package com.game.basketballshoot.scene.game;

import com.game.basketballshoot.input.CCTouchEvent;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.ui.CCButton;
import com.rabbit.gbd.Gbd;

public class CCTutorial {
	/**
	 * Two rows of nine arguments for CCButton.start, cast in the same way as in layoutButtons.
	 */
	protected static final float[][] buttonLayouts = {{16.0F, 1327.0F, 356.0F, 727.0F, 356.0F, 0.35F, 0.05F, 1.0F, 1.0F},
		{17.0F, 1327.0F, 424.0F, 727.0F, 424.0F, 0.45F, 0.05F, 1.0F, 1.0F}};
	protected CCButton[] buttons;
	protected int state;
	protected float timer;
	protected int touchX;
	protected int touchY;
	protected boolean touchActive;
	protected CCTouchEvent touchEvent;
	protected CCLogicBall[] balls;
	protected int activeBallIndex;

	public CCTutorial() {
		this.touchEvent = new CCTouchEvent();
		this.buttons = new CCButton[2];
		for (int i = 0; i < 2; ++i) {
			this.buttons[i] = new CCButton();
		}
	}

	public void start(CCLogicBall[] balls) {
		CCMain.touchDispatcher.init();
		this.balls = balls;
		this.setState(0);
		this.touchActive = false;
		this.timer = 0.0F;
		this.touchX = 500;
		this.touchY = 100;
		this.layoutButtons();
		
		for (CCButton button : this.buttons) {
			CCMain.touchDispatcher.addTouch(button);
		}
	}

	protected void layoutButtons() {
		int length = buttonLayouts.length;
		
		for (int i = 0; i < length; ++i) {
			this.buttons[i].start((int)buttonLayouts[i][0], (int)buttonLayouts[i][1], (int)buttonLayouts[i][2],
					(int)buttonLayouts[i][3], (int)buttonLayouts[i][4], buttonLayouts[i][5], buttonLayouts[i][6],
					(int)buttonLayouts[i][7], buttonLayouts[i][8] != 0);
		}

	}

	// picks the first ball showing its guide, or ball 0 if none does
	protected void findActiveBall() {
		this.activeBallIndex = 0;
		
		for (CCLogicBall ball : this.balls) {
			if (ball.isGuideVisible()) {
				return;
			}
			++this.activeBallIndex;
		}

		// No ball showed its guide, so the counter has run past the array and falls back to 0.
		this.activeBallIndex = 0;
	}

	public void update(float elapsed) {
		for (CCButton button : this.buttons) {
			button.update(elapsed);
		}

		switch (this.state) {
			case 0:
				this.waitForButtons();
				break;
			case 1:
				this.stepPress(elapsed);
				break;
			case 2:
				this.stepDrag(elapsed);
				break;
			case 3:
				this.stepRelease(elapsed);
				break;
			case 4:
				this.stepWaitForBall(elapsed);
		}

		this.draw();
	}

	protected void waitForButtons() {
		for (CCButton button : this.buttons) {
			// Stays in state 0 until every button reports state 1.
			if (button.getState() != 1) {
				return;
			}
		}

		this.setState(1);
	}

	protected final void stepPress(float elapsed) {
		this.timer += elapsed;
		if (this.timer >= 0.5F) {
			this.timer = 0.0F;
			this.touchX = 500;
			this.touchY = 100;
			this.touchActive = true;
			this.setState(2);
			this.findActiveBall();
			// The fake gesture sends action 0 once here, action 2 on each drag frame, and action 1
			// at release.
			this.touchEvent.setAction(0);
			this.touchEvent.setX(this.touchX);
			this.touchEvent.setY(this.touchY);
			this.balls[this.activeBallIndex].onTouch(this.touchEvent);
		} else {
			// Multiplying by 0 keeps the cursor still at (500,100) during the 0.5 s wait.
			this.touchX = (int) (500.0F + this.timer * 0.0F);
			this.touchY = (int) (100.0F + this.timer * 0.0F);
		}

	}

	protected final void stepDrag(float elapsed) {
		// After 1.3 s the timer runs at one tenth speed, so the last 0.7 s takes 7 s. At 1.3 s the
		// cursor is at (565,201).
		if (this.timer >= 1.3F) {
			this.timer += 0.1F * elapsed;
		} else {
			this.timer += elapsed;
		}

		if (this.timer >= 2.0F) {
			this.timer = 0.0F;
			this.setState(3);
			// These end values equal the drag formula at timer 2.0: 500+50*2 = 600 and 100+78*2 =
			// 256.
			this.touchX = 600;
			this.touchY = 256;
			this.touchEvent.setAction(2);
		} else {
			this.touchX = (int) (500.0F + 50.0F * this.timer);
			this.touchY = (int) (100.0F + 78.0F * this.timer);
			this.touchEvent.setAction(2);
		}

		// A drag event goes to the ball on every frame, including the last one at the end point.
		this.touchEvent.setX(this.touchX);
		this.touchEvent.setY(this.touchY);
		this.balls[this.activeBallIndex].onTouch(this.touchEvent);
	}

	protected final void stepRelease(float elapsed) {
		this.timer += elapsed;
		// The release comes after holding the end point for 1 s.
		if (this.timer >= 1.0F) {
			this.timer = 0.0F;
			this.touchActive = false;
			this.setState(4);
			this.touchEvent.setAction(1);
			this.touchEvent.setX(this.touchX);
			this.touchEvent.setY(this.touchY);
			this.balls[this.activeBallIndex].onTouch(this.touchEvent);
		}

	}

	protected final void stepWaitForBall(float elapsed) {
		// Once the ball reaches the top, the cursor resets and the press step starts again with
		// timer already at 0.
		if (this.balls[this.activeBallIndex].getReachedTop()) {
			this.touchX = 500;
			this.touchY = 100;
			this.setState(1);
		}

	}

	protected final void draw() {
		// Sprite 173 is always drawn, sprite 176 only while the fake touch is held, and sprite 174
		// always follows the cursor.
		Gbd.canvas.writeSprite(173, 202, 340, 6);
		if (this.touchActive) {
			Gbd.canvas.writeSprite(176, this.touchX, this.touchY, 6);
		}

		Gbd.canvas.writeSprite(174, this.touchX, this.touchY, 6);
	}

	protected final void setState(int state) {
		this.state = state;
	}
}
