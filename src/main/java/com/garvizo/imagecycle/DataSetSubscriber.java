/*
 * Observer callback that receives an int count from a notifying subject.
 */
package com.garvizo.imagecycle;

public interface DataSetSubscriber {
	void update(int count);
}
