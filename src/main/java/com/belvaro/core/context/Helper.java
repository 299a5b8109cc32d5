/*
 * Spring property placeholder configurer that also works as a static lookup point. convertProperty
 * trims each value and decodes those whose name contains ".password". processProperties copies the
 * converted set into a static map, which the getString, getInt, getLong and getDate lookups read.
 * setApplicationContext stores the Spring context statically for getBean, listBeans, getMessage
 * and getContext. tree builds a TreeNode hierarchy by re-running one parent-to-children query
 * through recurseNode and findTreeNode.
 */
package com.belvaro.core.context;

import com.belvaro.core.api.TreeNode;
import com.belvaro.core.api.TreeQuery;
import com.belvaro.core.api.User;
import com.belvaro.util.CryptUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 属性配置帮助
 */
public class Helper extends PropertyPlaceholderConfigurer implements ApplicationContextAware {
	private static Logger logger = Logger.getLogger(Helper.class.getName());
	private static ApplicationContext applicationContext = null;
	/**
	 * Values as convertProperty left them (Spring converts before processProperties): trimmed,
	 * and *.password decoded.
	 */
	private static Map<String, String> props = new HashMap<String, String>();

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	private static Context context;

	/**
	 * Resolves the Context bean on first use and caches it in the static field shared with
	 * getCurrenUser, so setApplicationContext must have run first.
	 */
	public static Context getContext() {
		if (context == null) context = applicationContext.getBean(Context.class);
		return context;
	}

	/**
	 * 取当前用户
	 */
	public User getCurrenUser() {
		if (context == null) context = applicationContext.getBean(Context.class);
		return context != null ? context.getCurrentUser() : null;
	}

	/**
	 * 树型查询
	 *
	 * @param tq 查询键值对
	 * @return 返回树型数组
	 */
	public static List<TreeNode> tree(TreeQuery tq) {
		// Column 4 is read only when iconCls is set, matching the extra column added to the select
		// list below.
		boolean withIcon = tq.iconCls != null;//是否使用iconCls
		StringBuilder sb = null;
		DataSource ds = getBean(DataSource.class);
		// With no DataSource bean the result is an empty list and no query runs; otherwise tree
		// stays null until the query fills it.
		List<TreeNode> tree = (ds == null) ? new ArrayList<TreeNode>() : null;
		if (tree == null) {
			sb = new StringBuilder();
			sb.append("select ").append(tq.id).append(",").append(tq.pid).append(",").append(tq.text);
			if (tq.iconCls != null) sb.append(",").append(tq.iconCls);
			// The statement selects the children of one parent, e.g. for the defaults and tables
			// "T" it reads select ID_,PID_,NAME_ from T where PID_=? ; clause and orders are
			// appended verbatim.
			sb.append(" from ").append(tq.tables).append(" where ").append(tq.pid).append("=?");
			if (tq.clause != null) sb.append(" and ").append(tq.clause);
			if (tq.orders != null) sb.append(" order by ").append(tq.orders);
			Connection conn = null;
			try {
				conn = ds.getConnection();
				PreparedStatement ps = conn.prepareStatement(sb.toString());
				// Top-level rows are those whose parent column equals tq.value, or "0" when value
				// is null.
				tree = findTreeNode(ps, tq.value != null ? tq.value : "0", withIcon);//查找子项
				List<String> list = new ArrayList<String>();//用于防止数据重复
				for (TreeNode n : tree) {//组装子项
					// A root that isElement rejects stays in the result but gets no children and
					// no pruning.
					if (tq.isElement(n)) {
						recurseNode(ps, n, tq, list, withIcon);//父子递归查询
						if (tq.clearEmptyNode) removeEmptyNode(n);
					}
				}
				// Closed only after the whole recursion, because every level re-executes this same
				// statement.
				ps.close();
			} catch (SQLException e) {
				// Logged and rethrown unchecked, so no partial or empty tree is returned.
				logger.log(Level.SEVERE, "递归树型数据出错", e);
				throw new RuntimeException("递归树型数据出错", e);
			} finally {
				if (conn != null) {
					try {
						conn.close();
					} catch (SQLException e) {
					}
				}
			}
			if (tree == null) tree = new ArrayList<TreeNode>();
		}
		return tree;
	}

	/**
	 * 递归查找所有节点
	 *
	 * @param ps     预编译查询语句
	 * @param node   当前节点
	 * @param tq     查询
	 * @param list   已经加载过的数据
	 * @param withIcon 是否包含icon
	 * @throws SQLException 异常
	 */
	private static void recurseNode(PreparedStatement ps, TreeNode node, TreeQuery tq, List<String> list, boolean withIcon) throws SQLException {
		tq.append(node);//附加属性
		// The node's own id is recorded before its children load, so a child pointing back to it
		// is skipped and a loop in the data ends.
		list.add(node.id);//处理第一项
		List<TreeNode> tree = findTreeNode(ps, node.id, withIcon);
		for (TreeNode n : tree) {
			// A child's id is recorded even when isElement rejects it, so that row is never
			// attached elsewhere. Accepted children are attached and then expanded depth-first.
			if (!list.contains(n.id) && list.add(n.id) && tq.isElement(n)) {
				node.addChild(n);//加入树型结构
				recurseNode(ps, n, tq, list, withIcon);//递归子节点
			}
		}
	}

