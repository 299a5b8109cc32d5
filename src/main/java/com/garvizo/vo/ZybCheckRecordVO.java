/*
 * A check record with unit, project, check project, time and type; records nests more records of
 * this same type, allowing a tree.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

import java.util.List;

public class ZybCheckRecordVO extends Entity {

	public String unitName;
	
	public String unitId;
	
	public String projectName;
	
	public String projectId;
	
	public String checkTime;
	
	public String checkProjectName;
	
	public String checkProjectId;
	
	public String type;
	
	public String typeName;

	
	public List<ZybCheckRecordVO> records;
}
