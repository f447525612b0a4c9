/*
 * Base type for physics objects, holding an integer tag such as 6 for the nets sensor.
 */
package com.game.basketballshoot.scene.game;

public class CCPhysicsObject {
    public int objectType;
}
