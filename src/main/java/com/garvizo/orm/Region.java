/*
 * Region with code, name and pcode; toString gives the name, or an empty string when name is null.
 */
package com.garvizo.orm;

public class Region {
	public String code;
	public String name;
	public String pcode;

	@Override
	public String toString() {
		return name != null ? name : "";
	}
}
