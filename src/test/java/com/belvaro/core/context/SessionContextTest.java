/*
 * Tests SessionContext, which keeps the bound user in the servlet session and the current user in
 * a per-thread slot. Binding changes the session id, and getUser returns the very instance that
 * was bound. Registering null doesn't clear an already registered user, another thread sees no
 * user, and releaseCurrentUser clears it.
 */
package com.belvaro.core.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belvaro.core.api.User;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class SessionContextTest {
	private final SessionContext ctx = new SessionContext();

	@Test
	public void bindsReadsChangesPostAndUnbinds() {
		ctx.setApp(new TestApp());
		MockHttpServletRequest req = new MockHttpServletRequest();
		User u = TestApp.user("u1", "M1");
		String brought = req.getSession().getId();
		assertSame(u, ctx.bind(req, u));
		assertNotEquals("the login takes a new session id", brought, u.session);
		assertEquals(req.getSession().getId(), u.session);
		// The same instance comes back, unlike RedisContext, which returns a copy.
		assertSame(u, ctx.getUser(req));
		assertTrue(ctx.changeLoginPost(req, u, "P2"));
		assertEquals("P2", ctx.getUser(req).post);
		ctx.unbind(req);
		assertNull(ctx.getUser(req));
	}

	@Test
	public void currentUserIsPerThread() throws InterruptedException {
		User u = new User();
		ctx.registCurrentUser(u);
		// Null is ignored, so the earlier user stays.
		ctx.registCurrentUser(null);
		assertSame(u, ctx.getCurrentUser());
		AtomicReference<User> other = new AtomicReference<User>(u);
		Thread t = new Thread(() -> other.set(ctx.getCurrentUser()));
		t.start();
		t.join();
		assertNull(other.get());
		ctx.releaseCurrentUser();
		assertNull(ctx.getCurrentUser());
	}
}
