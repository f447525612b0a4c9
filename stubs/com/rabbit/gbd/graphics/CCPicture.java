// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd.graphics;

import com.rabbit.gbd.files.CCFileHandle;

/** A texture read from an asset; the canvas names it by its path. */
public class CCPicture {
	public final String path;
	private byte[] data;

	public CCPicture(CCFileHandle handle) {
		path = handle.path;
		data = handle.bytes;
	}

	public void dispose() {
		data = null;
	}
}
