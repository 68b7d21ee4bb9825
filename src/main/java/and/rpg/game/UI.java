/*
 * Heads-up display for the runner: it draws score, distance, run coins and one initial per active
 * buffer, plus shop and pause buttons. Its static hit and button helpers define the centred-box
 * convention the other panels use, converting touches through the activity's scale factors.
 */
package and.rpg.game;

import and.engine.MainActivity;
import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * 跑酷界面: 分数, 米数, 金币, buffer; 商店(700,40) 暂停(800,40) 按钮80x60
 */
public class UI {
	SceneRisk scene;

	public UI(SceneRisk scene) {
		this.scene = scene;
	}

	public void draw(Canvas c, Paint p) {
		Players pl = scene.curPlayer;
		Tool.drawRect(c, 120, 0, 0, 340, 72, 0);
		Tool.drawString(c, p, "分数 " + pl.getScore(), 22, 10, 8, 0xFFFFFF, 0);
		Tool.drawString(c, p, pl.getDistan() + "米", 22, 200, 8, 0xFFFFFF, 0);
		Tool.drawString(c, p, "金币 " + scene.mapMoney, 22, 10, 40, 0xFFD700, 0);
		String b = "";
		for (int i = 0; i < pl.buf.length; i++)
			if (pl.buf[i] > 0)
				b += "盾飞 磁双".charAt(i);
		Tool.drawString(c, p, b, 22, 200, 40, 0x80FFFF, 0);
		button(c, p, "商店", 700, 40, 80, 60, 0x2E7D32);
		button(c, p, "暂停", 800, 40, 80, 60, 0x1565C0);
	}

	public boolean isTouch(MotionEvent e) {
		return hit(e, 800, 40, 80, 60);
	}

	public boolean isTouchBuy(MotionEvent e) {
		return hit(e, 700, 40, 80, 60);
	}

	public static boolean hit(MotionEvent e, int bx, int by, int bw, int bh) {
		float x = e.getX() / MainActivity.scalex, y = e.getY() / MainActivity.scaley;
		// The comparison is strict, so for the 80x60 button at (800,40) x must lie strictly
		// between 760 and 840.
		return Math.abs(x - bx) < bw / 2 && Math.abs(y - by) < bh / 2;
	}

	public static void button(Canvas c, Paint p, String t, int bx, int by, int bw, int bh, int col) {
		Tool.drawRect(c, 230, bx - bw / 2, by - bh / 2, bw, bh, col);
		Tool.drawString(c, p, t, 24, bx, by, 0xFFFFFF, 3);
	}
}
