// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd.graphics;

/** The game's drawing space, whatever the display. */
public class CCGraphics {
	public int getAppWidth() {
		return 800;
	}

	public int getAppHeight() {
		return 480;
	}
}
