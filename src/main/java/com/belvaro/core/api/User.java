/*
 * Data holder for a logged-in user, with the current post, session, device, last activity, and the
 * available posts and modules. The getters expose the public fields, which stay directly writable.
 */
package com.belvaro.core.api;

import java.util.List;

/**
 * 用户信息
 */
public class User {
	public String id;
	public String account;
	public String post;
	public String name;
	public long lastTime;
	public String lastModule;
	public String device;
	public String session;
	public List<ValueText> posts;
	public List<String> modules;

	public String getDevice() {
		return device;
	}

	public String getSession() {
		return session;
	}

	public String getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public String getPost() {
		return post;
	}

	public String getName() {
		return name;
	}

	public long getLastTime() {
		return lastTime;
	}

	public String getLastModule() {
		return lastModule;
	}

	public List<ValueText> getPosts() {
		return posts;
	}

	public List<String> getModules() {
		return modules;
	}
}
