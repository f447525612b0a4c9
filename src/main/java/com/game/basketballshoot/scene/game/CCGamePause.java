/*
 * Runs the pause overlay. open clears the touch dispatcher, registers all five buttons, copies the
 * three current mission ids, picks a layout table and its offsets by gameMode (0 shown, 1 hidden),
 * and starts the buttons. update draws the backdrop and title, plus the mission list only in mode
 * 0. It then updates each button and applies that button's offset while a banner is received.
 */
package com.game.basketballshoot.scene.game;

import com.adControler.FyAdControler;
import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.pub.CCPub;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.ui.CCButton;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.font.CCBitmapFont.HAlignment;

public class CCGamePause {
	/**
	 * The rows use the same column format as the other layout tables. Column 0 is also checked in
	 * layoutButtons for the values 7 and 8.
	 */
	protected static final float shownLayouts[][] = {
		{ 5.0F,176.0F,615.0F,176.0F,375.0F,0.55F,0.05F,7.0F,1.0F },
		{6.0F,400.0F,615.0F,400.0F,375.0F,0.55F,0.05F,7.0F,1.0F},
		{2.0F,624.0F,615.0F,624.0F,375.0F,0.55F,0.05F,7.0F,1.0F},
		{7.0F,688.0F,692.0F,688.0F,452.0F,0.55F,0.05F,7.0F,1.0F},
		{8.0F,772.0F,692.0F,772.0F,452.0F,0.55F,0.05F,7.0F,1.0F}};	
	/**
	 * Indexed in parallel with buttons. Both offset tables have five entries, one per button.
	 */
	protected static final int shownOffsets[] = { -16,-16,-16, 0, 0 };

	protected static final float hiddenLayouts[][] = { { 5.0F,-80.0F,168.0F,400.0F,168.0F,0.35F,0.05F,7.0F,1.0F }, { 6.0F,880.0F,250.0F,400.0F,250.0F,0.35F,0.05F,7.0F,1.0F }, { 2.0F,-80.0F,332.0F,400.0F,332.0F,0.35F,0.05F,7.0F,1.0F }, { 7.0F,360.0F,886.0F,360.0F,406.0F,0.55F,0.05F,7.0F,1.0F }, { 8.0F,440.0F,886.0F,440.0F,406.0F,0.55F,0.05F,7.0F,1.0F } };
	protected static final int hiddenOffsets[] = { -32,-32,-32, -36, -36 };
			
	protected float activeLayout[][];
	protected int activeOffsets[];
	
	/**
	 * The mission ids copied at open; they index missionTexts, missionStates and the ball sprite
	 * tables.
	 */
	protected int rewardTypes[] = new int[3];
	protected CCButton buttons[];
	
	public CCGamePause() {
		super();
		buttons = new CCButton[5];
		for(int i = 0; i < 5; ++i)
			buttons[i] = new CCButton();
	}
	
	public void open(){
		FyAdControler.showBannerBottom();
		CCMain.touchDispatcher.init();
		for (CCButton button : buttons) {
			CCMain.touchDispatcher.addTouch(button);
		}
		for (int i = 0; i < 3; i++) {
			this.rewardTypes[i] = CCGlobal.currentMissions[i];
		}
		switch (CCGlobal.gameMode) {
		case 0: 
			activeLayout = shownLayouts;
			activeOffsets = shownOffsets;
			break;
		case 1: 
			activeLayout = hiddenLayouts;
			activeOffsets = hiddenOffsets;
			break;
		}
		layoutButtons();
	}
	
	protected void layoutButtons() {
		int buttonCount = activeLayout.length;
		for (int i = 0; i < buttonCount; i++) {
			this.buttons[i].start((int) activeLayout[i][0], (int)this.activeLayout[i][1], (int) activeLayout[i][2], (int)activeLayout[i][3], (int)activeLayout[i][4], activeLayout[i][5], activeLayout[i][6], (int)activeLayout[i][7], activeLayout[i][8] != 0.0F);
			
			// Buttons 7 and 8 switch to frame 9 or 10 when music or sound is disabled at the time
			// of opening.
			switch ((int) activeLayout[i][0]) {
			case 7: 
				if (!Gbd.audio.getMusicEnable()) {
					this.buttons[i].setFrame(9);
				}
				break;
			case 8: 
				if (!Gbd.audio.getSoundEnable()) {
					this.buttons[i].setFrame(10);
				}
				break;
			}
		}
	}
	
