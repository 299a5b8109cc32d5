package com.belvaro.core.api;

/**
 * 值/文本对, e.g. a post of a user (User.posts).
 */
public class ValueText {
	public String value;
	public String text;
}
