/*
 * Empty package-private class in the scene package; it declares no fields or methods.
 */
package com.game.basketballshoot.scene;

class CCGameScene$1 {
}
