// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd.files;

public class CCFileHandle {
	public final String path;

	CCFileHandle(String path) {
		this.path = path;
	}
}
