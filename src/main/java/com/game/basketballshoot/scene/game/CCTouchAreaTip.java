/*
 * Shows white, half-transparent corner brackets as a touch-area hint for at most 3 seconds. show()
 * starts the timer only when the hint is hidden, update() ends it at 3 s, and draw() renders it
 * only on layer 6. init() resets the colour to white at alpha 0.5 and hides the hint. onTouch
 * returns false for every event.
 */
package com.game.basketballshoot.scene.game;

import com.game.basketballshoot.input.CCTouchEvent;
import com.game.basketballshoot.input.ITouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.utils.CCShapeRenderer;
import com.rabbit.gbd.graphics.utils.CCShapeRenderer.ShapeType;
import com.rabbit.gbd.math.Rectangle;

public class CCTouchAreaTip implements ITouch {
	protected Rectangle[] areas;
	protected float elapsed;
	protected boolean visible;
	protected CCShapeRenderer shapeRenderer;
	protected Rectangle noArea;
	protected float colorR;
	protected float colorG;
	protected float colorB;
	protected float alpha;

	public CCTouchAreaTip() {
		this.elapsed = 0.0F;
		this.shapeRenderer = new CCShapeRenderer();
		this.noArea = new Rectangle(-1.0F, -1.0F, -1.0F, -1.0F);
		this.areas = new Rectangle[3];
	
		// Builds three nested rectangles, each inset 123 horizontally and 70 vertically: i=0 gives
		// (30,30,740,420), i=1 gives (153,100,494,280) and i=2 gives (276,170,248,140).
		for(int i = 0; i < 3; ++i) {
			int ix = 30 + i * 123;
			int iy = 30 + i * 70;
			int iw = 740 - i * 123 * 2;
			int ih = 420 - i * 70 * 2;
			this.areas[i] = new Rectangle(ix, iy, iw, ih);
		}
	}

	public void init() {
		this.elapsed = 0.0F;
		this.visible = false;
		this.colorR = 1.0F;
		this.colorG = 1.0F;
		this.colorB = 1.0F;
		this.alpha = 0.5F;
	}

	public void update(float elapsed) {
		if (this.visible) {
			this.elapsed += elapsed;
			if (this.elapsed >= 3.0F) {
				// Clamping elapsed keeps it at exactly 3 once the hint hides.
				this.elapsed = 3.0F;
				this.visible = false;
			}
		}

	}

	public void show() {
		// Calling show() while the hint is visible does not restart the 3-second window.
		if (!this.visible) {
			this.elapsed = 0.0F;
			this.visible = true;
		}

	}

	public void hide() {
		this.visible = false;
	}

	@Override
	public boolean onTouch(CCTouchEvent touch) {
		return false;
	}

	public void draw(int layer) {
		// Draws only on layer 6 while visible. The eight bars form corner brackets around
		// the outer area, spanning roughly x 30 to 775 and y 30 to 455.
		if ((layer == 6) && (visible == true)) {
			shapeRenderer.setColor(colorR, colorG, colorB, alpha);
			shapeRenderer.begin(ShapeType.FilledRectangle);
			shapeRenderer.filledRect(30.0f,  30.0f, 160, 5.0f);
			shapeRenderer.filledRect(610, 30.0f, 160, 5.0f);
			shapeRenderer.filledRect(30.0f,  450.0f, 160, 5.0f);
			shapeRenderer.filledRect(615, 450.0f, 160, 5.0f);
			shapeRenderer.filledRect(30.0f,  30.0f, 5.0f, 100);
			shapeRenderer.filledRect(30.0f,  350, 5.0f, 100);
			shapeRenderer.filledRect(770.0f,  30.0f, 5.0f, 100);
			shapeRenderer.filledRect(770.0f,  350, 5.0f, 100);
			shapeRenderer.end();
			Gbd.canvas.flush();
		}

	}
}
