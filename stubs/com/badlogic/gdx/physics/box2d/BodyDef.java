// Stand-in for the libgdx Box2D API, handing on to jbox2d (org.jbox2d): only the members this game calls.
package com.badlogic.gdx.physics.box2d;

public class BodyDef {
	/**
	 * libgdx also has KinematicBody.
	 */
	public enum BodyType {
		StaticBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	public boolean allowSleep = true;
	public boolean active = true;
}
