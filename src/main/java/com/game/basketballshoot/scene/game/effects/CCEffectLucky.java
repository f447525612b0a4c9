/*
 * Pops a fixed sprite at (175, 130): its scale grows from 0 to 1 at 5.3 per second, it holds for
 * 1s, then its alpha fades at 2.5 per second over about 0.4s. The states run 1, 2, 3 and then 0,
 * which also marks the instance as free for the manager's pool. update advances the state and then
 * draws.
 */
package com.game.basketballshoot.scene.game.effects;

import com.rabbit.gbd.Gbd;

public class CCEffectLucky implements IEffect {
    protected int x;
    protected int y;
    protected float elapsed;
    protected float scale;
    protected float alpha;
    protected int state;

    public CCEffectLucky() {
        setState(0);
    }

    protected void setState(int state) {
        this.state = state;
    }

    /**
     * kind is not used; the manager passes 0.
     */
    public void init(int kind) {
        x = 175;
        y = 130;
        elapsed = 0.0f;
        scale = 0.0f;
        alpha = 1.0f;
        setState(1);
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
        alpha -= 2.5f * delta;
        if (alpha <= 0.0f) {
            alpha = 0.0f;
            setState(0);
        }
    }

    protected void draw() {
    	// This draws on every update call, including the last one, when alpha is 0.
    	Gbd.canvas.writeSprite(72, x, y, 3, 1.0f, 1.0f, 1.0f, alpha, scale, scale, 0.0f, false, false);
    }

    @Override
    public boolean isFinished() {
        return state == 0;
    }

    public void reset() {
        setState(0);
    }
}
