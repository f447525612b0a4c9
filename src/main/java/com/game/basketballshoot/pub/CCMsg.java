/*
 * Holds three ints that set stores together; only the second can be read, through getValue.
 */
package com.game.basketballshoot.pub;

public class CCMsg {
	private int firstArg = 0;
	private int secondArg = 0;
	private int thirdArg;
	private long timestamp = 0;
	private int spareA = 0;
	private int spareB = 0;

	public CCMsg() {
	}

	public void set(int a, int b, int c) {
		firstArg = a;
		secondArg = b;
		thirdArg = c;
		return;
	}

	public int getValue() {
		return secondArg;
	}
}
