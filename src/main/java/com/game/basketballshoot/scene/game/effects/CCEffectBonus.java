/*
 * Animates a bonus pop-up as a small state machine: state 1 stretches both sprites vertically past
 * full height and back, state 2 holds for half a second, state 3 fades the frame sprite while the
 * label sprite slides left to x 95, and state 0 is idle. update advances the current state before
 * drawing, so each drawn frame shows the step just taken. When the label lands it posts one
 * message through CCPub.messageManager and then fades on its own alpha. The effect finishes only
 * when both alphas have reached zero.
 */
package com.game.basketballshoot.scene.game.effects;

import com.game.basketballshoot.pub.CCPub;
import com.rabbit.gbd.Gbd;

public class CCEffectBonus implements IEffect {
    protected float scaleY;
    protected float elapsed;
    protected float speed;
    protected float x;
    protected float y;
    protected float alpha;
    protected float fade;
    protected int frameX;
    protected int frameY;
    protected boolean growing;
    protected boolean soundPlayed;
    protected int state;
    protected int type;

    /**
     * Starting in state 0 makes a new instance count as finished, so a pool can hand it out.
     */
    public CCEffectBonus() {
        setState(0);
    }

    /**
     * Resets every field so a pooled instance can be reused; type selects the label sprite (36 +
     * type) and which message is posted on landing.
     */
    public void init(int type) {
        frameX = 169;
        frameY = 23;
        alpha = 1.0f;
        fade = 1.0f;
        x = 181.0f;
        y = 23.0f;
        this.type = type;
        // scaleY starts at 0, so the pop-up begins flat.
        scaleY = 0.0f;
        elapsed = 0.0f;
        speed = 400.0f;
        growing = false;
        soundPlayed = false;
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

    protected final void setState(int state) {
        this.state = state;
    }

    protected final void updateGrow(float delta) {
        // At 5.3 per second scaleY passes 1.3 after about 0.25s, then shrinks at 5.0 per second
        // back to 1.0 in about 0.06s.
        if (!growing) {
            scaleY += 5.3f * delta;
            if (scaleY >= 1.3f) {
                scaleY = 1.3f;
                growing = true;
            }
        } else {
            scaleY -= 5.0f * delta;
            if (scaleY <= 1.0f) {
                scaleY = 1.0f;
                setState(2);
            }
        }
    }

    protected final void updateHold(float delta) {
        elapsed += delta;
        // elapsed is zeroed only in init, so each spawn holds once.
        if (elapsed >= 0.5f) {
            setState(3);
        }
    }

    // Fades the frame and slides the label left with acceleration; once it reaches its slot it notifies once and fades out
    protected final void updateFade(float delta) {
        alpha -= 2.0f * delta;
        if (alpha < 0.0f) {
            alpha = 0.0f;
        }
        // From x 181 the label covers the 86 units to 95 in about 0.16s, before speed reaches its
        // 1600 cap (about 0.67s from 400).
        if (speed < 1600.0f) {
            speed += 1800.0f * delta;
            if (speed >= 1600.0f) {
                speed = 1600.0f;
            }
        }
        x -= speed * delta;
        if (x <= 95.0f) {
            x = 95.0f;
            // x stays clamped at 95 on every later frame, so this flag is what limits the message
            // to one post.
            if (!soundPlayed) {
                soundPlayed = true;
                CCPub.messageManager.add(0, type == 0 ? 7 : 8, 0);
            }
            fade -= 2.0f * delta;
            if (fade < 0.0f) {
                fade = 0.0f;
            }
        }
        // The frame alpha reaches zero 0.5s into this state; the label fade needs another 0.5s
        // after landing.
        if (alpha == 0.0f && fade == 0.0f) {
            setState(0);
        }
    }

    protected final void draw() {
        if (alpha > 0.0f) {
            Gbd.canvas.writeSprite(35, frameX, frameY, 3, 1.0f, 1.0f, 1.0f, alpha, 1.0f, scaleY, 0.0f, false, false);
        }
        // Both sprites share scaleY but use separate alphas.
        Gbd.canvas.writeSprite(type + 36, x, y, 3, 1.0f, 1.0f, 1.0f, fade, 1.0f, scaleY, 0.0f, false, false);
    }

    @Override
    public boolean isFinished() {
        // State 0 marks the instance as free for the manager's pool.
        return state == 0;
    }

    public void reset() {
        setState(0);
    }
}
