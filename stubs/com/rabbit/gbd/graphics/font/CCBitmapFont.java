// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd.graphics.font;

public class CCBitmapFont {
	public enum HAlignment {
		CENTER
	}
}
