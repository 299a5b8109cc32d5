/*
 * Session-id helpers for reading the id from a request, writing it as a cookie, and reading a JSON
 * request body. getSession looks in this order: the ZW_SESSION parameter, the "sid" header, the
 * text after the first ';' in the URI, the ZW_SESSION cookie, and finally the container's session
 * id. setSession writes that cookie and widens its domain for non-local hosts. parseJson reads the
 * whole body and hands it to JsonUtils.
 */
package com.belvaro.core.web;

import com.belvaro.util.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 常用web帮助工具类
 */
public class WebHelper {
	/**
	 * Used as the request parameter name and as the cookie name.
	 */
	public static final String sessionkey = "ZW_SESSION";
	private static final Logger logger = Logger.getLogger(WebHelper.class);

	// 设置session cookie
	public static void setSession(String session, HttpServletRequest request,
			HttpServletResponse response) {
		if (request == null || response == null)
			return;
		// A null session falls back to the container session id, creating the session if needed.
		Cookie cookie = new Cookie(sessionkey, session == null ? request
				.getSession().getId() : session);
		// 动态设置域：非本机/内网地址时去掉第一级主机名
		String servername = request.getServerName();
		if (servername != null && !"localhost".equals(servername)
				&& !"127.0.0.1".equals(servername)
				&& !servername.startsWith("192.")
				&& !servername.startsWith("10.")) {
			String[] names = servername.split("\\.");
			StringBuffer buf = new StringBuffer();
			for (int i = 1; i < names.length; i++) {
				buf.append(".").append(names[i]);
			}
			if (names.length > 2)
				cookie.setDomain(buf.toString());
		}
		response.addCookie(cookie);

	}

	// 提取session
	public static String getSession(HttpServletRequest req) {
		if (req == null)
			return null;
		String session = null;
		String temp = null;
		String[] arr = null;
		if ((temp = req.getParameter(sessionkey)) != null
				&& !(session = temp.trim()).isEmpty()) {
			// request parameter
		} else if ((temp = req.getHeader("sid")) != null
				&& !(session = temp.trim()).isEmpty()) {
			// request header
		} else if ((arr = req.getRequestURI().split(";")).length > 1
				&& !(session = arr[1].trim()).isEmpty()) {
			// pathinfo
		} else {
			// cookie
			Cookie cookies[] = req.getCookies();
			if (cookies != null) {
				for (Cookie c : cookies) {
					// The name matches without regard to case; the first matching cookie with a
					// blank value ends the search.
					if (c.getName() != null
							&& sessionkey.equalsIgnoreCase(c.getName())) {
						if ((temp = c.getValue()) != null
								&& !(session = temp.trim()).isEmpty())
							return session;
						else
							break;
					}
				}

			}
			// session
			if ((temp = req.getSession().getId()) != null
					&& !(session = temp.trim()).isEmpty()) {

			} else
				return null;
		}
		return session;
	}

	// 解析输入流json
	public static <T> T parseJson(HttpServletRequest request, Class<T> clazz) {

		int len = request.getContentLength();
		DataInputStream ds = null;
		byte[] data = new byte[Math.max(len, 0)];
		try {
			ds = new DataInputStream(request.getInputStream());
			// A length of -1 means unknown, so the body is read in 4 KB chunks to the end;
			// otherwise readFully fills the exact length and a short body raises EOFException,
			// which returns null.
			if (len < 0) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = ds.read(buf)) != -1)
					bos.write(buf, 0, n);
				data = bos.toByteArray();
			} else
				ds.readFully(data);
		} catch (IOException ex) {
			logger.error("解析Json出错", ex);
			return null;
		} finally {
			if (ds != null)
				try {
					ds.close();
				} catch (IOException e) {
				}
		}
		// The whole body is logged at INFO level.
		if (logger.isInfoEnabled())
			logger.info("========Json Data===========\r\n" + new String(data));
		return JsonUtils.toObject(data, clazz);
	}
}
