package com.belvaro.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encoding of *.password configuration values: Base64 of the UTF-8 text.
 */
public class CryptUtils {
	public static String decode(String value) {
		return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
	}
}
