/*
 * Mutable certificate record whose private fields are reached through paired getters and setters,
 * plus an isNew check on its id. Serializability and identity-only comparison come from Entity.
 */
package com.garvizo.orm;

public class CertBaby extends Entity {
	private String id; 
	private String cert; 
	private String name; 
	private String status; 
	/**
	 * Integer rather than int, so sqe can be null when unset, and unboxing a null sqe into an int
	 * throws NullPointerException.
	 */
	private  Integer sqe; 
	private String toReceive; 
	private String toBcs; 
	private String toZyb; 
	private String toChildren; 

	/**
	 * A null id and an empty id both count as new: setId("") still gives true, while setId("7")
	 * gives false.
	 */
	public boolean isNew() {
		return id == null || id.isEmpty();
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setCert(String cert) {
		this.cert = cert;
	}

	public String getCert() {
		return this.cert;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}

	public void setSqe(Integer sqe) {
		this.sqe = sqe;
	}

	public Integer getSqe() {
		return this.sqe;
	}

	public void setToReceive(String toReceive) {
		this.toReceive = toReceive;
	}

	public String getToReceive() {
		return this.toReceive;
	}

	public void setToBcs(String toBcs) {
		this.toBcs = toBcs;
	}

	public String getToBcs() {
		return this.toBcs;
	}

	public void setToZyb(String toZyb) {
		this.toZyb = toZyb;
	}

	public String getToZyb() {
		return this.toZyb;
	}

	public void setToChildren(String toChildren) {
		this.toChildren = toChildren;
	}

	public String getToChildren() {
		return this.toChildren;
	}

}
