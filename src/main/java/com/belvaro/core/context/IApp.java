package com.belvaro.core.context;

import com.belvaro.core.api.TreeNode;
import com.belvaro.core.api.User;

import java.util.List;

/**
 * 应用接口: the hooks a context needs from the application.
 */
public interface IApp {
	/** The guarded modules, a flat list: id, and optionally a url that maps to the same id. */
	List<TreeNode> loadAuthModule();

	/** Switches the user's login post (post and modules). */
	void changePost(User user, String post);

	/** The User class that RedisContext reads back from JSON. */
	Class<? extends User> getUserType();
}
