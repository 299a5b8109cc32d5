/*
 * Checks AuthInterceptor on a class-proxied Svc, using a SessionContext whose module list comes
 * from TestApp and whose user is registered per thread. The tests show that the user's module list
 * grants access, that -1001 means a missing module and -1000 a missing user, and that unannotated
 * methods, an empty @Auth, unknown codes and a disabled interceptor all pass.
 */
package com.belvaro.core.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.belvaro.core.annotation.Auth;
import com.belvaro.core.exception.GlobalException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

public class AuthInterceptorTest {
	public static class Svc {
		@Auth("M1")
		public String m1() { return "m1"; }

		@Auth("M2")
		public String m2() { return "m2"; }

		@Auth("/m2")
		public String m2ByUrl() { return "url"; }

		@Auth("UNKNOWN")
		public String unknown() { return "unknown"; }

		@Auth
		public String open() { return "open"; }

		public String plain() { return "plain"; }
	}

	private final SessionContext ctx = new SessionContext();
	private final AuthInterceptor ai = new AuthInterceptor();
	private Svc svc;

	@Before
	public void setUp() {
		ctx.setApp(new TestApp());
		ai.setContext(ctx);
		ai.setEnable(true);
		ProxyFactory pf = new ProxyFactory(new Svc());
		// Proxying the class lets Svc, which has no interface, be advised.
		pf.setProxyTargetClass(true);
		pf.addAdvice(ai);
		svc = (Svc) pf.getProxy();
	}

	@After
	public void tearDown() {
		// Clears the thread's user so it doesn't carry into the next test on the same thread.
		ctx.releaseCurrentUser();
	}

	@Test
	public void allowsUsersModuleAndRefusesOthers() {
		ctx.registCurrentUser(TestApp.user("u1", "M1"));
		assertEquals("m1", svc.m1());
		GlobalException e = assertThrows(GlobalException.class, svc::m2);
		assertEquals(-1001, e.getCode());
		assertEquals("您没有权限操作,资源代码:M2", e.getMessage());
	}

	@Test
	public void passesWhenDisabledWithoutAuthOrWithEmptyValue() {
		// No user is registered in this test, yet both calls pass.
		assertEquals("plain", svc.plain());
		assertEquals("open", svc.open());
		ai.setEnable(false);
		assertEquals("m2", svc.m2());
	}

	@Test
	public void refusesWithoutCurrentUser() {
		assertEquals(-1000, assertThrows(GlobalException.class, svc::m1).getCode());
	}

	@Test
	public void urlGuardsItsModuleAndUnknownValuesPass() {
		ctx.registCurrentUser(TestApp.user("u1", "M1"));
		// The url /m2 resolves to module M2, and the message names the module, not the url.
		assertEquals("您没有权限操作,资源代码:M2", assertThrows(GlobalException.class, svc::m2ByUrl).getMessage());
		assertEquals("unknown", svc.unknown());
	}
}
