/*
 * Holds an id, name and type, fixed at construction, and a list of child nodes that callers fill
 * in.
 */
package com.melnelor.dap.business.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the business tree: a group or a business.
 */
public class TreeNode {
	private Integer id;
	private String name;
	private String type;
	/**
	 * getChildren returns this list itself, which listTreeNodes fills through addAll.
	 */
	private List<TreeNode> children = new ArrayList<TreeNode>();

	public TreeNode(Integer id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public List<TreeNode> getChildren() {
		return children;
	}
}
