package and.rpg.game;

import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 请稍候
 */
public class GameStop {
	public void draw(Canvas c, Paint p, int x, int y) {
		Tool.drawRect(c, 180, x - 90, y - 30, 180, 60, 0x202020);
		Tool.drawString(c, p, "请稍候", 26, x, y, 0xFFFFFF, 3);
	}
}
