/*
 * Keeps the save data in static state: an 18-slot prop count array, four role objects, the current
 * role index and a purchase counter, all backed by the activity's private SharedPreferences. load
 * must run first, since it fills prop and roleCon. Each setter writes its changed key back with
 * commit, and propchange flags each slot written through setProp. Server lists overwrite local
 * values and persist them in one editor commit.
 */
package and.engine;

import and.rpg.game.module.Roles;

import android.content.Context;
import android.content.SharedPreferences;

import com.garmeren.bean.conn.UserGoods;
import com.garmeren.bean.conn.UserRole;

import java.util.List;

/**
 * 游戏存档: 道具、角色
 */
public class GameData
{
	private static int[] prop = new int[18];
	public static boolean[] propchange = new boolean[18];
	// 本局金币
	public static int gameMoneys;
	public static int buyGold;
	public static Roles[] roleCon = new Roles[4];
	public static int curRole;

	private static SharedPreferences data()
	{
		// Resolved again on every call through the static activity, so MainActivity.gactiviy must
		// already be set; onCreate sets it before calling load.
		return MainActivity.gactiviy.getPreferences(Context.MODE_PRIVATE);
	}

	public static void load()
	{
		SharedPreferences sp = data();
		for (int k = 0; k < prop.length; k++)
			prop[k] = sp.getInt("prop" + k, k == 13 ? 1 : 0);
		for (int i = 0; i < roleCon.length; i++)
			roleCon[i] = new Roles(i, sp.getInt("role" + i, 1));
		curRole = sp.getInt("currole", 0);
		buyGold = sp.getInt("buygold", 0);
	}

	public static int getProp(int k)
	{
		return prop[k];
	}

	public static void setProp(int k, int v)
	{
		prop[k] = v;
		propchange[k] = true;
		data().edit().putInt("prop" + k, v).commit();
	}

	public static void savaProp(int k, int d)
	{
		// Adds a delta instead of setting a value: with 1200 stored, savaProp(8, -500) leaves 700
		// and saves it.
		setProp(k, prop[k] + d);
	}

	public static void saveBuyGold()
	{
		data().edit().putInt("buygold", buyGold).commit();
	}

	public static Roles getCurPlayer()
	{
		return roleCon[curRole];
	}

	public static void setCurRole(int id)
	{
		curRole = id;
		data().edit().putInt("currole", id).commit();
	}

	public static void saveRoles()
	{
		SharedPreferences.Editor editor = data().edit();
		// Keys use each role's own id, so the saved key matches load's index only when the role at
		// index i reports id i.
		for (Roles role : roleCon)
			editor.putInt("role" + role.getRoleId(), role.getGrade());
		editor.commit();
	}

	public static void loadServerProp(List<UserGoods> goods)
	{
		SharedPreferences.Editor editor = data().edit();
		for (UserGoods g : goods)
		{
			// Goods ids index prop directly, so each id must lie in 0..17 or the array access
			// throws.
			prop[g.getGoodsId()] = g.getGoodsNum();
			editor.putInt("prop" + g.getGoodsId(), g.getGoodsNum());
		}
		editor.commit();
	}

	public static void loadServerRole(List<UserRole> roles)
	{
		// Role ids index roleCon, so each must be in 0..3; saveRoles then persists all four
		// grades.
		for (UserRole r : roles)
			roleCon[r.getRoleId()].setGrade(r.getRoleLevel());
		saveRoles();
	}
}
