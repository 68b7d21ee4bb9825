/*
 * Shows the ranking. init clears the list, queues an HTTP_TOP request and sets the surface's wait
 * flag; onFinish parses the matching reply into UserTop rows and clears the flag. draw shows the
 * header alone until the list arrives, then one row per entry with rank, nickname, level and
 * score. free also clears the flag, so leaving before the reply does not keep it set.
 */
package and.rpg.screen;

import static and.rpg.screen.GameMenuManeger.*;

import and.engine.MainSurface;
import and.net.HttpsClient;
import and.net.Protocolc;
import and.net.Receive;
import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.garmeren.bean.conn.HttpTool;
import com.garmeren.bean.conn.UserTop;

import java.util.List;

/**
 * 排行榜
 */
public class GameTopList {
	MainSurface mainface;
	List<UserTop> tops;

	public GameTopList(MainSurface ms) {
		mainface = ms;
	}

	public void init() {
		tops = null;
		Protocolc proc = new Protocolc("http://game.example/queryUserTop.do");
		proc.setContext(HttpsClient.gson.toJson(""));
		proc.id = HttpsClient.HTTP_TOP;
		mainface.setWaitHttp(true);
		mainface.httpc.addConnet(proc);
	}

	public void free() {
		mainface.setWaitHttp(false);
	}

	public void run(int dt) {
	}

	public void draw(Canvas canvas, Paint paint) {
		bg(canvas, paint, "排行榜");
		row(canvas, paint, 80, "名次", "昵称", "等级", "分数", 0xFFD54F);
		// The null test lets draw run before the reply; rows step 30 pixels from y 115, so the
		// tenth row sits at y 385.
		for (int i = 0; tops != null && i < tops.size(); i++) {
			UserTop t = tops.get(i);
			row(canvas, paint, 115 + i * 30, "" + (i + 1), t.getNickName(), "LV." + t.getRoleLevel(), "" + t.getScore(), 0xFFFFFF);
		}
		backBtn(canvas, paint);
	}

	/**
	 * The four columns are centred, anchor 3, at x 150, 330, 520 and 680, matching the header row.
	 */
	private void row(Canvas c, Paint p, int y, String rank, String name, String level, String score, int col) {
		Tool.drawString(c, p, rank, 22, 150, y, col, 3);
		Tool.drawString(c, p, name, 22, 330, y, col, 3);
		Tool.drawString(c, p, level, 22, 520, y, col, 3);
		Tool.drawString(c, p, score, 22, 680, y, col, 3);
	}

	public void onFinish(Receive rc) {
		if (rc.id == HttpsClient.HTTP_TOP) {
			// If Gson returns null, tops stays null and only the header shows.
			tops = HttpsClient.gson.fromJson((String) rc.text, HttpTool.usertop);
			mainface.setWaitHttp(false);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (back(event))
			mainface.process_set(1);
		return true;
	}

	public void key(int key, KeyEvent event) {
		if (key == KeyEvent.KEYCODE_BACK)
			mainface.process_set(1);
	}
}
