/*
 * Tests WebHelper's session-id lookup, session cookie writing and JSON body parsing, using
 * Spring's mock servlet objects.
 */
package com.belvaro.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvaro.core.api.User;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class WebHelperTest {
	@Test
	public void sessionIdFromParameterHeaderUriCookieThenSession() {
		// Each step removes the source that won, to reveal the next one: the trimmed ZW_SESSION
		// parameter, the sid header, the trimmed part after ';' in the URI, a zw_session cookie,
		// then the servlet session id. An empty cookie value is skipped.
		MockHttpServletRequest req = new MockHttpServletRequest("GET", "/p; uri-sid");
		req.addParameter("ZW_SESSION", " param-sid ");
		req.addHeader("sid", "header-sid");
		req.setCookies(new Cookie("zw_session", "cookie-sid"));
		assertEquals("param-sid", WebHelper.getSession(req));
		req.removeParameter("ZW_SESSION");
		assertEquals("header-sid", WebHelper.getSession(req));
		req.removeHeader("sid");
		assertEquals("uri-sid", WebHelper.getSession(req));
		req.setRequestURI("/p");
		assertEquals("cookie-sid", WebHelper.getSession(req));
		req.setCookies(new Cookie("ZW_SESSION", ""));
		assertEquals(req.getSession().getId(), WebHelper.getSession(req));
	}

	@Test
	public void setsSessionCookieWithParentDomainOutsideLocalHosts() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		MockHttpServletResponse resp = new MockHttpServletResponse();
		// A null id falls back to the servlet session id, and on the mock's default local host the
		// cookie gets no domain.
		WebHelper.setSession(null, req, resp);
		assertEquals(req.getSession().getId(), resp.getCookie("ZW_SESSION").getValue());
		assertNull(resp.getCookie("ZW_SESSION").getDomain());
		// On a three-label host the cookie is scoped to the parent domain, with a leading dot.
		req.setServerName("www.example.com");
		resp = new MockHttpServletResponse();
		WebHelper.setSession("abc", req, resp);
		assertEquals("abc", resp.getCookie("ZW_SESSION").getValue());
		assertEquals(".example.com", resp.getCookie("ZW_SESSION").getDomain());
	}

	@Test
	public void parsesJsonBody() {
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/login");
		// The body has non-ASCII text and a list field, and both are expected back intact.
		req.setContent("{\"id\":\"u1\",\"name\":\"张三\",\"modules\":[\"M1\"]}".getBytes(StandardCharsets.UTF_8));
		User u = WebHelper.parseJson(req, User.class);
		assertEquals("张三", u.name);
		assertEquals(Arrays.asList("M1"), u.modules);
	}

	@Test
	public void parsesJsonBodyWithoutContentLength() {
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/login") {
			@Override
			public int getContentLength() {
				// -1 means the length is unknown, and the body must still be read to the end.
				return -1;
			}
		};
		req.setContent("{\"id\":\"u1\"}".getBytes(StandardCharsets.UTF_8));
		assertEquals("u1", WebHelper.parseJson(req, User.class).id);
	}
}
