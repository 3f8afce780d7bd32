package com.caldato.cmaps.android.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most capacity entries, dropping the least recently used one.
 */
public class LRUCache<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = 1L;

	private final int capacity;

	public LRUCache(int capacity) {
		// True orders entries by access, so a get moves its key to the end and the eldest entry is
		// the least recently used.
		super(16, 0.75f, true);
		this.capacity = capacity;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		// Checked after each put; a capacity of 0 drops every entry as soon as it is inserted.
		return size() > capacity;
	}
}
