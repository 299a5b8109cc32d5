/*
 * Keeps logged-in users in Redis hashes keyed by a prefixed session id, so several servers can
 * share them, and checks module permissions against one shared "Modules" hash. bind writes the
 * user under a key built by formatKey and sets its expiry; getUser reads it back, refresh extends
 * the expiry and unbind deletes it. auth builds the module map on first use through
 * loadAuthModule. With no template set, bind returns null and the other session methods do
 * nothing. The per-thread current user lives in a ThreadLocal, apart from Redis.
 */
package com.belvaro.core.context;

import com.belvaro.core.api.TreeNode;
import com.belvaro.core.api.User;
import com.belvaro.core.exception.GlobalException;
import com.belvaro.core.web.WebHelper;
import com.belvaro.util.JsonUtils;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.springframework.data.redis.core.BoundHashOperations;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 基于 Redis并发集群上下文环境,可管理 session
 */
public class RedisContext implements Context {
	private RedisTemplate<String, String> rt;
	private final String KEY_MODULES = "Modules";
	private IApp app;
	/**
	 * Expiry in seconds, ten minutes by default, applied by bind, changeLoginPost and refresh.
	 */
	private long timeout = 600;
	private boolean single;
	private boolean bLoadAuthModule;
	/**
	 * A user registered here stays on the thread until releaseCurrentUser is called.
	 */
	private ThreadLocal<User> threadUser = new ThreadLocal<User>();
	private String sessionKey;
	private final static String SESSION_KEY = "SESS:";

	@Override
	public IApp getApp() {
		return app;
	}

	// 系统单独 Key前缀，未设置时使用默认前缀
	private String formatKey(String session) {
		// An empty prefix counts as unset: session "abc" gives "SESS:abc", and with prefix "app1:"
		// it gives "app1:abc".
		return (sessionKey == null || sessionKey.isEmpty() ? SESSION_KEY : sessionKey)
				+ session;
	}

	public void setApp(IApp app) {
		this.app = app;
	}

	// 加载待验证的权限模块
	@Override
	public void loadAuthModule() {
		// 先写入临时键，再整体替换权限模块
		String tmpKey = KEY_MODULES + ":" + UUID.randomUUID();
		// The map is built under a random key and then renamed, so readers of "Modules" never see
		// a half-filled hash and the old map is replaced in one step.
		BoundHashOperations<String, String, String> ops = rt
				.boundHashOps(tmpKey);
		List<TreeNode> lstModule = app.loadAuthModule();
		for (TreeNode m : lstModule) {
			// Each module id maps to itself and its URL maps to the id, so auth accepts either
			// form.
			ops.put(m.id, m.id);
			if (m.getUrl() != null)
				ops.put(m.getUrl(), m.id);
		}
		// With no modules, nothing is written, Redis never creates the temporary hash, and the old
		// map is deleted, so every module then passes auth.
		if (Boolean.TRUE.equals(rt.hasKey(tmpKey)))
			rt.rename(tmpKey, KEY_MODULES);
		else
			rt.delete(KEY_MODULES);
		// Later auth calls skip loading; new modules need an explicit call to loadAuthModule.
		bLoadAuthModule = true;
	}

	// 权限判定
	@Override
	public void auth(User user, String module) {
		if (!bLoadAuthModule) // 防止未加载权限模块
			loadAuthModule();
		BoundHashOperations<String, String, String> ops = rt
				.boundHashOps(KEY_MODULES);
		String m = ops.get(module);
		// A module absent from the map is allowed; a listed one needs its id in the user's
		// modules. Example: "/order/save" maps to "M01", and a user holding only "M02" gets error
		// -1001.
		if (m != null
				&& (user.modules == null || user.modules.isEmpty() || !user.modules
						.contains(m))) {
			throw new GlobalException(-1001,
					String.format("您没有权限操作,资源代码:%s", m));
		}
	}

	// 绑定用户
	@Override
	public User bind(HttpServletRequest request, User user) {
		if (rt == null)
			return null;
		// 登录时换用新的会话号，不沿用请求带来的
		request.getSession();
		// Login always gets a new id, so an id sent before login is not reused.
		user.session = request.changeSessionId();
		String skey = formatKey(user.session);
		// 存储Session/UserID索引
		BoundHashOperations<String, String, String> ops = rt
				.boundHashOps(skey);
		// 将用户id跟session做绑定
		ops.put(user.id, user.session);
		// 存储User对象
		ops.put("_", JsonUtils.toString(user));
		// The expiry covers the whole hash; each refresh restarts it.
		ops.expire(timeout, TimeUnit.SECONDS);
		return user;
	}

	// 修改登录岗位
	@Override
	public boolean changeLoginPost(HttpServletRequest request, User user,
			String newPost) {
		if ((user == null) || (rt == null))
			return false;
		app.changePost(user, newPost);
		// Unlike bind, the current session id is kept; only the stored user JSON is rewritten
		// after the post change.
		user.session = WebHelper.getSession(request);
		String skey = formatKey(user.session);
		// 存储Session/UserID索引
		BoundHashOperations<String, String, String> ops = rt
				.boundHashOps(skey);
		// 将用户id跟session做绑定
		ops.put(user.id, user.session);
		// 存储User对象
		ops.put("_", JsonUtils.toString(user));
		ops.expire(timeout, TimeUnit.SECONDS);
		return true;
	}

	// 解除用户绑定
	@Override
	public boolean unbind(HttpServletRequest request) {
		String session = WebHelper.getSession(request);
		String skey = formatKey(session);
		// Returns true only if a stored session existed and was deleted.
		if (rt != null && (rt.hasKey(skey))) {
			rt.delete(skey);
			return true;
		}
		return false;
	}

	// 刷新有效时间
	@Override
	public void refresh(HttpServletRequest request) {
		String session = WebHelper.getSession(request);
		String skey = formatKey(session);
		if (rt != null) {
			// Redis ignores expire on a missing key, so an expired session is not brought back.
			rt.expire(skey, timeout, TimeUnit.SECONDS);
		}
	}

	// 提取用户
	@Override
	public User getUser(HttpServletRequest request) {
		String session = WebHelper.getSession(request);
		String skey = formatKey(session);
		User u = null;
		String json = null;
		if (rt != null && rt.hasKey(skey)) {
			json = (String) rt.boundHashOps(skey).get("_");
			// The JSON is turned into the application's own user type, not plain User.
			u = JsonUtils.toObject(json, app.getUserType());
		}
		return u;
	}

	@Override
	public User getCurrentUser() {
		return threadUser.get();
	}

	@Override
	public void releaseCurrentUser() {
		threadUser.remove();
	}

	@Override
	public void registCurrentUser(User user) {
		// Null is ignored; clearing goes through releaseCurrentUser.
		if (user != null)
			threadUser.set(user);
	}

	public RedisTemplate<String, String> getRt() {
		return rt;
	}

	public void setRt(RedisTemplate<String, String> rt) {
		this.rt = rt;
	}

	public long getTimeoutSeconds() {
		return timeout;
	}

	public void setTimeoutSeconds(long timeoutSeconds) {
		this.timeout = timeoutSeconds;
	}

	public boolean isSingle() {
		return single;
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

}
