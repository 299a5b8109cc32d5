/*
 * Tests RedisContext against a live Redis server through a Lettuce-backed StringRedisTemplate
 * shared by all tests. Each test instance gets a random session id, sent in the sid header. bind
 * replaces it with a new session stored in a SESS: hash mapping the user id to the session id,
 * with a TTL of at most 600 seconds by default. The Modules hash, which auth fills with
 * url-to-module mappings, is deleted after each test.
 */
package com.belvaro.core.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.belvaro.core.api.User;
import com.belvaro.core.exception.GlobalException;

import java.util.Arrays;
import java.util.UUID;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

/** Runs against redis-server on 127.0.0.1, port from -Dredis.port (default 6379). */
public class RedisContextTest {
	private static LettuceConnectionFactory cf;
	private static StringRedisTemplate rt;
	private final RedisContext ctx = new RedisContext();
	private final MockHttpServletRequest req = new MockHttpServletRequest();
	private final String sid = "t-" + UUID.randomUUID();

	@BeforeClass
	public static void connect() {
		// The port comes from the redis.port system property, and is 6379 when that is unset.
		cf = new LettuceConnectionFactory(new RedisStandaloneConfiguration("127.0.0.1", Integer.getInteger("redis.port", 6379)));
		cf.afterPropertiesSet();
		rt = new StringRedisTemplate(cf);
	}

	@AfterClass
	public static void disconnect() {
		cf.destroy();
	}

	@Before
	public void setUp() {
		ctx.setRt(rt);
		ctx.setApp(new TestApp());
		req.addHeader("sid", sid);
	}

	@After
	public void tearDown() {
		// Only Modules is removed here; session keys are removed by unbind or deleted within the
		// test.
		rt.delete("Modules");
	}

	@Test
	public void bindsReadsRefreshesChangesPostAndUnbinds() {
		User u = TestApp.user("u1", "M1");
		assertSame(u, ctx.bind(req, u));
		// the login takes a new session id: the one the request brought (anyone's choice) stays unbound
		assertNotEquals(sid, u.session);
		assertNull(ctx.getUser(req));
		req.removeHeader("sid");
		// Switches to the new session id so the following reads find the bound user.
		req.addHeader("sid", u.session);
		assertEquals(u.session, rt.opsForHash().get("SESS:" + u.session, "u1"));
		long ttl = rt.getExpire("SESS:" + u.session);
		assertTrue(ttl > 0 && ttl <= 600);
		User back = ctx.getUser(req);
		// Users are read back deserialised: a new instance with the same fields.
		assertNotSame(u, back);
		assertEquals("u1", back.id);
		assertEquals(Arrays.asList("M1"), back.modules);
		ctx.setTimeoutSeconds(1000);
		ctx.refresh(req);
		// refresh reapplies the current timeout, 1000 seconds here, to the session key.
		assertTrue(rt.getExpire("SESS:" + u.session) > 600);
		assertTrue(ctx.changeLoginPost(req, u, "P2"));
		assertEquals("P2", ctx.getUser(req).post);
		assertTrue(ctx.unbind(req));
		// A second unbind finds nothing and reports false.
		assertFalse(ctx.unbind(req));
		assertNull(ctx.getUser(req));
	}

	@Test
	public void authReadsModulesHash() {
		User u = TestApp.user("u1", "M1");
		ctx.auth(u, "M1");
		ctx.auth(u, "UNKNOWN");
		// After the auth calls, the Modules hash maps each module url to its module id.
		assertEquals("M2", rt.opsForHash().get("Modules", "/m2"));
		GlobalException e = assertThrows(GlobalException.class, () -> ctx.auth(u, "/m2"));
		assertEquals(-1001, e.getCode());
		assertEquals("您没有权限操作,资源代码:M2", e.getMessage());
	}

	@Test
	public void usesSessionKeyPrefixAndNeedsTemplate() {
		ctx.setSessionKey("APP:");
		String session = ctx.bind(req, TestApp.user("u1")).session;
		// delete returns true only if the prefixed key exists, which both proves the prefix and
		// cleans up.
		assertTrue(rt.delete("APP:" + session));
		RedisContext none = new RedisContext();
		// Without a template every call degrades to null or false instead of throwing.
		assertNull(none.bind(req, new User()));
		assertNull(none.getUser(req));
		assertFalse(none.unbind(req));
	}
}
