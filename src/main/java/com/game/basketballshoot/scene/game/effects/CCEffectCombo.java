/*
 * Shows a combo label, a hit sprite chosen by kind with the combo count drawn in a matching digit
 * set, at a random spot in x 200–264, y 194–256. The states are 1 grow, 2 hold for 1s, 3 fade and
 * 0 idle, which also marks the instance as free. update advances the state and then draws. The
 * manager calls init and then placeAt, so the position from placeAt replaces the one init picked.
 */
package com.game.basketballshoot.scene.game.effects;

import com.game.basketballshoot.pub.CCGlobal;
import com.game.basketballshoot.ui.CCUIDraw;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.g2d.CCCanvas;
import com.rabbit.gbd.math.MathUtils;

public class CCEffectCombo implements IEffect {
    /**
     * kind indexes both this array and NUMBER_FRAMES, so it must be 0, 1 or 2.
     */
    protected static final int[] HIT_FRAMES = new int[]{38, 39, 40};
    /**
     * Each row holds ten frames, one for each digit 0–9.
     */
    public static final int[][] NUMBER_FRAMES = new int[][]{{41, 42, 43, 44, 45, 46, 47, 48, 49, 50}, {51, 52, 53, 54, 55, 56, 57, 58, 59, 60}, {61, 62, 63, 64, 65, 66, 67, 68, 69, 70}};
    protected int x;
    protected int y;
    protected int kind;
    protected int comboCount;
    protected float elapsed;
    protected float scale;
    protected float alpha;
    protected int state;

    public CCEffectCombo() {
        setState(0);
    }

    protected void setState(int state) {
        this.state = state;
    }

    /**
     * The combo count is copied at spawn, so later changes to CCGlobal.combo don't alter a
     * label already showing.
     */
    public void init(int kind) {
        // When the effect is spawned through the manager, placeAt rerolls these values.
        x = MathUtils.random(200, 264);
        y = MathUtils.random(194, 256);
        this.kind = kind;
        comboCount = CCGlobal.combo;
        elapsed = 0.0f;
        scale = 0.0f;
        alpha = 1.0f;
        setState(1);
    }

    // Picks a random spot; if it overlaps sprite 24 at (x, y), moves the label to its right
    public void placeAt(int x, int y) {
    	CCCanvas canvas = Gbd.canvas;
    	this.x = MathUtils.random(200, 264);
        this.y = MathUtils.random(194, 256);
        if (canvas.collideSpriteonSprite(24, x, y, 38, this.x, this.y)) {
            // The new x is the reference x plus the right hit extent of sprite 24 and the left hit
            // extent of sprite 38; the test and the offset use sprite 38 for every kind.
            this.x = canvas.getSprite(24).getXHitR() + x + canvas.getSprite(38).getXHitL();
            // Only x is pinned; y is rerolled and the new spot is not tested again.
            this.y = MathUtils.random(194, 256);
        }
    }

    @Override
    public void update(float delta) {
        switch (state) {
            case 1:
                updateGrow(delta);
                break;
            case 2:
                updateHold(delta);
                break;
            case 3:
                updateFade(delta);
        }
        draw();
    }

    protected final void updateGrow(float delta) {
        // Full scale is reached in about 0.19s (1 / 5.3).
        scale += 5.3f * delta;
        if (scale >= 1.0f) {
            scale = 1.0f;
            setState(2);
        }
    }

    protected final void updateHold(float delta) {
        elapsed += delta;
        if (elapsed >= 1.0f) {
            setState(3);
        }
    }

    protected final void updateFade(float delta) {
        // At 2 per second the fade lasts 0.5s.
        alpha -= 2.0f * delta;
        if (alpha <= 0.0f) {
            alpha = 0.0f;
            setState(0);
        }
    }

    protected void draw() {
        // On the frame that ends the fade, alpha is 0, so nothing is drawn.
        if (alpha != 0.0f && scale != 0.0f) {
        	Gbd.canvas.writeSprite(HIT_FRAMES[kind], x, y, 1, 1.0f, 1.0f, 1.0f, alpha, scale, scale, 0.0f, false, false);
            int tx;
            // A one-digit count starts 44 left of the hit sprite and a longer one 30 left.
            if (comboCount < 10) {
                tx = x - 44;
            } else {
                tx = x - 30;
            }
            CCUIDraw.drawDecimal(comboCount, tx, y - 15, 1, 30, 1, scale, scale, alpha, NUMBER_FRAMES[kind]);
        }
    }

    @Override
    public boolean isFinished() {
        return state == 0;
    }

    public void reset() {
        setState(0);
    }
}
