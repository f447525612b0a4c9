// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd.graphics.utils;

import com.rabbit.gbd.Gbd;

/** Writes each filled rectangle into the canvas's frame. */
public class CCShapeRenderer {
	public enum ShapeType {
		FilledRectangle
	}

	public void setColor(float red, float green, float blue, float alpha) {
	}

	public void begin(ShapeType type) {
	}

	public void filledRect(float x, float y, float width, float height) {
		Gbd.canvas.record("rect " + Math.round(x) + " " + Math.round(y) + " " + Math.round(width) + " "
				+ Math.round(height));
	}

	public void end() {
	}
}
