/*
 * Describes a tree query for Helper.tree: the column names (ID_, PID_ and NAME_ by default), the
 * tables, the root parent value, an extra clause and the ordering.
 */
package com.belvaro.core.api;

/**
 * 树型结构查询键值对定义
 */
public class TreeQuery {
	public String id = "ID_";
	public String pid = "PID_";
	public String text = "NAME_";
	public String iconCls;
	public String tables;
	public String value;
	public boolean clearEmptyNode;
	public String orders;
	public String clause;

	public TreeQuery() {

	}

	public TreeQuery(String table) {
		this.tables = table;
	}

	public TreeQuery(String table, String id, String pid, String text) {
		this.tables = table;
		this.id = id;
		this.pid = pid;
		this.text = text;
	}

	/**
	 * Helper.tree asks this for each row; false keeps a child row from being attached or expanded.
	 */
	public boolean isElement(TreeNode n) {
		return true;
	}

	public void append(TreeNode n) {
	}
}
