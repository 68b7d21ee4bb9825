/*
 * End-of-run panel. The constructor captures score and distance, converts the run's coins with the
 * role's money bonus, adds them to prop 8 and sends the results, so each construction credits
 * coins once. draw shows the numbers and two buttons; touch and the back key choose between a new
 * run and the menu.
 */
package and.rpg.game;

import and.engine.GameData;
import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 结算: 金币加角色加成存入; 再来一次(327,380) 返回菜单(527,380) 180x64
 */
public class GameOver {
	SceneRisk scene;
	int score, meter, gold;

	public GameOver(SceneRisk scene) {
		this.scene = scene;
		score = scene.curPlayer.getScore();
		meter = scene.curPlayer.getDistan();
		// Integer percent bonus: 57 coins with a bonus of 20 give 57*120/100 = 68.
		gold = GameData.gameMoneys * (100 + GameData.getCurPlayer().getMoneyAdd()) / 100;
		GameData.savaProp(8, gold);
		scene.mainface.sendSaveData(score, meter);
		scene.mainface.sendBehaveior(scene);
	}

	public void over_run() {
	}

	public void over_draw(Canvas c, Paint p) {
		Tool.drawRect(c, 150, 0, 0, 854, 480, 0);
		Tool.drawRect(c, 235, 227, 60, 400, 360, 0xF0F0F0);
		Tool.drawString(c, p, "游戏结束", 36, 427, 100, 0x202020, 3);
		String[] t = {"分数 " + score, "距离 " + meter + "米", "金币 " + scene.mapMoney, "获得金币 " + gold};
		for (int i = 0; i < t.length; i++)
			Tool.drawString(c, p, t[i], 26, 427, 160 + i * 40, 0x202020, 3);
		UI.button(c, p, "再来一次", 327, 380, 180, 64, 0x2E7D32);
		UI.button(c, p, "返回菜单", 527, 380, 180, 64, 0x1565C0);
	}

	public void over_touchEvent(MotionEvent e) {
		// Only releases act, so pressing and sliding off a button does nothing.
		if (e.getAction() != MotionEvent.ACTION_UP)
			return;
		if (UI.hit(e, 327, 380, 180, 64))
			scene.startRun();
		else if (UI.hit(e, 527, 380, 180, 64))
			scene.mainface.process_set(1);
	}

	public void over_key(int k, KeyEvent e) {
		if (k == KeyEvent.KEYCODE_BACK)
			scene.mainface.process_set(1);
	}

	public void over_free() {
	}
}
