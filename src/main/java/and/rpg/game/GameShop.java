/*
 * In-run shop for props 0, 3 and 6. draw lists each prop with its price and owned count. A release
 * on a buy button spends prop 8 coins, adds one of the item, reports the purchase and saves, or
 * shows a tip when coins are short. The return button and the back key call scene.process_set(8).
 */
package and.rpg.game;

import and.engine.GameData;
import and.engine.GameTips;
import and.rpg.game.module.PropData;
import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 游戏中商店: 道具0,3,6 购买(600,150/230/310) 120x56; 返回(427,390) 160x56
 */
public class GameShop {
	/**
	 * The array order sets each row: item i sits at y 150 + 80*i. MainActivity also uses these ids
	 * as charge points.
	 */
	public static final int[] ITEMS = {0, 3, 6};
	SceneRisk scene;

	public GameShop(SceneRisk scene) {
		this.scene = scene;
	}

	public void run() {
	}

	public void draw(Canvas c, Paint p) {
		Tool.drawRect(c, 150, 0, 0, 854, 480, 0);
		Tool.drawRect(c, 235, 177, 40, 500, 400, 0xF0F0F0);
		Tool.drawString(c, p, "商店  金币 " + GameData.getProp(8), 30, 427, 80, 0x202020, 3);
		for (int i = 0; i < ITEMS.length; i++) {
			int k = ITEMS[i], y = 150 + i * 80;
			Tool.drawString(c, p, PropData.names[k] + "  " + PropData.price[k] + "金币  拥有" + GameData.getProp(k), 24, 200, y - 14, 0x202020, 0);
			UI.button(c, p, "购买", 600, y, 120, 56, 0x2E7D32);
		}
		UI.button(c, p, "返回", 427, 390, 160, 56, 0x1565C0);
	}

	public void onTouchEvent(MotionEvent e) {
		if (e.getAction() != MotionEvent.ACTION_UP)
			return;
		for (int i = 0; i < ITEMS.length; i++)
			if (UI.hit(e, 600, 150 + i * 80, 120, 56))
				buy(ITEMS[i]);
		if (UI.hit(e, 427, 390, 160, 56))
			scene.process_set(8);
	}

	private void buy(int k) {
		int pr = PropData.price[k];
		// Coins equal to the price are enough: 800 coins buy the 800 item and leave 0.
		if (GameData.getProp(8) >= pr) {
			GameData.savaProp(8, -pr);
			GameData.savaProp(k, 1);
			scene.mainface.sendBuys(PropData.names[k], true, pr, (short) 2);
			scene.mainface.sendSaveData();
			scene.tipsCon.addElement(new GameTips("购买成功"));
		} else
			scene.tipsCon.addElement(new GameTips("金币不足"));
	}

	public void key(int k, KeyEvent e) {
		if (k == KeyEvent.KEYCODE_BACK)
			scene.process_set(8);
	}

	public void free() {
	}
}
