/*
 * Read-only circle record holding an id, a name, a picture and a flag. It has getters and no
 * setters.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 圈子
 */
public class ZybCircle extends Entity {
	private String id;
	private String name;
	private String pic;
	private boolean recomend; // 是否已加入

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public boolean isRecomend() {
		return recomend;
	}
}
