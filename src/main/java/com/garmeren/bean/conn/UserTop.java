/*
 * Read-only serializable leaderboard entry with a nickname, role level and score; it has getters
 * but no setters.
 */
package com.garmeren.bean.conn;

import java.io.Serializable;

public class UserTop implements Serializable{

	private String nickName; // 用户昵称
	private int roleLevel; // 角色等级
	private int score; // 游戏得分

	public int getScore() {
		return score;
	}

	public String getNickName() {
		return nickName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

}
