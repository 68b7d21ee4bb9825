/*
 * Carries one role id and its level as a serialisable bean with getters and setters, matching the
 * list type HttpTool.userrole.
 */
package com.garmeren.bean.conn;

import java.io.Serializable;

public class UserRole implements Serializable{

	private int roleId; // 角色 ID
	private int roleLevel; // 角色等级

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

}
