/*
 * Shows the local high-score list with one button. open resets the blink and the touch dispatcher,
 * then starts and registers the button. update advances the button, makes the player's ranked
 * score blink, and draws the list. A localScoreRank of -1 means no row is highlighted and the
 * blink does not advance.
 */
package com.game.basketballshoot.scene.game;

import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.ui.CCButton;
import com.game.basketballshoot.ui.CCUIDraw;
import com.rabbit.gbd.Gbd;

public class CCLocalScore {
	protected static final float rankLayout[][] = { { 13.0F,1327.0F,404.0F,727.0F,404.0F,0.45F,0.05F,3.0F,1.0F } };
	
	protected CCButton buttons[];
	
	protected int blinkFrame;
	/**
	 * A fixed-point timer at 65536 per second; each 21845 advances blinkFrame through 0, 1, 2, so
	 * the frame changes about three times a second.
	 */
	protected int blinkTimer;
	
	public CCLocalScore() {
		super();
		
		buttons = new CCButton[1];
		
		for(int i = 0; i < 1; ++i)
			buttons[i] = new CCButton();
	}
	
	protected void layoutButtons() {
		int buttonCount = rankLayout.length;
		for (int i = 0; i < buttonCount; i++) {
			buttons[i].start((int)rankLayout[i][0], (int)rankLayout[i][1], (int)rankLayout[i][2], (int)rankLayout[i][3], (int)rankLayout[i][4], rankLayout[i][5], rankLayout[i][6], (int)rankLayout[i][7], rankLayout[i][8] != 0.0F);
		}
	}
	
	public void open(){
		blinkTimer = (this.blinkFrame = 0);
		CCMain.touchDispatcher.init();
		layoutButtons();
		
		for (CCButton button : buttons) {
			CCMain.touchDispatcher.addTouch(button);
		}
	}
	
	public void update(float deltaSeconds){
		for (CCButton button : buttons) {
			button.update(deltaSeconds);
		}
		if (CCGlobal.localScoreRank != -1) {
			// At a dt of 0.016 this adds 1048, so blinkFrame steps about every 21 frames.
			this.blinkTimer = ((int)(this.blinkTimer + 65536.0F * deltaSeconds));
			if (this.blinkTimer >= 21845) {
				this.blinkTimer -= 21845;
				this.blinkFrame = ((this.blinkFrame + 1) % 3);
			}
		}
		drawScores(deltaSeconds);
	}
	
	protected void drawScores(float deltaSeconds) {
		Gbd.canvas.writeSprite(91, 400, 240, 2, 1.0F, 1.0F, 1.0F, 1.0F, 401, 7, 0.0F, false, false);
		
		int[] scores = CCGlobal.localScores;
		int scoresCount = scores.length;
		int y = 138;
		// Rows are 28 px apart from y 138. The ranked row uses digitSpritesC and is hidden while
		// blinkFrame is 2, so it shows for two thirds of each cycle.
		for (int i = 0; i < scoresCount; i++) {
			Gbd.canvas.writeSprite(164, 192, y, 2);
			CCUIDraw.drawDecimal(i + 1, 208, y, 2, 21, 0, CCGamePass.digitSpritesB);
			if (CCGlobal.localScoreRank != i) {
				CCUIDraw.drawDecimal(scores[i], 480, y, 2, 21, 1, CCGamePass.digitSpritesB);
			} 
			else if (this.blinkFrame < 2) {
				CCUIDraw.drawDecimal(scores[i], 480, y, 2, 21, 1, CCGamePass.digitSpritesC);
			}
			y += 28;
		}
	}
}
