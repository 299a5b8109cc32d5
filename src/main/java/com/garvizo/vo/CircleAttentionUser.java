/*
 * A followed-user record whose equality and hash are keyed on id, so collections that use equals
 * treat two records with the same id as one.
 */
package com.garvizo.vo;

import com.garvizo.orm.Entity;

/**
 * 关注的用户。同一 id 的记录视为同一条（列表去重用）。
 */
public class CircleAttentionUser extends Entity {
	private String id;
	private String attentionUser; // 被关注用户id
	public String attentionUserName; // 被关注用户名
	private String attentionUserPhotoUrl;
	private String status; // 1已关注 9未关注

	public String getId() {
		return id;
	}

	public String getAttentionUser() {
		return attentionUser;
	}

	public String getAttentionUserPhotoUrl() {
		return attentionUserPhotoUrl;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// A record with a null id equals only itself.
		if (!(o instanceof CircleAttentionUser) || id == null) return false;
		return id.equals(((CircleAttentionUser) o).id);
	}

	@Override
	public int hashCode() {
		// Falls back to the identity hash when id is null, which matches equals, so hash sets keep
		// such records apart.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
