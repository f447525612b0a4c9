// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd.graphics.font;

import com.rabbit.gbd.Gbd;

/** Writes each string into the canvas's frame, with its place. */
public class CCFontCache {
	public void writeString(CharSequence text, int font, float x, float y, int layer, float red, float green,
			float blue, float alpha, float scaleX, float scaleY, CCBitmapFont.HAlignment alignment) {
		Gbd.canvas.record("text " + Math.round(x) + " " + Math.round(y) + " " + layer + " " + text);
	}
}
