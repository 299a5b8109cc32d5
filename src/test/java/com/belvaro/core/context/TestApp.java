package com.belvaro.core.context;

import com.belvaro.core.api.TreeNode;
import com.belvaro.core.api.User;

import java.util.Arrays;
import java.util.List;

/** The application hook for the tests: modules M1 and M2 (M2 also reachable as "/m2"). */
public class TestApp implements IApp {
	@Override
	public List<TreeNode> loadAuthModule() {
		TreeNode m1 = new TreeNode(), m2 = new TreeNode();
		m1.id = "M1";
		m2.id = "M2";
		m2.url = "/m2";
		return Arrays.asList(m1, m2);
	}

	@Override
	public void changePost(User user, String post) {
		user.post = post;
	}

	@Override
	public Class<? extends User> getUserType() {
		return User.class;
	}

	public static User user(String id, String... modules) {
		User u = new User();
		u.id = id;
		u.modules = Arrays.asList(modules);
		return u;
	}
}
