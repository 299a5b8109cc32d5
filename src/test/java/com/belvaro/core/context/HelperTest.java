/*
 * Starts a Spring context holding a Helper with in-memory properties, an H2 DataSource and a bean
 * fed by a placeholder, then tests Helper's static accessors against it. Settings are read
 * trimmed, and db.password is stored Base64-encoded and read back decoded. Malformed numbers and
 * dates give null or the caller's default, and bean lookups give null when nothing matches.
 * Helper.tree builds TreeNode lists from the MODULE and CYCLE tables created once in setUp.
 */
package com.belvaro.core.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.belvaro.core.api.TreeNode;
import com.belvaro.core.api.TreeQuery;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;

public class HelperTest {
	static class Config {
		/**
		 * Static, so Spring can call it without creating a Config instance; the dbPassword bean
		 * shows these properties resolving ${} placeholders, decoded.
		 */
		@Bean
		static Helper helper() {
			Properties p = new Properties();
			p.setProperty("app.name", "  Belvaro ");
			// The encoded value has a leading space; the tests expect db.password to be trimmed
			// and decoded, but not the plain password key.
			p.setProperty("db.password", " " + Base64.getEncoder().encodeToString("s3cret".getBytes(StandardCharsets.UTF_8)));
			p.setProperty("password", "plain");
			p.setProperty("app.port", "8080");
			// Beyond the int range, so only getLong can read it.
			p.setProperty("app.max", "9000000000");
			p.setProperty("app.start", "2024-01-02");
			p.setProperty("app.stop", "2024-01-02 03:04:05");
			// The tests expect this value, which has milliseconds, to be unreadable as a date.
			p.setProperty("app.late", "2024-01-02 03:04:05.678");
			Helper h = new Helper();
			h.setProperties(p);
			return h;
		}

		@Bean
		DataSource dataSource() {
			JdbcDataSource ds = new JdbcDataSource();
			// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the
			// tables from setUp survive for every test.
			ds.setURL("jdbc:h2:mem:belvaro-test;DB_CLOSE_DELAY=-1");
			return ds;
		}

		@Bean
		String dbPassword(@Value("${db.password}") String pw) {
			return pw;
		}
	}

	private static AnnotationConfigApplicationContext ac;

	@BeforeClass
	public static void setUp() throws Exception {
		ac = new AnnotationConfigApplicationContext(Config.class);
		try (Connection c = ac.getBean(DataSource.class).getConnection(); Statement st = c.createStatement()) {
			st.execute("create table MODULE(ID_ varchar(9), PID_ varchar(9), NAME_ varchar(20), ICON_ varchar(20), SORT_ int)");
			// Two roots with parent 0: 1 with children 11, 12 and 13, and 2 with child 21; 11 and
			// 12 have no children of their own.
			st.execute("insert into MODULE values ('1','0','System','icon-sys',1), ('11','1','Users',null,1),"
					+ " ('12','1','Empty',null,2), ('13','1','Roles',null,3), ('2','0','Reports',null,2), ('21','2','Daily',null,1)");
			st.execute("create table CYCLE(ID_ varchar(9), PID_ varchar(9), NAME_ varchar(20))");
			// Row 0 names itself as its parent, a cycle the tree builder must survive.
			st.execute("insert into CYCLE values ('0','0','Root'), ('5','0','Child')");
		}
	}

	@AfterClass
	public static void tearDown() {
		ac.close();
	}

	@Test
	public void readsTrimmedSettingsWithDecodedPasswords() throws Exception {
		assertEquals("Belvaro", Helper.getString("app.name"));
		assertEquals("s3cret", Helper.getString("db.password"));
		assertEquals("s3cret", ac.getBean("dbPassword"));
		assertEquals("plain", Helper.getString("password"));
		assertEquals(Integer.valueOf(8080), Helper.getInt("app.port"));
		assertEquals(Long.valueOf(9000000000L), Helper.getLong("app.max"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-02"), Helper.getDate("app.start"));
	}

	@Test
	public void fallsBackOnMissingOrMalformedSettings() throws Exception {
		assertEquals("d", Helper.getString("none", "d"));
		// A non-numeric value gives null, or the default when one is passed.
		assertNull(Helper.getInt("app.name"));
		assertEquals(7, Helper.getInt("app.name", 7));
		assertEquals(7L, Helper.getLong("none", 7L));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-02 03:04:05"), Helper.getDate("app.stop"));
		assertNull(Helper.getDate("app.late"));
		Date def = new Date(0);
		// With a Date default, the very same instance comes back for a value that isn't a long.
		assertSame(def, Helper.getLong("app.late", def));
	}

	@Test
	public void looksUpBeans() {
		assertSame(ac.getBean(DataSource.class), Helper.getBean(DataSource.class));
		assertEquals("s3cret", Helper.getBean("dbPassword"));
		// Missing names and types give null rather than an exception.
		assertNull(Helper.getBean("none"));
		assertNull(Helper.getBean(Runnable.class));
		assertEquals(1, Helper.listBeans(DataSource.class).size());
	}

	@Test
	public void buildsTreeFromTable() {
		TreeQuery tq = new TreeQuery("MODULE");
		tq.iconCls = "ICON_";
		tq.orders = "SORT_";
		List<TreeNode> tree = Helper.tree(tq);
		// Rendered as id(children), with roots and children both ordered by SORT_.
		assertEquals("1(11,12,13),2(21)", render(tree));
		assertEquals("icon-sys", tree.get(0).iconCls);
	}

	@Test
	public void treeHooksRootValueAndClause() {
		TreeQuery tq = new TreeQuery("MODULE") {
			@Override
			public boolean isElement(TreeNode n) {
				// Rejects 13 and 2; in the expected output 13 disappears, while 2 remains without
				// its child.
				return !n.id.equals("2") && !n.id.equals("13");
			}

			@Override
			public void append(TreeNode n) {
				if (n.id.equals("11")) n.url = "/users";
			}
		};
		tq.orders = "SORT_";
		assertEquals("1(11,12),2", render(Helper.tree(tq)));
		tq.clearEmptyNode = true;
		// clearEmptyNode also drops 12, while 11, which append gave a url, stays.
		assertEquals("1(11),2", render(Helper.tree(tq)));
		TreeQuery sub = new TreeQuery("MODULE");
		// value starts the tree below node 1, and clause filters rows, so 13 (Roles) is left out.
		sub.value = "1";
		sub.clause = "NAME_ <> 'Roles'";
		sub.orders = "SORT_";
		assertEquals("11,12", render(Helper.tree(sub)));
	}

	@Test
	public void treeSurvivesCyclesAndFailsOnBadTables() {
		// Both rows come out at top level, and 0 shows only 5 as its child, so the self-parent row
		// doesn't recurse forever.
		assertEquals("0(5),5", render(Helper.tree(new TreeQuery("CYCLE"))));
		assertThrows(RuntimeException.class, () -> Helper.tree(new TreeQuery("NO_SUCH_TABLE")));
	}

	/**
	 * Renders ids comma-separated, with children in parentheses, recursively, so whole trees can
	 * be compared as strings.
	 */
	private static String render(List<TreeNode> nodes) {
		StringBuilder sb = new StringBuilder();
		for (TreeNode n : nodes) {
			sb.append(sb.length() > 0 ? "," : "").append(n.id);
			if (n.children != null) sb.append("(").append(render(n.children)).append(")");
		}
		return sb.toString();
	}
}
