package com.belvaro.core.exception;

/**
 * 全局异常 with a code: -1000 no current user, -1001 no permission.
 */
public class GlobalException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final int code;

	public GlobalException(int code) {
		this(code, null);
	}

	public GlobalException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
