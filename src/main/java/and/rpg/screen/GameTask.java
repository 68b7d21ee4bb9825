/*
 * Holds two key names and the shared task list, which starts empty and is replaced by the menu's
 * task reply.
 */
package and.rpg.screen;

import com.garmeren.bean.conn.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务: 提交用的头名和菜单载入的任务列表
 */
public class GameTask {
	public static final String TASK_GROUP_ID = "TASK_GROUP_ID";
	public static final String TASK_SERIAL = "TASK_SERIAL";
	public static List<Task> taskList = new ArrayList<Task>();
}
