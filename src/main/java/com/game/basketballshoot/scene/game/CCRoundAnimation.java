/*
 * Plays the round intro as a five-state chain (0 to 4), moved on by setState. The backdrop grows
 * in while the round badge pops to 1.5x and settles at 1x. After a pause, the badge shrinks away
 * while a side sprite pops and settles. After another pause, a start sound plays and everything
 * fades out. init() resets every field and must run before update(), which advances the current
 * state and then draws. States 0 and 2 share the reversing flag to track their overshoot phase,
 * and each clears it when it finishes.
 */
package com.game.basketballshoot.scene.game;

import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.ui.CCUIDraw;
import com.rabbit.gbd.Gbd;

public class CCRoundAnimation {
	/**
	 * Sprite IDs for digits 0 to 9, indexed by digit value, for drawDecimal.
	 */
	public static final int[] digitSprites = new int[]{94, 95, 96, 97, 98, 99, 100, 101, 102, 103};
	protected int state;
	protected float introProgress;
	protected float timer;
	protected float badgeX;
	protected float badgeY;
	protected float digitX;
	protected float badgeScale;
	protected float sideX;
	protected float sideY;
	protected float sideScale;
	protected float alpha;
	protected boolean reversing;

	public void init() {
		this.introProgress = 0.0F;
		this.badgeScale = 0.0F;
		this.sideScale = 0.0F;
		this.alpha = 1.0F;
		this.timer = 0.0F;
		this.badgeX = 270.0F;
		// two-digit round numbers need the badge shifted left
		if (CCGlobal.round + 1 > 9) {
			this.badgeX -= 25.0F;
		}

		this.badgeY = 240.0F;
		// Puts the number just right of the badge, using sprite 92's getXHitR as the offset.
		this.digitX = this.badgeX + Gbd.canvas.getSprite(92).getXHitR();
		this.sideX = 400.0F;
		this.sideY = this.badgeY;
		this.reversing = false;
		this.setState(0);
	}

	public void update(float elapsed) {
		switch (this.state) {
			case 0:
				this.stepGrow(elapsed);
				break;
			case 1:
				this.stepWait(elapsed);
				break;
			case 2:
				this.stepBadge(elapsed);
				break;
			case 3:
				this.stepStart(elapsed);
				break;
			case 4:
				this.stepFade(elapsed);
		}

		this.draw();
	}

	protected final void stepGrow(float elapsed) {
		if (!this.reversing) {
			// introProgress grows at the same rate as badgeScale but stops at 1, reached after
			// about 0.19 s.
			this.introProgress += 5.3F * elapsed;
			if (this.introProgress > 1.0F) {
				this.introProgress = 1.0F;
			}

			// Example: reaching 1.5 at 5.3 per second takes about 0.28 s, then shrinking at 5 per
			// second back to 1.0 takes 0.1 s before state 1.
			this.badgeScale += 5.3F * elapsed;
			if (this.badgeScale > 1.5F) {
				this.badgeScale = 1.5F;
				this.reversing = true;
			}
		} else {
			this.badgeScale -= 5.0F * elapsed;
			if (this.badgeScale < 1.0F) {
				this.badgeScale = 1.0F;
				this.reversing = false;
				this.setState(1);
			}
		}

	}

	protected final void stepWait(float elapsed) {
		this.timer += elapsed;
		if (this.timer >= 0.5F) {
			// Resetting timer lets the next timed state count from zero.
			this.timer = 0.0F;
			this.setState(2);
		}

	}

	protected final void stepBadge(float elapsed) {
		float offset = 0.0F;
		if (!this.reversing) {
			this.sideScale += 4.6F * elapsed;
			if (this.sideScale > 1.5F) {
				this.sideScale = 1.5F;
				this.reversing = true;
			}

			// The badge shrinks while the side sprite grows; it reaches 0 after about 0.22 s,
			// which stops draw() from showing the badge and number.
			this.badgeScale -= 4.6F * elapsed;
			if (this.badgeScale < 0.0F) {
				this.badgeScale = 0.0F;
			}
		} else {
			this.sideScale -= 4.2F * elapsed;
			if (this.sideScale < 1.0F) {
				this.sideScale = 1.0F;
				this.reversing = false;
				this.setState(3);
			}
		}

		// The offset lifts both sprites while the side scale is below 1. Example: sideScale 0.5
		// gives offset 15, so sideY is 225 and badgeY is 255. At scale 0, badgeY is 240, the same
		// as its init value, so the badge does not jump.
		if (this.sideScale <= 1.0F) {
			offset = (1.0F - this.sideScale) * 30.0F;
		}

		this.sideY = 240.0F - offset;
		this.badgeY = 270.0F - offset;
	}

	protected final void stepStart(float elapsed) {
		this.timer += elapsed;
		if (this.timer >= 0.2F) {
			this.timer = 0.0F;
			this.setState(4);
			// The start sound plays once, on the move into the fade state.
			CCMedia.playGameStart();
		}

	}

	protected final void stepFade(float elapsed) {
		this.alpha -= 6.0F * elapsed;
		if (this.alpha < 0.0F) {
			this.alpha = 0.0F;
			// alpha is clamped at 0, so each later update in this state drops it below 0 again and
			// posts the message again.
			CCPub.messageManager.add(0, 2, 0);
		}

	}

	protected final void draw() {
		Gbd.canvas.writeSprite(91, 400, 240, 6, 1.0F, 1.0F, 1.0F, this.alpha, 401.0F, this.introProgress, 0.0F, false, false);
		if (this.badgeScale > 0.0F) {
			Gbd.canvas.writeSprite(92, this.badgeX, this.badgeY, 6, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, this.badgeScale, 0.0F, false, false);
			// The number shown is CCGlobal.round plus one, the same value init() checks to shift
			// the badge for two digits.
			CCUIDraw.drawDecimal(CCGlobal.round + 1, (int) this.digitX, (int) this.badgeY + 4, 6, 50, 0, 1.0F, this.badgeScale, digitSprites);
		}

		if (this.sideScale > 0.0F) {
			Gbd.canvas.writeSprite(93, this.sideX, this.sideY, 6, 1.0F, 1.0F, 1.0F, this.alpha, 1.0F, this.sideScale, 0.0F, false, false);
		}

	}

	protected final void setState(int state) {
		this.state = state;
	}
}
