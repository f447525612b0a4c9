/*
 * Owns fixed pools of ten instances for each effect type, plus a list of the effects currently
 * running. A spawn method takes the first pooled instance whose isFinished is true, initializes it
 * and appends it to the list; if all ten are busy, the request is dropped. update steps each
 * listed effect, which also draws it, and removes it from the list once it reports finished, which
 * frees that instance for reuse.
 */
package com.game.basketballshoot.scene.game.effects;

import com.game.basketballshoot.pub.CCGlobal;
import com.rabbit.gbd.utils.Array;

public class CCEffectManage {
    protected Array active;
    protected CCEffectBonus[] bonusPool;
    protected CCEffectCombo[] comboPool;
    protected CCEffectClean[] cleanPool;
    protected CCEffectLucky[] luckyPool;

    public CCEffectManage() {
        active = new Array();
        bonusPool = new CCEffectBonus[10];
        for (int i = 0; i < 10; i++) {
            bonusPool[i] = new CCEffectBonus();
        }
        comboPool = new CCEffectCombo[10];
        for (int i = 0; i < 10; i++) {
            comboPool[i] = new CCEffectCombo();
        }
        cleanPool = new CCEffectClean[10];
        for (int i = 0; i < 10; i++) {
            cleanPool[i] = new CCEffectClean();
        }
        luckyPool = new CCEffectLucky[10];
        for (int i = 0; i < 10; i++) {
            luckyPool[i] = new CCEffectLucky();
        }
    }

    /**
     * Clears the list and returns every pooled effect to state 0, so nothing from a previous round
     * keeps animating.
     */
    public void init() {
        active.clear();
        for (CCEffectBonus effect : bonusPool) {
            effect.reset();
        }
        for (CCEffectCombo effect : comboPool) {
            effect.reset();
        }
        for (CCEffectClean effect : cleanPool) {
            effect.reset();
        }
        for (CCEffectLucky effect : luckyPool) {
            effect.reset();
        }
    }

    // Iterates backwards so finished effects can be removed while looping
    public void update(float delta) {
        // An effect is removed in the same pass that finishes it, so its last drawn frame is the
        // one in which it reached state 0.
        for (int i = active.size - 1; i >= 0; i--) {
            IEffect effect = (IEffect) active.get(i);
            effect.update(delta);
            if (effect.isFinished()) {
                active.removeIndex(i);
            }
        }
    }

    public boolean isEmpty() {
        return active.size == 0;
    }

    public void spawnBonus(int type) {
        for (CCEffectBonus effect : bonusPool) {
            // An instance sits in active only while unfinished, so a finished one is never added
            // to the list twice.
            if (effect.isFinished()) {
                effect.init(type);
                active.add(effect);
                break;
            }
        }
    }

    public void spawnCombo(int kind, int x, int y) {
        for (CCEffectCombo effect : comboPool) {
            if (effect.isFinished()) {
                effect.init(kind);
                // placeAt runs after init and replaces its random position; x and y are the
                // position of reference sprite 24.
                effect.placeAt(x, y);
                active.add(effect);
                break;
            }
        }
    }

    public void spawnClean() {
        for (CCEffectClean effect : cleanPool) {
            if (effect.isFinished()) {
                effect.init(1 + CCGlobal.perfectStreak);
                active.add(effect);
                break;
            }
        }
    }

    public void spawnLucky() {
        for (CCEffectLucky effect : luckyPool) {
            if (effect.isFinished()) {
                effect.init(0);
                active.add(effect);
                break;
            }
        }
    }
}
