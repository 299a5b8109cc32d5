/*
 * Request holding two public strings, face and header, with no logic.
 */
package com.garvizo.vo;

public class FaceReq {
	public String face;
	public String header;
}
