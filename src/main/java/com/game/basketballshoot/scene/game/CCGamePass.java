/*
 * Shows the end-of-level summary screen. init folds the level's thrown count, scored count and
 * level score into the global totals, records the hit percentage before and after that, and clears
 * the touch dispatcher. update then runs a three-state machine and redraws the HUD on every call:
 * state 0 waits 1.5 s, state 1 moves the gained score into the displayed tally, and state 2 runs
 * the buttons. The buttons are laid out and registered for touch only when the tally finishes, so
 * init must run before update.
 */
package com.game.basketballshoot.scene.game;

import com.adControler.FyAdControler;
import com.game.basketballshoot.media.CCMedia;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.ui.CCButton;
import com.game.basketballshoot.ui.CCUIDraw;
import com.rabbit.gbd.Gbd;

public class CCGamePass {
	/** Digit sprite ids 114..123 */
	public static final int[] digitSpritesA = { 114, 115, 116,
			117, 118, 119,
			120, 121, 122,
			123 };
	
	/** Digit sprite ids 125..134 */
	public static final int[] digitSpritesB = { 125, 126, 127,
			128, 129, 130,
			131, 132, 133,
			134 };
	
	/** Digit sprite ids 135..144 */
	public static final int[] digitSpritesC = { 135, 136, 137,
			138, 139, 140,
			141, 142, 143,
			144 };
	
	/**
	 * Each row is handed to CCButton.start in column order: columns 0 to 4 and 7 are cast to int,
	 * and column 8 becomes a boolean that is true when nonzero.
	 */
	protected static final float buttonLayouts[][] = { 
		{ 2.0F,256.0F,528.0F,256.0F,412.0F,0.25F,0.05F,7.0F,1.0F },
		{ 3.0F,544.0F,528.0F,544.0F,412.0F,0.25F,0.05F,7.0F,1.0F }
		};
	
	/**
	 * Per-button Y offsets, used only while a banner has been received.
	 */
	protected static final int buttonOffsets[] = { -48,-48};
	
	protected float passX;
	protected float passY;
	protected float numberX;
	
	/**
	 * Set to -40 while a banner is received and 0 otherwise, and added to every HUD y position;
	 * update re-checks it each frame.
	 */
	protected int bannerOffset;
	protected CCButton buttons[];
	
	/**
	 * Seconds spent in the current state. It is reset on leaving state 0 and every 0.25 s in state
	 * 1.
	 */
	private float stateTimer;
	
	/**
	 * startRatio and endRatio are the hit percentages before and after this level; drawHud
	 * compares them to pick a trend sprite.
	 */
	private int startRatio;
	private int endRatio;
	private int gainedCount;
	private int tallyScore;
	private int bestScore;
	/**
	 * Part of gainedCount not yet moved into tallyScore; state 1 ends only when this reaches
	 * exactly 0.
	 */
	private int remainingCount;
	private int state;
	
	public CCGamePass() {
		super();
		
		buttons = new CCButton[2];
		for(int i = 0; i < 2; ++i)
			buttons[i] = new CCButton();
	}
	
	public void init(){
		FyAdControler.showBannerBottom();
		
		CCMain.touchDispatcher.init();
		
		// This must be computed before the totals are updated below. For example, 7 hits from 10
		// shots gives 70; 0 of 0 gives NaN, which the int cast turns into 0.
		startRatio = (int)((float) CCGlobal.totalHits / CCGlobal.totalShots * 100.0F);
		
		if (FyAdControler.isBannerReceived())
		{
			this.bannerOffset = -40;
		}
		else
		{
			this.bannerOffset = 0;
		}
		this.passX = (260.0F);
		// The shown round is round + 1. From 10 upward it has two digits, so the label moves
		// 25 left; for example, round 9 shows 10 at x 235.
		if (1 + CCGlobal.round > 9) {
			this.passX -= 25.0F;
		}
		this.passY = (109.0F);
		this.numberX = (this.passX + Gbd.canvas.getSprite(92).getXHitR());
		
		// Adding the level counts here is what makes endRatio differ from startRatio.
		CCGlobal.totalShots = CCGlobal.totalShots + CCGlobal.thrownCount;
		CCGlobal.totalHits = CCGlobal.totalHits + CCGlobal.scoredCount;
		
		this.endRatio = ((int)((float) CCGlobal.totalHits / CCGlobal.totalShots * 100.0F));
		this.gainedCount = CCGlobal.levelScore;

		this.remainingCount = this.gainedCount;
		// The tally starts at the old total and counts up on screen, while the global total
		// already holds the final value.
		this.tallyScore = CCGlobal.totalScore;
		CCGlobal.totalScore = CCGlobal.totalScore + this.gainedCount;
		if (CCGlobal.totalScore > CCGlobal.bestScore) {
			CCGlobal.bestScore = CCGlobal.totalScore;
		}
		this.bestScore = CCGlobal.bestScore;
		
		CCGlobal.startLives = CCGlobal.lives;
		CCGlobal.startCombo = CCGlobal.combo;
		
		CCPub.customStatistics1();
		
		for (CCButton button : buttons) {
			button.ready();
		}
		setState(0);
	}
	