	/**
	 * 查找树形节点
	 *
	 * @param ps   预编译查询语句
	 * @param pid  父节点
	 * @param withIcon   是否包含icon
	 * @return 结果集合
	 */
	private static List<TreeNode> findTreeNode(PreparedStatement ps, String pid, boolean withIcon) throws SQLException {
		// Rebinds the single parameter on the shared statement, replacing the previous parent id.
		ps.setString(1, pid);//设置父节点
		ResultSet rs = ps.executeQuery();
		List<TreeNode> tree = new ArrayList<TreeNode>();
		while (rs.next()) {
			TreeNode n = new TreeNode();
			tree.add(n);
			n.id = rs.getString(1);
			n.pid = rs.getString(2);
			n.text = rs.getString(3);
			if (withIcon) n.iconCls = rs.getString(4);
		}
		// The result set is closed before returning, so the caller can re-execute the statement
		// for the next level while still iterating this list.
		rs.close();
		return tree;
	}

	/**
	 * 递归删除不显示的空节点
	 *
	 * @param node 节点
	 */
	private static void removeEmptyNode(TreeNode node) {
		// Depth-first: grandchildren are pruned first, then a child left with no children is
		// removed if its isNode() is true, so empty branches vanish bottom-up.
		if (node.children != null && !node.children.isEmpty()) {
			Iterator<TreeNode> it = node.children.iterator();
			while (it.hasNext()) {
				TreeNode n = it.next();
				removeEmptyNode(n);
				if (n.children == null || n.children.isEmpty()) {
					if (n.isNode()) it.remove();
				}
			}
		}
	}

	@Override
	protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties prop) throws BeansException {
		// Spring has already run convertProperty on prop, so props gets the converted values.
		for (Object k : prop.keySet()) props.put(k.toString(), prop.get(k).toString());
		super.processProperties(beanFactory, prop);
	}

	@Override
	protected String convertProperty(String name, String value) {
		if (value != null) value = value.trim();
		// Any name containing ".password" is logged as asterisks and its value goes through
		// CryptUtils.decode; other values are logged in full.
		Pattern p = Pattern.compile("\\.password");
		boolean secret = p.matcher(name).find();
		logger.info(name + " = " + (secret ? "******" : value));
		return super.convertProperty(name, secret ? CryptUtils.decode(value) : value);
	}

	@Autowired
	public void setApplicationContext(ApplicationContext applicationContext) {
		setApplicationContext0(applicationContext);
	}

	private static void setApplicationContext0(ApplicationContext applicationContext) {
		// Static, so every Helper instance and static method sees the last context injected.
		Helper.applicationContext = applicationContext;
	}

	public static String getString(String key) {
		// Gives null for unknown keys, and for every key before processProperties has run.
		return props.get(key);
	}

	public static String getString(String key, String def) {
		String s = getString(key);
		return s != null ? s : def;
	}

	public static Integer getInt(String key) {
		Integer n = null;
		String s = props.get(key);
		if (s != null) {
			// An unparsable value gives null, the same as a missing key.
			try {
				n = Integer.valueOf(s.trim());
			} catch (NumberFormatException e) {
			}
		}
		return n;
	}

	public static int getInt(String key, int def) {
		Integer d = getInt(key);
		return d != null ? d.intValue() : def;
	}

	public static Long getLong(String key) {
		Long n = null;
		String s = props.get(key);
		if (s != null) {
			try {
				n = Long.valueOf(s.trim());
			} catch (NumberFormatException e) {
			}
		}
		return n;
	}

	public static long getLong(String key, long def) {
		Long d = getLong(key);
		return d != null ? d.longValue() : def;
	}

	public static Date getDate(String key) {
		Date d = null;
		String s = props.get(key);
		if (s != null) {
			s = s.trim();
			try {
				// The pattern is cut to the value's length, so a 10-character value parses as
				// yyyy-MM-dd and a 16-character one as yyyy-MM-dd HH:mm. A value longer than 19
				// characters makes substring throw, which is swallowed and gives null.
				String fmt = "yyyy-MM-dd HH:mm:ss".substring(0, s.length());
				d = new SimpleDateFormat(fmt).parse(s);
			} catch (Exception e) {
			}
		}
		return d;
	}

	public static Date getLong(String key, Date def) {
		Date d = getDate(key);
		return d != null ? d : def;
	}

	/**
	 * 根据指定名称获取bean
	 *
	 * @param id bean名称
	 * @return bean对象
	 */
	public static Object getBean(String id) {
		Object o = null;
		// Any failure, including an unknown name, is swallowed and gives null.
		if (id != null && applicationContext != null) {
			try {
				o = applicationContext.getBean(id);
			} catch (Exception e) {
			}
		}
		return o;
	}

	/**
	 * 根据类型获取bean
	 *
	 * @param type bean类型
	 * @param para 可选的bean名称
	 * @return bean对象
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getBean(Class<T> type, String... para) {
		Object obj = null;
		if (applicationContext != null) {
			// An explicit name wins; otherwise the first bean name found for the type is used, and
			// null comes back when there is none or no context.
			if (para != null && para.length > 0) {
				obj = applicationContext.getBean(para[0], type);
			} else {
				String[] beannames = applicationContext.getBeanNamesForType(type);
				if (beannames.length > 0) {
					obj = applicationContext.getBean(beannames[0], type);
				}
			}
		}
		return (T) obj;
	}

	public static <T> Collection<T> listBeans(Class<T> type) {
		// Gives null rather than an empty collection when no context has been injected.
		return applicationContext == null ? null : applicationContext.getBeansOfType(type).values();
	}

	public static String getMessage(String code, Object... args) {
		return applicationContext.getMessage(code, args, null);
	}
}
