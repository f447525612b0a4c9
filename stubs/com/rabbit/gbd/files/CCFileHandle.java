// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd.files;

public class CCFileHandle {
	public final String path;
	public final byte[] bytes;

	CCFileHandle(String path, byte[] bytes) {
		this.path = path;
		this.bytes = bytes;
	}
}
