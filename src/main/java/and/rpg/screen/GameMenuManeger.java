/*
 * Draws the main menu and routes its four buttons to the run, the ranking (screen 10), the lottery
 * (12) and the roles (13). It also holds static helpers that the other screens import: hit tests
 * on touch release, the background with title and coin count, the back button and the fading tip
 * list. On init it checks two preference flags, calls the surface's prop or player routine for
 * each flag that is unset, then asks for the task list. onFinish stores the parsed reply in
 * GameTask.taskList.
 */
package and.rpg.screen;

import and.engine.GameData;
import and.engine.GameTips;
import and.engine.MainActivity;
import and.engine.MainSurface;
import and.net.HttpsClient;
import and.net.Protocolc;
import and.net.Receive;
import and.rpg.game.UI;
import and.tools.Tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.garmeren.bean.conn.HttpTool;
import com.garmeren.bean.conn.Task;

import java.util.List;
import java.util.Vector;

/**
 * 主菜单
 */
public class GameMenuManeger {
	MainSurface mainface;

	public GameMenuManeger(MainSurface ms) {
		mainface = ms;
	}

	// 各界面共用: 按钮(中心bx,by), 背景, 金币, 返回键, 提示
	static boolean hit(MotionEvent e, int bx, int by, int bw, int bh) {
		// Only ACTION_UP counts, so each tap acts once, on release, and the press can start
		// anywhere.
		return e.getAction() == MotionEvent.ACTION_UP && UI.hit(e, bx, by, bw, bh);
	}

	static void bg(Canvas c, Paint p, String title) {
		Tool.drawRect(c, 255, 0, 0, 854, 480, 0x102040);
		Tool.drawString(c, p, title, 36, 427, 40, 0xFFFFFF, 3);
		// Prop 8 is shown as the coin count on every screen that uses this background.
		Tool.drawString(c, p, "金币:" + GameData.getProp(8), 24, 16, 16, 0xFFD54F, 0);
	}

	static void backBtn(Canvas c, Paint p) {
		UI.button(c, p, "返回", 760, 430, 140, 60, 0x546E7A);
	}

	static boolean back(MotionEvent e) {
		return hit(e, 760, 430, 140, 60);
	}

	/**
	 * At most one expired tip is removed per call and the loop stops there, so tips after it do
	 * not run this frame; when two expire together the second goes on the next frame.
	 */
	static void runTips(Vector v, int dt) {
		for (int i = 0; i < v.size(); i++) {
			GameTips t = (GameTips) v.elementAt(i);
			t.run(dt);
			if (t.over()) {
				v.removeElementAt(i);
				break;
			}
		}
	}

	static void drawTips(Vector v, Canvas c, Paint p) {
		for (int i = 0; i < v.size(); i++)
			((GameTips) v.elementAt(i)).draw(c, p);
	}

	public void init() {
		SharedPreferences sp = MainActivity.gactiviy.getPreferences(Context.MODE_PRIVATE);
		// While a flag is false, the matching surface call runs each time the menu is entered.
		if (!sp.getBoolean("httpserverprop", false))
			mainface.prop();
		if (!sp.getBoolean("httpserverrole", false))
			mainface.player();
		Protocolc proc = new Protocolc("http://game.example/queryTask.do");
		proc.setContext(HttpsClient.gson.toJson(""));
		proc.id = HttpsClient.HTTP_TASK;
		mainface.httpc.addConnet(proc);
	}

	public void free() {
	}

	public void run(int dt) {
	}

	public void draw(Canvas canvas, Paint paint) {
		bg(canvas, paint, MainSurface.gameName);
		UI.button(canvas, paint, "开始游戏", 427, 200, 280, 90, 0x2E7D32);
		UI.button(canvas, paint, "排行榜", 227, 360, 180, 70, 0x1565C0);
		UI.button(canvas, paint, "抽奖", 427, 360, 180, 70, 0xC62828);
		UI.button(canvas, paint, "角色", 627, 360, 180, 70, 0x6A1B9A);
	}

	public void onFinish(Receive rc) {
		if (rc.id == HttpsClient.HTTP_TASK) {
			List<Task> l = HttpsClient.gson.fromJson((String) rc.text, HttpTool.task);
			// A null result keeps the previous list instead of clearing it.
			if (l != null)
				GameTask.taskList = l;
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (hit(event, 427, 200, 280, 90)) {
			// Start hands over to the run scene directly rather than through process_set.
			mainface.riskscene.startRun();
		} else if (hit(event, 227, 360, 180, 70)) {
			mainface.process_set(10);
		} else if (hit(event, 427, 360, 180, 70)) {
			mainface.process_set(12);
		} else if (hit(event, 627, 360, 180, 70)) {
			mainface.process_set(13);
		}
		return true;
	}

	public void key(int key, KeyEvent event) {
		if (key == KeyEvent.KEYCODE_BACK)
			MainActivity.gactiviy.GameQuit();
	}
}
