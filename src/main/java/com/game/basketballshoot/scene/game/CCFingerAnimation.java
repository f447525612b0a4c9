/*
 * Animates the hint finger from a looping timer. Only visible and dragHere decide what update
 * draws, and dragHere stays set across hide and show until showDefault clears it.
 */
package com.game.basketballshoot.scene.game;

import com.rabbit.gbd.Gbd;

/**
 * The hint finger (sprite 174). The plain hint taps the middle of the play area; the drag-here
 * hint drags from the middle, where a throw should start, down to the right.
 */
public class CCFingerAnimation {
	/**
	 * show restarts each 1.2 s loop at progress 0.
	 */
	private static final float CYCLE = 1.2F;

	protected boolean visible;
	protected boolean dragHere;
	protected float timer;

	public void show() {
		visible = true;
		timer = 0.0F;
	}

	public void hide() {
		visible = false;
	}

	public void showDragHere() {
		dragHere = true;
		show();
	}

	/** Back to the plain hint; whether it shows is left as it is. */
	public void showDefault() {
		dragHere = false;
	}

	public boolean isShowingDragHere() {
		return dragHere;
	}

	public void update(float dt) {
		if (!visible) {
			return;
		}
		// The modulo wraps the timer even after a long frame: 1.1 + 0.3 gives 0.2. The drag hint
		// slides from 400, 240 to 500, 396 and then jumps back, so at progress 0.5 it is at 450,
		// 318. The plain hint draws sprite 176 only in the first 0.6 s of each loop.
		timer = (timer + dt) % CYCLE;
		float progress = timer / CYCLE;
		if (dragHere) {
			Gbd.canvas.writeSprite(174, 400 + 100 * progress, 240 + 156 * progress, 6);
		} else {
			if (progress < 0.5F) {
				Gbd.canvas.writeSprite(176, 400, 240, 6);
			}
			Gbd.canvas.writeSprite(174, 400, 240, 6);
		}
	}
}
