/*
 * Converts objects to and from JSON through one shared Gson instance. The byte-array overload
 * decodes the bytes as UTF-8 text and then hands them to the string overload.
 */
package com.belvaro.util;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * JSON of public-field objects (Gson). A null input gives null.
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	public static String toString(Object o) {
		return gson.toJson(o);
	}

	public static <T> T toObject(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}

	public static <T> T toObject(byte[] json, Class<T> type) {
		return json == null ? null : toObject(new String(json, StandardCharsets.UTF_8), type);
	}
}
