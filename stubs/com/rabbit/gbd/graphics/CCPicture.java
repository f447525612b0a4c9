// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd.graphics;

import com.rabbit.gbd.files.CCFileHandle;

/** A texture from an asset; the canvas names it by its path. */
public class CCPicture {
	public final String path;

	public CCPicture(CCFileHandle handle) {
		path = handle.path;
	}

	public void dispose() {
	}
}
