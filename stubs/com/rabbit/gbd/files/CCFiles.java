// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd.files;

import com.rabbit.gbd.Gbd;

import java.io.IOException;
import java.io.InputStream;

public class CCFiles {
	/** Opens path in the activity's assets; a missing asset throws. */
	public CCFileHandle internal(String path) {
		try (InputStream in = Gbd.app.getAssets().open(path)) {
			return new CCFileHandle(path);
		} catch (IOException e) {
			throw new IllegalStateException("missing asset " + path, e);
		}
	}
}
