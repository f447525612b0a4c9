// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
package com.rabbit.gbd.utils;

import java.util.ArrayList;

public class Array {
	public int size;
	private final ArrayList<Object> items;

	public Array() {
		this(16);
	}

	public Array(int capacity) {
		items = new ArrayList<Object>(capacity);
	}

	public void add(Object item) {
		items.add(item);
		size = items.size();
	}

	public Object get(int index) {
		return items.get(index);
	}

	public Object removeIndex(int index) {
		Object item = items.remove(index);
		size = items.size();
		return item;
	}

	public void clear() {
		items.clear();
		size = 0;
	}
}
