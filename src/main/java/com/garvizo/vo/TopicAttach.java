/*
 * One topic attachment, holding its id, type and file string.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

public class TopicAttach extends Entity {
	public String id;
	public String type;
	public String file;
}
