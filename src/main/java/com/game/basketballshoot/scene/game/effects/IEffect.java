/*
 * Contract the manager uses to step an effect and detect its end.
 */
package com.game.basketballshoot.scene.game.effects;

public interface IEffect {
    boolean isFinished();

    void update(float delta);
}
