/*
 * Result of a face photo call: numeric code, data string and message.
 */
package com.garvizo.vo;

public class FacePhotoResult {
	public int  code;
	public String data;
	public String msg;
	
}
