/*
 * Checks that ArgumentResolver supplies the Context for a Context parameter and a user for a User
 * parameter, and returns UNRESOLVED for any other type. For the User parameter, the thread's
 * registered current user is preferred over the one bound to the session.
 */
package com.belvaro.core.web;

import static org.junit.Assert.assertSame;

import com.belvaro.core.api.User;
import com.belvaro.core.context.Context;
import com.belvaro.core.context.SessionContext;

import java.lang.reflect.Method;

import org.junit.Test;
import org.springframework.core.MethodParameter;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.bind.support.WebArgumentResolver;
import org.springframework.web.context.request.ServletWebRequest;

public class ArgumentResolverTest {
	/**
	 * Exists only to provide MethodParameter with parameters 0, 1 and 2 of these three types.
	 */
	void handler(Context c, User u, String s) {
	}

	@Test
	public void resolvesContextAndCurrentOrSessionUser() throws Exception {
		SessionContext ctx = new SessionContext();
		ArgumentResolver ar = new ArgumentResolver();
		ar.setContext(ctx);
		Method m = getClass().getDeclaredMethod("handler", Context.class, User.class, String.class);
		MockHttpServletRequest req = new MockHttpServletRequest();
		ServletWebRequest web = new ServletWebRequest(req);
		User bound = ctx.bind(req, new User());
		assertSame(ctx, ar.resolveArgument(new MethodParameter(m, 0), web));
		assertSame(bound, ar.resolveArgument(new MethodParameter(m, 1), web));
		User current = new User();
		ctx.registCurrentUser(current);
		// Released in finally so the thread-local user doesn't outlive the check if it fails.
		try {
			assertSame(current, ar.resolveArgument(new MethodParameter(m, 1), web));
		} finally {
			ctx.releaseCurrentUser();
		}
		assertSame(WebArgumentResolver.UNRESOLVED, ar.resolveArgument(new MethodParameter(m, 2), web));
	}
}
