/*
 * Pause menu with three stacked buttons 80 units apart. On release, continue calls
 * scene.process_set(8), restart calls startRun, and menu calls the surface's process_set(1); the
 * back key acts like continue.
 */
package and.rpg.game;

import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 暂停菜单: 继续(427,170) 重新开始(427,250) 返回菜单(427,330) 240x64
 */
public class MenuBarUI {
	static final String[] BUTTONS = {"继续", "重新开始", "返回菜单"};
	SceneRisk scene;

	public MenuBarUI(SceneRisk scene) {
		this.scene = scene;
	}

	public void menubar_run() {
	}

	public void menubar_draw(Canvas c, Paint p) {
		Tool.drawRect(c, 150, 0, 0, 854, 480, 0);
		Tool.drawString(c, p, "暂停", 36, 427, 90, 0xFFFFFF, 3);
		for (int i = 0; i < BUTTONS.length; i++)
			UI.button(c, p, BUTTONS[i], 427, 170 + i * 80, 240, 64, 0x1565C0);
	}

	public void menubar_touchEvent(MotionEvent e) {
		if (e.getAction() != MotionEvent.ACTION_UP)
			return;
		// Button centres 170, 250 and 330 match 170 + 80*i in menubar_draw.
		if (UI.hit(e, 427, 170, 240, 64))
			scene.process_set(8);
		else if (UI.hit(e, 427, 250, 240, 64))
			scene.startRun();
		else if (UI.hit(e, 427, 330, 240, 64))
			scene.mainface.process_set(1);
	}

	public void menubar_key(int k, KeyEvent e) {
		if (k == KeyEvent.KEYCODE_BACK)
			scene.process_set(8);
	}

	public void menubar_free() {
	}
}
