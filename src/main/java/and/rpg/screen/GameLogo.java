/*
 * Shows the game name on a red panel over black for 1.5 seconds. It then reads a stored account
 * from the activity's private preferences. With none it moves to screen 9, the name entry. With
 * one it sets MainSurface.account and sends the logon request, and the reply reaches onFinish,
 * which passes it to GameLogon.logged to set the role and open the menu.
 */
package and.rpg.screen;

import and.engine.MainActivity;
import and.engine.MainSurface;
import and.net.Receive;
import and.tools.Tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 开机LOGO, 之后自动登录或进入登录界面
 */
public class GameLogo {
	public boolean close;
	MainSurface mainface;
	int time;

	public GameLogo(MainSurface ms) {
		mainface = ms;
	}

	public void init() {
		time = 0;
	}

	public void free() {
	}

	public void run(int dt) {
		// The time < 1500 test short-circuits after the first crossing, so time stops growing and
		// the account check runs on one frame only.
		if (time < 1500 && (time += dt) >= 1500) {
			String acc = MainActivity.gactiviy.getPreferences(Context.MODE_PRIVATE).getString("account", null);
			if (acc == null) {
				mainface.process_set(9);
			} else {
				MainSurface.account = acc;
				GameLogon.logon(mainface);
			}
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		Tool.drawRect(canvas, 255, 0, 0, 854, 480, 0);
		Tool.drawRect(canvas, 255, 177, 150, 500, 180, 0xC62828);
		Tool.drawString(canvas, paint, MainSurface.gameName, 40, 427, 240, 0xFFFFFF, 3);
	}

	public void onFinish(Receive rc) {
		GameLogon.logged(mainface, rc);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	public void key(int key, KeyEvent event) {
	}
}
