// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd.math;

public class Rectangle {
	public Rectangle(float x, float y, float width, float height) {
	}
}
