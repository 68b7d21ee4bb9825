/*
 * Lets a new player type a name and log on with it, and holds the logon request and reply handling
 * that the logo screen also uses. logon queues an HTTP_LOGON request on the surface's HTTP client
 * and sets the wait flag. logged accepts only the matching reply, clears the flag, reads the reply
 * text as the current role id and opens the menu. Only this screen's onFinish then stores the
 * account in private preferences, so the next start can log on from the logo screen without
 * asking.
 */
package and.rpg.screen;

import static and.rpg.screen.GameMenuManeger.*;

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
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Vector;

/**
 * 登录: 输入名字
 */
public class GameLogon {
	MainSurface mainface;
	Vector tipsCon = new Vector();

	public GameLogon(MainSurface ms) {
		mainface = ms;
	}

	/** 发送登录 */
	static void logon(MainSurface ms) {
		Protocolc proc = new Protocolc("http://game.example/userLogon.do");
		proc.setContext("");
		proc.id = HttpsClient.HTTP_LOGON;
		ms.setWaitHttp(true);
		ms.httpc.addConnet(proc);
	}

	/** 登录回应: 当前角色, 进菜单 */
	static boolean logged(MainSurface ms, Receive rc) {
		if (rc.id != HttpsClient.HTTP_LOGON)
			return false;
		ms.setWaitHttp(false);
		// The text is trimmed before parsing, so " 2\n" gives role 2; text that is not a number
		// throws NumberFormatException.
		GameData.setCurRole(Integer.parseInt(((String) rc.text).trim()));
		ms.process_set(1);
		return true;
	}

	public void init() {
		tipsCon.removeAllElements();
	}

	public void free() {
	}

	public void run(int dt) {
		runTips(tipsCon, dt);
	}

	public void draw(Canvas canvas, Paint paint) {
		bg(canvas, paint, "请输入名字");
		Tool.drawRect(canvas, 255, 277, 170, 300, 60, 0xFFFFFF);
		Tool.drawString(canvas, paint, mainface.inputString, 30, 427, 200, 0, 3);
		UI.button(canvas, paint, "确定", 427, 320, 200, 70, 0x2E7D32);
		drawTips(tipsCon, canvas, paint);
	}

	public void onFinish(Receive rc) {
		// The account is written only after a logon reply is accepted, so without one the next
		// start returns to this screen.
		if (logged(mainface, rc))
			MainActivity.gactiviy.getPreferences(Context.MODE_PRIVATE).edit().putString("account", MainSurface.account).commit();
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (hit(event, 427, 200, 300, 60)) {
			mainface.showInput();
		} else if (hit(event, 427, 320, 200, 70)) {
			String name = mainface.inputString;
			// Only an empty name is refused with a tip; a name of spaces is sent.
			if (name.length() == 0) {
				tipsCon.addElement(new GameTips("请输入名字"));
			} else {
				MainSurface.account = name;
				logon(mainface);
			}
		}
		return true;
	}

	public void key(int key, KeyEvent event) {
		// Back here quits the game instead of changing screen.
		if (key == KeyEvent.KEYCODE_BACK)
			MainActivity.gactiviy.GameQuit();
	}
}
