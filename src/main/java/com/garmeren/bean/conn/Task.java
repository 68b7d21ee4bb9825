/*
 * Read-only serializable description of a task: it has only getters, with no setters or
 * constructor, so every field keeps its Java default (null or 0) unless filled by deserialization
 * or reflection.
 */
package com.garmeren.bean.conn;

import java.io.Serializable;

public class Task implements Serializable{
	
	private String taskName; // 任务名称
	private String taskDescription; // 任务描述
	/**
	 * Returned as a short, unlike the other numeric fields, which are int.
	 */
	private short taskType; // 任务类型
	private int taskGroupId; // 任务组 Id
	private int taskCondition; // 任务达成条件
	private int taskAward; // 任务奖励
	private int taskAwardNum; // 任务奖励数量
	private String taskSerial; // 任务编号
	
	public String getTaskName() {
		return taskName;
	}

	public String getTaskDescription() {
		return taskDescription;
	}

	public short getTaskType() {
		return taskType;
	}

	public int getTaskGroupId() {
		return taskGroupId;
	}

	public int getTaskCondition() {
		return taskCondition;
	}

	public int getTaskAward() {
		return taskAward;
	}

	public int getTaskAwardNum() {
		return taskAwardNum;
	}

	public String getTaskSerial() {
		return taskSerial;
	}

}
