/*
 * Contract for binding users to HTTP requests and tracking a current user through
 * registCurrentUser, getCurrentUser and releaseCurrentUser. AuthInterceptor calls auth with a user
 * and an @Auth value.
 */
package com.belvaro.core.context;

import com.belvaro.core.api.User;

import javax.servlet.http.HttpServletRequest;

/**
 * 通信会话上下文
 */
public interface Context {
	void loadAuthModule();// 授权模块

	//绑定用户
	User bind(HttpServletRequest req, User user);
	
	boolean changeLoginPost(HttpServletRequest req, User user, String post);

	//解绑用户
	boolean unbind(HttpServletRequest req);

	void refresh(HttpServletRequest req);

	User getUser(HttpServletRequest req);//获取用户

	void registCurrentUser(User u);//注册当前用户

	User getCurrentUser();

	IApp getApp();

	void releaseCurrentUser();//释放当前用户

	void auth(User u, String m);
}
