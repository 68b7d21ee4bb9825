/*
 * Revive prompt for prop 6, a large centred button shown only while start is set. run counts time
 * down from 3000 ms, Init resets it, and the label shows the whole seconds left, rounded up.
 */
package and.rpg.game;

import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * 复活: 倒下后中间(427,240) 260x150 的按钮, 3秒倒计时
 */
public class UseLife extends UseDun {
	public boolean start;
	public int time;

	public UseLife(SceneRisk scene) {
		super(6, 427);
		by = 240;
		bw = 260;
		bh = 150;
		Init();
	}

	public void Init() {
		time = 3000;
	}

	public boolean isTouch(MotionEvent e) {
		return start && super.isTouch(e);
	}

	public void run(int dt) {
		if (start)
			time -= dt;
	}

	public void draw(Canvas c, Paint p) {
		if (!start)
			return;
		Tool.drawRect(c, 120, 0, 0, 854, 480, 0);
		super.draw(c, p);
		// time 2100 shows 3; both 900 and 0 show 1.
		Tool.drawString(c, p, "点击复活 " + (time / 1000 + 1), 30, 427, 135, 0xFFFFFF, 3);
	}
}