	protected void layoutButtons() {
		int buttonCount = buttonLayouts.length;
		for (int i = 0; i < buttonCount; i++) {
			// The offset applies only if a banner exists at layout time; updateResult re-applies
			// or clears it every frame.
			this.buttons[i].start((int)buttonLayouts[i][0], (int)buttonLayouts[i][1], (int)buttonLayouts[i][2], (int)buttonLayouts[i][3], (int)buttonLayouts[i][4], buttonLayouts[i][5], buttonLayouts[i][6], (int)buttonLayouts[i][7], buttonLayouts[i][8]!=0.0F);
			if (FyAdControler.isBannerReceived())
			{
				this.buttons[i].setOffsetY(buttonOffsets[i]);
			}
		}
	}
	
	protected void setState(int state) {
		this.state = state;
	}
	
	public void update(float deltaSeconds){
		if (FyAdControler.isBannerReceived())
		{
			this.bannerOffset = -40;
		}
		else
		{
			this.bannerOffset = 0;
		}
		switch(state) {
		case 0:
			updateStart(deltaSeconds);
			break;
		case 1:
			updateCountDown(deltaSeconds);
			break;
		case 2:
			updateResult(deltaSeconds);
			break;
		}
		drawHud();
	}
	
	protected void updateStart(float deltaSeconds) {
		this.stateTimer += deltaSeconds;
		if (this.stateTimer >= 1.5F) {
			setState(1);
			this.stateTimer = 0.0F;
		}
	}
	
	/**
	 * Plays the countdown sound when the timer is at zero, that is, on the first call and again
	 * after each 0.25 s reset. The score step itself runs on every call, whatever the timer says.
	 */
	protected void updateCountDown(float deltaSeconds) {
		if (this.stateTimer == 0.0F) {
			CCMedia.playCountDown();
		}
		this.stateTimer += deltaSeconds;
		if (this.stateTimer >= 0.25D) {
			this.stateTimer = 0.0F;
		}
		
		// The step size comes from CCPub for the amount that is left, and the same amount moves
		// from remainingCount into tallyScore.
		int stepped = CCPub.getCountDownNum(this.remainingCount);
		
		
		this.remainingCount -= stepped;
		this.tallyScore += stepped;
		
		// Once the tally is done: show an interstitial, enter state 2, and register the buttons
		// with the dispatcher that init cleared.
		if (this.remainingCount == 0) {
			FyAdControler.showInterstitialAd();
			setState(2);
			
			layoutButtons();
			for (CCButton button : buttons) {
				CCMain.touchDispatcher.addTouch(button);
			}
		}
	}
	
	/**
	 * Re-applies the banner offset every frame, so the buttons move if a banner appears or goes
	 * away.
	 */
	protected void updateResult(float deltaSeconds) {
		int buttonIdx = 0;
		for (CCButton button : buttons) {
			button.update(deltaSeconds);
			if (FyAdControler.isBannerReceived())
			{
				button.setOffsetY(buttonOffsets[buttonIdx]);
			} 
			else {
				button.setOffsetY(0);
			}
			buttonIdx++;
		}
	}
	
	/**
	 * Draws four rows 44 px apart, starting at y 189 plus bannerOffset: hit percentage, gained,
	 * running tally and best. Sprite 146 is drawn when the percentage fell and 145 when it rose;
	 * neither is drawn when it is equal.
	 */
	protected void drawHud(){
		Gbd.canvas.writeSprite(91, 400, 240, 6, 1.0F, 1.0F, 1.0F, 1.0F, 401, 7, 0.0F, false, false);
		Gbd.canvas.writeSprite(161, 400, this.bannerOffset + 214, 6);
		Gbd.canvas.writeSprite(92, this.passX, this.passY + this.bannerOffset, 6);
		// Shows the round as round + 1, positioned after the label sprite's hit width.
		CCUIDraw.drawDecimal(1 + CCGlobal.round, (int)this.numberX, (int)this.passY + this.bannerOffset + 4, 6, 50, 0, 1.0F, 1.0F, CCRoundAnimation.digitSprites);
		
		int y = 189 + this.bannerOffset;
		Gbd.canvas.writeSprite(110, 334, y, 6);
		CCUIDraw.drawDecimal(this.endRatio, 564, y, 6, 17, 1, digitSpritesA);
		Gbd.canvas.writeSprite(124, 585, y, 6);
		if (this.startRatio > this.endRatio) {
			Gbd.canvas.writeSprite(146, 606, y, 6);
		} else if (this.startRatio < this.endRatio) {
			Gbd.canvas.writeSprite(145, 606, y, 6);
		}
		
		y += 44;
		Gbd.canvas.writeSprite(111, 334, y, 6);
		CCUIDraw.drawDecimal(this.gainedCount, 586, y, 6, 17, 1, digitSpritesA);
		
		y += 44;
		Gbd.canvas.writeSprite(112, 334, y, 6);
		CCUIDraw.drawDecimal(this.tallyScore, 585, y, 6, 20, 1, digitSpritesC);
		
		y += 44;
		Gbd.canvas.writeSprite(113, 334, y, 6);
		CCUIDraw.drawDecimal(this.bestScore, 585, y, 6, 20, 1, digitSpritesB);
	}
	
}
