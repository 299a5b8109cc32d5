/*
 * Extends Resp with a float similarity score, adding no logic.
 */
package com.garvizo.vo;

public class FaceResp extends Resp{
	public float similar;//相似度
}
