/*
 * Observer subject contract: register, remove and notify DataSetSubscriber instances.
 */
package com.garvizo.imagecycle;

public interface DataSetSubject {
	void registerSubscriber(DataSetSubscriber subscriber);

	void removeSubscriber(DataSetSubscriber subscriber);

	void notifySubscriber();
}
