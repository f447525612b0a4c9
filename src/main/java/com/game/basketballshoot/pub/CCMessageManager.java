/*
 * Keeps a growing list of CCMsg records built from three ints. count tracks how many were added
 * since the last reset, and get returns null for any index at or past count.
 */
package com.game.basketballshoot.pub;

import com.rabbit.gbd.utils.Array;

public class CCMessageManager {
	private Array messages;
	private int count;

	public CCMessageManager() {
		messages = new Array(20);
		reset();
	}

	public int getCount() {
		return count;
	}

	public void add(int a, int b, int c) {
		CCMsg msg = new CCMsg();
		msg.set(a, b, c);
		messages.add(msg);
		count++;
	}

	public CCMsg get(int i) {
		if (i >= count) {
			return null;
		}
		return (CCMsg) (messages.get(i));
	}

	public void reset() {
		if (messages != null) {
			messages.clear();
		}
		count = 0;
	}
}
