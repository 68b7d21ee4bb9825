/*
 * Builds one tutorial step from row i of T: the distance in pixels where play pauses, the expected
 * action and the tip text, with done left false.
 */
package and.rpg.game.module;

/**
 * 新手教学: 到达where(像素)时暂停并提示; action 0 跳(点左侧) 1 滑(点右侧) 2 护盾按钮 3 滑(点右侧) 4 点任意处(无箭头)
 */
public class TeachAction {
	public static final Object[][] T = {
		{1020, 0, "点击屏幕左侧跳跃，越过前方路障"},
		{3460, 1, "点击屏幕右侧下滑，从横杆下穿过"},
		{6000, 2, "点击右下角的护盾按钮，护盾可抵挡一次撞击"},
		{8960, 3, "点击屏幕右侧下滑，空中点击右侧可快速落地"},
		{10900, 4, "吃到磁铁可吸取金币，宝石可加分，点击屏幕继续"}};

	public int where, actionType;
	public String tipstring;
	public boolean done;

	public TeachAction(int i) {
		where = (Integer) T[i][0];
		actionType = (Integer) T[i][1];
		tipstring = (String) T[i][2];
	}
}
