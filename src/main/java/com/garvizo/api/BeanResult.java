/*
 * Adds a typed payload to the code and msg that Result already carries.
 */
package com.garvizo.api;

/**
 * 带数据的返回结构。
 */
public class BeanResult<T> extends Result {
	public T data;
}
