/*
 * Fills Controller parameters: one declared as Context or a subtype gets the configured context,
 * and one declared as User or a subtype gets the thread's registered user or, failing that, the
 * user found from the request's session. Any other parameter returns UNRESOLVED so other resolvers
 * can try.
 */
package com.belvaro.core.web;

import com.belvaro.core.api.User;
import com.belvaro.core.context.Context;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebArgumentResolver;
import org.springframework.web.context.request.NativeWebRequest;

/**
 * Controller 方法参数注入
 */
public class ArgumentResolver implements WebArgumentResolver {
	private Context context;

	@Override
	public Object resolveArgument(MethodParameter methodParameter,
			NativeWebRequest request) throws Exception {
		if (methodParameter == null)
			return WebArgumentResolver.UNRESOLVED;
		Object result = WebArgumentResolver.UNRESOLVED;
		if (Context.class.isAssignableFrom(methodParameter.getParameterType())) {
			result = context;
		} else if (User.class.isAssignableFrom(methodParameter
				.getParameterType())) {
			result = context.getCurrentUser();
			// If both lookups find nothing, the parameter receives null instead of UNRESOLVED.
			if(result==null)
				result = context.getUser(request
						.getNativeRequest(HttpServletRequest.class));
		}
		return result;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
