// Stand-in for the libgdx Box2D API, handing on to jbox2d (org.jbox2d): only the members this game calls.
package com.badlogic.gdx.physics.box2d;

public class Filter {
	public short categoryBits = 1;
	public short maskBits = -1;
	public short groupIndex;
}
