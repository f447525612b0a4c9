package com.game.basketballshoot.pub;

/**
 * Marks a game object; it declares nothing.
 */
public interface INode {
}
