/*
 * Shows a three-button overlay on a dimmed backdrop, with the buttons placed from a fixed table.
 * The buttons and panel art move up when a top banner has been received. Call show() first: it
 * resets the touch dispatcher, lays out the buttons and registers them. After that, update()
 * checks the banner again each frame, updates the buttons and draws.
 */
package com.game.basketballshoot.scene.game;

import com.adControler.FyAdControler;
import com.game.basketballshoot.scene.CCMain;
import com.game.basketballshoot.ui.CCButton;
import com.rabbit.gbd.Gbd;

public class CCRate {
	/**
	 * Each row holds the nine arguments for CCButton.start, in order. Columns 0 to 4 and column 7
	 * are cast to int, and a non-zero last column becomes true.
	 */
	protected static final float[][] buttonLayouts = {
		{14f, 206f, 528f, 206f, 412f, 0.25f, 0.05f, 7f, 1f}, 
		{15f, 400f, 528f, 400f, 412f, 0.25f, 0.05f, 7f, 1f}, 
		{20f, 594f, 531f, 594f, 415f, 0.25f, 0.05f, 7f, 1f}
	};
	/**
	 * Vertical offset for each button while a banner is present, indexed like buttonLayouts.
	 */
	protected static final int[] bannerOffsets = {-48, -48, -48};
	
	protected CCButton[] buttons = new CCButton[3];
	protected int bannerOffset;
	
	public CCRate() {
		for(int i = 0; i < 3; i++) {
			this.buttons[i] = new CCButton();
		}
	}

	public void show() {
		FyAdControler.showBannerTop();
		CCMain.touchDispatcher.init();
		
		if(FyAdControler.isBannerReceived()) {
			this.bannerOffset = -40;
		} else {
			this.bannerOffset = 0;
		}
		
		this.layoutButtons();
		
		for(CCButton button : this.buttons) {
			CCMain.touchDispatcher.addTouch(button);
		}
	}
	
	protected void layoutButtons() {
		// The loop runs to the table length, so buttonLayouts must never have more rows than the
		// three-element buttons array.
		int btnCount = buttonLayouts.length;
		
		for(int i = 0; i < btnCount; i++) {
			this.buttons[i].start((int)buttonLayouts[i][0], (int)buttonLayouts[i][1], (int)buttonLayouts[i][2], (int)buttonLayouts[i][3], (int)buttonLayouts[i][4], buttonLayouts[i][5], buttonLayouts[i][6], (int)buttonLayouts[i][7], !(buttonLayouts[i][8] == 0f));
			
			if(FyAdControler.isBannerReceived()) {
				this.buttons[i].setOffsetY(bannerOffsets[i]);
			}
		}
	}
	
	public void update(float elapsed) {
		if(FyAdControler.isBannerReceived()) {
			this.bannerOffset = -40;
		} else {
			this.bannerOffset = 0;
		}
		
		int index = 0;
		
		for(CCButton button : this.buttons) {
			button.update(elapsed);
			// The offset is set again every frame, so buttons follow a banner that appears or goes
			// away after show().
			if(FyAdControler.isBannerReceived()) {
				button.setOffsetY(bannerOffsets[index]);
			} else {
				button.setOffsetY(0);
			}
			
			++index;
		}
		
		this.draw();
	}
	
	public void draw() {
		// The backdrop stays fixed at screen centre (400, 240); the four panel sprites below shift
		// by bannerOffset, which is 0 or -40.
		Gbd.canvas.writeSprite(91, 400, 240, 6, 1f, 1f, 1f, 1f, 401, 7, 0f, false, false);
		Gbd.canvas.writeSprite(161, 400, 214 + this.bannerOffset, 6);
		Gbd.canvas.writeSprite(167, 358, 138 + this.bannerOffset, 6);
		Gbd.canvas.writeSprite(168, 584, 138 + this.bannerOffset, 6);
		Gbd.canvas.writeSprite(169, 400, 262 + this.bannerOffset, 6);
	}
}
