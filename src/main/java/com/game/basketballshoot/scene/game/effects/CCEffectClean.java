/*
 * Shows a count badge, sprite 71 with a prefix frame and digits, that rises from y 193 to y 115
 * while scaling from 0 to 1. It then holds for 1.25 seconds and fades out. The states are 1 enter,
 * 2 hold, 3 exit and 0 idle, which also marks the instance as free. update advances the state and
 * then draws.
 */
package com.game.basketballshoot.scene.game.effects;

import com.game.basketballshoot.ui.CCUIDraw;
import com.rabbit.gbd.Gbd;

public class CCEffectClean implements IEffect {
    /**
     * drawDecimal receives the whole array, and index 10 is also drawn on its own just before the
     * number.
     */
    protected static final int[] DIGIT_FRAMES = {73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83};
    protected float x;
    protected float y;
    protected float elapsed;
    protected float scale;
    protected int count;
    protected float alpha;
    protected float easeSpeed;
    protected int state;
    protected float startY;
    protected float endY;

    public CCEffectClean() {
        setState(0);
    }

    protected void setState(int state) {
        this.state = state;
    }

    /**
     * count is the number shown. The manager passes perfectStreak + 1.
     */
    public void init(int count) {
        setState(1);
        x = 104.0f;
        y = 193.0f;
        // startY is kept fixed so y is interpolated from a constant origin rather than from the
        // moving y.
        startY = y;
        endY = 115.0f;
        scale = 0.0f;
        elapsed = 0.0f;
        alpha = 1.0f;
        easeSpeed = 1.0f;
        this.count = count;
    }

    @Override
    public void update(float delta) {
        switch (state) {
            case 1:
                updateEnter(delta);
                break;
            case 2:
                updateHold(delta);
                break;
            case 3:
                updateExit(delta);
        }
        draw();
    }

    // Moves from startY to endY over 0.35s with an accelerating clock, scaling up alongside
    protected final void updateEnter(float delta) {
        // easeSpeed grows by 1.2 on each frame rather than each second; at 60 frames per second
        // elapsed passes 0.35 on about the tenth frame.
        elapsed += easeSpeed * delta;
        easeSpeed *= 1.2f;
        float base = elapsed;
        // Pinning base to 0.35 makes y land exactly on endY, and zeroing elapsed lets the hold
        // timer start fresh.
        if (elapsed >= 0.35f) {
            elapsed = 0.0f;
            base = 0.35f;
            scale = 1.0f;
            setState(2);
        } else {
            scale = elapsed / 0.35f;
        }
        // Halfway, base 0.175 gives y = 193 + 0.5 * (115 - 193) = 154.
        y = startY + ((base / 0.35f) * (endY - startY));
    }

    protected final void updateHold(float delta) {
        elapsed += delta;
        if (elapsed >= 1.25f) {
            setState(3);
        }
    }

    protected final void updateExit(float delta) {
        // At 2.5 per second the fade lasts 0.4s.
        alpha -= 2.5f * delta;
        if (alpha <= 0.0f) {
            alpha = 0.0f;
            setState(0);
        }
    }

    protected void draw() {
        Gbd.canvas.writeSprite(71, x, y, 3, 1.0f, 1.0f, 1.0f, alpha, scale, scale, 0.0f, false, false);
        int numberX;
        int digitX;
        int ty;
        // Wider counts shift left: count 5 puts the prefix at x 96 and the digits at x 110, while
        // count 12 puts them at 81 and 97, with the prefix 4 units lower.
        if (count < 10) {
            numberX = (int) (((x - 10.0f) + 2.0f));
            digitX = (int) (((x + 4.0f) + 2.0f));
            ty = (int) (y + 8.0f);
        } else {
            numberX = (int) (x - 23.0f);
            digitX = (int) (x - 7.0f);
            ty = (int) (y + 12.0f);
        }
        Gbd.canvas.writeSprite(DIGIT_FRAMES[10], numberX, ty, 3, 1.0f, 1.0f, 1.0f, alpha, scale, scale, 0.0f, false, false);
        CCUIDraw.drawDecimal(count, digitX, (int) (y + 8.0f), 3, 13, 0, scale, scale, alpha, DIGIT_FRAMES);
    }

    @Override
    public boolean isFinished() {
        return state == 0;
    }

    public void reset() {
        setState(0);
    }
}
