package com.game.basketballshoot.scene.game.effects;

/**
 * Restarting mid-animation keeps the current scale, so the grow phase resumes from wherever it is
 * instead of jumping back to 1.0.
 */
public class CCBonusAnimation {
	protected int state;
    public float scale;
    
    public CCBonusAnimation() {
    	scale = 1.0f;
    	state = 0;
    }
    
    public void start() {
    	state = 1;
    }

    // state 1 grows the scale to 1.5, state 2 shrinks it back to 1.0, state 0 is idle
    public void update(float delta) {
		switch (state) {
			case 1:
				scale += 5.3f * delta;
				if (scale >= 1.5f) {
					scale = 1.5f;
					state = 2;
				}
				break;
			case 2:
				scale -= 5.0f * delta;
				if (scale <= 1.0f) {
					scale = 1.0f;
					state = 0;
				}
				break;
		}
    }
}
