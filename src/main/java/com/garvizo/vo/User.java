/*
 * A user's id, display names, photo URL and client id.
 */
package com.garvizo.vo;

public class User {
	public String userId;

	public String userName;

	public String userPhotoUrl;

	public String clientId;

	public String nickname;

}
