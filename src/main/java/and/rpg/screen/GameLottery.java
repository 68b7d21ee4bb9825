/*
 * Sells a draw for COST coins. Each tap on the button, when prop 8 holds at least 500 coins, takes
 * them, adds one item drawn from GameShop.ITEMS to the stock, shows its name and sends the data to
 * be saved. won keeps the last prize until init clears it. With too few coins a fading tip is
 * shown instead.
 */
package and.rpg.screen;

import static and.rpg.screen.GameMenuManeger.*;

import and.engine.GameData;
import and.engine.GameTips;
import and.engine.MainSurface;
import and.rpg.game.module.PropData;
import and.rpg.game.GameShop;
import and.rpg.game.UI;
import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Random;
import java.util.Vector;

/**
 * 抽奖: 花金币抽一个道具
 */
public class GameLottery {
	static final int COST = 500;
	MainSurface mainface;
	Vector tipsCon = new Vector();
	Random random = new Random();
	String won;

	public GameLottery(MainSurface ms) {
		mainface = ms;
	}

	public void init() {
		won = null;
		tipsCon.removeAllElements();
	}

	public void free() {
	}

	public void run(int dt) {
		runTips(tipsCon, dt);
	}

	public void draw(Canvas canvas, Paint paint) {
		bg(canvas, paint, "抽奖");
		Tool.drawString(canvas, paint, "每次" + COST + "金币", 26, 427, 170, 0xFFFFFF, 3);
		if (won != null)
			Tool.drawString(canvas, paint, "获得: " + won, 30, 427, 220, 0x81C784, 3);
		UI.button(canvas, paint, "抽奖", 427, 300, 220, 80, 0xC62828);
		backBtn(canvas, paint);
		drawTips(tipsCon, canvas, paint);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (hit(event, 427, 300, 220, 80)) {
			if (GameData.getProp(8) >= COST) {
				// The cost is taken before the prize is added, both through savaProp with signed
				// amounts.
				GameData.savaProp(8, -COST);
				// nextInt gives an index from 0 to ITEMS.length - 1, each equally likely, so with
				// four items each has a one-in-four chance; the value drawn is a prop id that also
				// indexes PropData.names.
				int k = GameShop.ITEMS[random.nextInt(GameShop.ITEMS.length)];
				GameData.savaProp(k, 1);
				won = PropData.names[k];
				mainface.sendSaveData();
			} else {
				tipsCon.addElement(new GameTips("金币不足"));
			}
		} else if (back(event)) {
			mainface.process_set(1);
		}
		return true;
	}

	public void key(int key, KeyEvent event) {
		if (key == KeyEvent.KEYCODE_BACK)
			mainface.process_set(1);
	}
}
