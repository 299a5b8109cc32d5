package com.belvaro.core.api;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点: a node of the tree that Helper.tree builds (EasyUI tree names), and an auth module
 * (id, plus an optional url that maps to the same id).
 */
public class TreeNode {
	public String id;
	public String pid;
	public String text;
	public String iconCls;
	public String url;
	/** Null until the first child is added. */
	public List<TreeNode> children;

	public void addChild(TreeNode n) {
		if (children == null) children = new ArrayList<TreeNode>();
		children.add(n);
	}

	/** A node without a url is a folder: clearEmptyNode drops it when it has no children. */
	public boolean isNode() {
		return url == null;
	}

	public String getUrl() {
		return url;
	}
}
