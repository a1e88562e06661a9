/*
 * Bounded free list. acquire reuses a released item after reset, or creates a new one when the
 * pool is empty. release keeps at most capacity items and drops nulls and extras.
 */
package com.nordetix.pipvideo.view;

import java.util.LinkedList;
import java.util.Queue;

abstract class ObjectPool<T> {
	private Queue<T> pool;
	private int capacity;

	public ObjectPool(int capacity) {
		this.capacity = capacity;
		pool = new LinkedList<T>();
	}

	public T acquire() {
		return pool.size() == 0 ? createItem() : reset(pool.poll());
	}

	public void release(T item) {
		if (item != null && pool.size() < capacity)
			pool.offer(item);
	}

	protected abstract T reset(T item);

	protected abstract T createItem();
}
