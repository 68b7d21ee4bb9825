/*
 * Draws a 120x120 wait box centred on the given point, with its label below the centre.
 */
package and.rpg.game;

import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 请稍候
 */
public class GameStop {
	public void draw(Canvas c, Paint p, int x, int y) {
		Tool.drawRect(c, 180, x - 60, y - 60, 120, 120, 0xE0E0E0);
		Tool.drawString(c, p, "请稍候", 20, x, y + 42, 0x202020, 3);
	}
}
