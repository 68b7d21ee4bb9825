/*
 * Blinking marker at the right edge at the missile's height; ABScene sets y and time on every
 * logic pass.
 */
package and.rpg.game;

import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 导弹预警(右侧闪烁)
 */
public class BulletWarn {
	int y, time;

	public void draw(Canvas c, Paint p, int sx, int sy) {
		// Alternating 200 ms slots: time 1450 is in slot 7 and hidden, time 1300 is in slot 6 and
		// shown.
		if (time > 0 && time / 200 % 2 == 0) {
			Tool.drawRect(c, 220, 790, y + sy - 22, 56, 44, 0xFF2020);
			Tool.drawString(c, p, "!", 36, 818, y + sy, 0xFFFFFF, 3);
		}
	}
}
