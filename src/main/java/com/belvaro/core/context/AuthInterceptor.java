/*
 * AOP method interceptor that enforces @Auth. When enabled and the invoked method carries a
 * non-empty Auth value, it needs a current user from the injected Context and hands that user and
 * the value to Context.auth before the call proceeds.
 */
package com.belvaro.core.context;

import com.belvaro.core.annotation.Auth;
import com.belvaro.core.api.User;
import com.belvaro.core.exception.GlobalException;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

/**
 * 授权拦截
 */
public class AuthInterceptor implements MethodInterceptor {
	private boolean enable;
	private Context context;
	private IApp app;

	@Override
	public Object invoke(MethodInvocation mi) throws Throwable {
		// When interception is disabled or the method has no annotation, the call goes straight
		// through.
		if (!enable || !mi.getMethod().isAnnotationPresent(Auth.class))
			return mi.proceed();
		Auth a = mi.getMethod().getAnnotation(Auth.class);
		String m = a.value();
		// An empty value marks the method but adds no user or auth check.
		if (m != null && !m.isEmpty()) {
			User user = context.getCurrentUser();
			if (user == null)
				throw new GlobalException(-1000);//无当前用户
			context.auth(user, m);//授权判断
		}
		return mi.proceed();
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public IApp getApp() {
		return app;
	}

	public void setApp(IApp app) {
		this.app = app;
	}
}
