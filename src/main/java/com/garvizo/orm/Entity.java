/*
 * Serializable base whose compareTo returns 0 only for the identical instance, otherwise -1.
 */
package com.garvizo.orm;

import java.io.Serializable;

public class Entity implements Comparable,Serializable {
	@Override
	public int compareTo(Object another) {
		return this == another ? 0 : -1;
	}
}