	public void update(float deltaSeconds){
		drawFrame();
		
		int buttonIdx = 0;
		for (CCButton button : buttons) {
			button.update(deltaSeconds);
			
			if (FyAdControler.isBannerReceived()) {
				button.setOffsetY(activeOffsets[buttonIdx]);
			} 
			else {
				button.setOffsetY(0);
			}
			buttonIdx++;
		}
	}
	
	protected final void drawFrame() {
		int bannerOffset = 0;
		Gbd.canvas.writeSprite(91, 400, 240, 7, 1.0F, 1.0F, 1.0F, 1.0F, 401, 7, 0.0F, false, false);
		
		if (FyAdControler.isBannerReceived()) {
			// The title and missions move up 16 px when a banner is present.
			bannerOffset = -16;
		}
		Gbd.canvas.writeSprite(151, 400, bannerOffset + 86, 7);
		drawMissions(bannerOffset, 7);
	}
	
	/**
	 * Draws three mission rows, 65 px apart from y 162 plus bannerOffset, and only in gameMode 0.
	 */
	protected void drawMissions(int bannerOffset, int layer) {
		if (CCGlobal.gameMode == 0) {
			CharSequence[] missionTexts = CCMissionListener.missionTexts;
			int y = bannerOffset + 162;
			for (int i = 0; i < 3; i++) {
				Gbd.canvas.writeSprite(189, 400, y, layer);
				int missionIndex = this.rewardTypes[i];
				switch (missionIndex) {
				// An active (state 1) mission 9 or 1 appends the number left to reach 20 or 30.
				// For example, luckBallCount 5 gives ",15 to go."
				case 9: 
					if (CCGlobal.missionStates[missionIndex] == 1) {
						Gbd.fontCache.writeString(missionTexts[missionIndex] + "," + (20 - CCGlobal.luckBallCount) + " to go.", 0, 380, y - 10, layer + 1, 1.0F, 1.0F, 1.0F, 1.0F, 0.6f, 1.0F, HAlignment.CENTER);
					} 
					else {
						Gbd.fontCache.writeString(missionTexts[missionIndex] + ".", 0, 380, y - 10, layer + 1, 1.0F, 1.0F, 1.0F, 1.0F, 0.6f, 1.0F, HAlignment.CENTER);
					}
					break;
				case 1: 
					if (CCGlobal.missionStates[missionIndex] == 1) {
						Gbd.fontCache.writeString(missionTexts[missionIndex] + "," + (30 - CCGlobal.cleanBallCount) + " to go.", 0, 380, y - 10, layer + 1, 1.0F, 1.0F, 1.0F, 1.0F, 0.6f, 1.0F, HAlignment.CENTER);
					} 
					else {
						Gbd.fontCache.writeString(missionTexts[missionIndex] + ".", 0, 380, y - 10, layer + 1, 1.0F, 1.0F, 1.0F, 1.0F, 0.6f, 1.0F, HAlignment.CENTER);
					}
					break;
				default: 
					Gbd.fontCache.writeString(missionTexts[missionIndex], 0, 380, y - 10, layer + 1, 1.0F, 1.0F, 1.0F, 1.0F, 0.6f, 1.0F, HAlignment.CENTER);
				}
				
				// State 1 draws sprite 187. State 2 draws the mission's ball and overlay sprites,
				// then sprite 188. Any other state adds nothing.
				switch (CCGlobal.missionStates[missionIndex]) {
				case 1: 
					Gbd.canvas.writeSprite(187, 607, y, layer);
					break;
				case 2: 
					Gbd.canvas.writeSprite(CCPub.ballSpriteIds[missionIndex], 600, y, layer);
					Gbd.canvas.writeSprite(CCPub.ballOverlaySpriteIds[missionIndex], 600, y, layer);
					Gbd.canvas.writeSprite(188, 607, y, layer);
				}
				y += 65;
			}
		}
	}
}
