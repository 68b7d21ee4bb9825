/*
 * Button that shows and offers a counted prop, here the shield prop 0 at (760,425). isTouch
 * succeeds only while the owned count is above zero; subclasses reuse it with another prop id,
 * position and size.
 */
package and.rpg.game;

import and.engine.GameData;
import and.rpg.game.module.PropData;
import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * 护盾道具按钮(760,425) 90x80, 显示数量
 */
public class UseDun {
	/**
	 * Also read by Players.side, so a press on this button does not move the player.
	 */
	static final int X = 760, Y = 425;
	public int propId;
	int bx, by = Y, bw = 90, bh = 80;

	public UseDun(SceneRisk scene) {
		this(0, X);
	}

	UseDun(int id, int x) {
		propId = id;
		bx = x;
	}

	/** 点中且还有 */
	public boolean isTouch(MotionEvent e) {
		return UI.hit(e, bx, by, bw, bh) && GameData.getProp(propId) > 0;
	}

	public void run(int dt) {
	}

	public void draw(Canvas c, Paint p) {
		int n = GameData.getProp(propId);
		// Drawn dimmed when none are owned.
		Tool.drawRect(c, n > 0 ? 220 : 90, bx - bw / 2, by - bh / 2, bw, bh, 0x1E3A5F);
		Tool.drawString(c, p, PropData.names[propId], 22, bx, by - 14, 0xFFFFFF, 3);
		Tool.drawString(c, p, "x" + n, 22, bx, by + 16, 0xFFD700, 3);
	}
}
