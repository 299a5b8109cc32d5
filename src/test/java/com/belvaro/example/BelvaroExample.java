/*
 * Runs the library end to end in one process. A Spring context loads settings from a classpath
 * properties file through Helper, then builds an H2 DataSource from them, a SessionContext with
 * the App hook, and an OrderService proxy advised by AuthInterceptor. main creates a MODULE table
 * and binds a user holding only the ORDER module to a mock request. It registers that user for the
 * thread around two guarded calls, then prints the module tree and unbinds. The current user has
 * to be registered before the proxied calls and released afterwards.
 */
package com.belvaro.example;

import com.belvaro.core.annotation.Auth;
import com.belvaro.core.api.TreeNode;
import com.belvaro.core.api.TreeQuery;
import com.belvaro.core.api.User;
import com.belvaro.core.context.AuthInterceptor;
import com.belvaro.core.context.Context;
import com.belvaro.core.context.Helper;
import com.belvaro.core.context.IApp;
import com.belvaro.core.context.SessionContext;
import com.belvaro.core.exception.GlobalException;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.core.io.ClassPathResource;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Wires the library as a caller would: settings through Helper, an IApp with two modules, a
 * SessionContext, an @Auth-guarded service, a user bound to a request, and the menu tree from H2.
 */
public class BelvaroExample {
	/** A caller's service. It is proxied by class (CGLIB), so the interceptor sees these @Auth. */
	public static class OrderService {
		/**
		 * The user in main holds ORDER, so this call passes.
		 */
		@Auth("ORDER")
		public String listOrders() {
			return "3 orders";
		}

		/**
		 * ADMIN is not among the user's modules, so this call throws GlobalException.
		 */
		@Auth("ADMIN")
		public String dropOrders() {
			return "orders dropped";
		}
	}

	/** The application hook: the two guarded modules and the User class. */
	static class App implements IApp {
		public List<TreeNode> loadAuthModule() {
			TreeNode order = new TreeNode(), admin = new TreeNode();
			order.id = "ORDER";
			// Only ORDER carries a url, so only ORDER can also be matched by url.
			order.url = "/order";
			admin.id = "ADMIN";
			return Arrays.asList(order, admin);
		}

		public void changePost(User user, String post) {
			user.post = post;
		}

		public Class<? extends User> getUserType() {
			return User.class;
		}
	}

	static class Config {
		@Bean
		static Helper helper() {
			Helper h = new Helper();
			// Settings come from this classpath file; the placeholders below read db.url, db.user
			// and db.password from it.
			h.setLocation(new ClassPathResource("belvaro/example.properties"));
			return h;
		}

		@Bean
		DataSource dataSource(@Value("${db.url}") String url, @Value("${db.user}") String user,
				@Value("${db.password}") String password) {
			JdbcDataSource ds = new JdbcDataSource();
			ds.setURL(url);
			ds.setUser(user);
			ds.setPassword(password);
			return ds;
		}

		@Bean
		SessionContext context() {
			SessionContext c = new SessionContext();
			c.setApp(new App());
			return c;
		}

		/**
		 * Takes the Context bean, the SessionContext above, so the interceptor checks against the
		 * same current user that main registers.
		 */
		@Bean
		OrderService orderService(Context context) {
			AuthInterceptor ai = new AuthInterceptor();
			ai.setEnable(true);
			ai.setContext(context);
			ProxyFactory pf = new ProxyFactory(new OrderService());
			// A class proxy, so OrderService needs no interface; callers must use the proxy from
			// the context for the checks to run.
			pf.setProxyTargetClass(true);
			pf.addAdvice(ai);
			return (OrderService) pf.getProxy();
		}
	}

	public static void main(String[] args) throws Exception {
		try (AnnotationConfigApplicationContext ac = new AnnotationConfigApplicationContext(Config.class)) {
			// session.timeout prints as 0 when the file doesn't set it.
			System.out.println("app.name = " + Helper.getString("app.name") + ", session.timeout = "
					+ Helper.getInt("session.timeout", 0));
			// The DataSource logs in with the decoded db.password.
			try (Connection c = Helper.getBean(DataSource.class).getConnection(); Statement st = c.createStatement()) {
				st.execute("create table MODULE(ID_ varchar(20), PID_ varchar(20), NAME_ varchar(50))");
				// The module ids ORDER and ADMIN match the guarded ones, and both hang under root
				// 1.
				st.execute("insert into MODULE values ('1','0','Orders'), ('ORDER','1','Order list'),"
						+ " ('ADMIN','1','Administration'), ('2','0','Reports'), ('21','2','Daily report')");
			}

			Context context = Helper.getContext();
			MockHttpServletRequest request = new MockHttpServletRequest("GET", "/orders");
			User user = new User();
			user.id = "u1";
			user.name = "Alice";
			user.modules = Arrays.asList("ORDER");
			// bind gives the user a session id, which is printed next.
			context.bind(request, user);
			System.out.println("bound " + user.name + " to session " + user.session);

			// What a per-request filter does around the controller call.
			context.registCurrentUser(context.getUser(request));
			OrderService orders = ac.getBean(OrderService.class);
			try {
				System.out.println("listOrders allowed: " + orders.listOrders());
				try {
					orders.dropOrders();
				} catch (GlobalException e) {
					System.out.println("dropOrders refused: " + e.getCode() + " " + e.getMessage());
				}
			} finally {
				// Released in finally so the thread doesn't keep the user if a call fails
				// unexpectedly.
				context.releaseCurrentUser();
			}

			System.out.println("menu tree:");
			// Prints roots 1 and 2 with their children, as inserted above.
			print(Helper.tree(new TreeQuery("MODULE")), "  ");
			context.unbind(request);
			// Prints null, since unbind removed the user from the session.
			System.out.println("unbound, user now " + context.getUser(request));
		}
	}

	/**
	 * Prints depth-first, indenting two more spaces per level and showing each node's id and text.
	 */
	private static void print(List<TreeNode> nodes, String indent) {
		for (TreeNode n : nodes) {
			System.out.println(indent + n.id + " " + n.text);
			if (n.children != null) print(n.children, indent + "  ");
		}
	}
}
