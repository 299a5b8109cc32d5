/*
 * Pairs a child id with a list of EvaluateTopic items; the public fields and the get/set pairs
 * read and write the same references without copying.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

public class EvaluateTopicList extends Entity {
	public String childrenId;
	public List<EvaluateTopic> items;

	public List<EvaluateTopic> getItems() {
		return items;
	}

	public void setItems(List<EvaluateTopic> items) {
		this.items = items;
	}

	public String getChildrenId() {
		return childrenId;
	}

	public void setChildrenId(String childrenId) {
		this.childrenId = childrenId;
	}

	
}
