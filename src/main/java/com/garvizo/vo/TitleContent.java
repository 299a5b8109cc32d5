/*
 * An entry with id, picture, title, body text, and both a type code and its name.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

public class TitleContent extends Entity {
	
	public String id;
	
	public String pic;
	
	public String title;
	
	public String content;
	
	public String type;
	
	public String typeName;

}
