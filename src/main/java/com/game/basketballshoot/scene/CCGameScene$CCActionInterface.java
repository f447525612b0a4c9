package com.game.basketballshoot.scene;

import com.rabbit.gbd.graphics.action.OnActionCompleted;
import com.rabbit.gbd.graphics.g2d.CanvasDrawListenner;

class CCGameScene$CCActionInterface implements OnActionCompleted, CanvasDrawListenner { 
	final CCGameScene scene;

	CCGameScene$CCActionInterface(CCGameScene scene) {
		this.scene = scene;
	}

	@Override
	public void fadeInCompleted() {
		this.scene.inputEnabled = true;
		if (!this.scene.tutorialActive) {
			// The raw 1 and 8 must match STATE_ROUND_INTRO and STATE_TUTORIAL.
			this.scene.setState(1);
		} else {
			this.scene.setState(8);
		}
	}

	@Override
	public void fadeOutCompleted() {
		this.scene.onExit();
	}

	@Override
	public void onDraw(int priority) {
		// touchAreaTip exists only after createWorld.
		if (this.scene.touchAreaTip != null) {
			this.scene.touchAreaTip.draw(priority);
		}
	}
}
