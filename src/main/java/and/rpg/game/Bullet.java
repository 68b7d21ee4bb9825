/*
 * Missile record whose speed, centre height and wait time come from a source row; its state
 * advances from waiting to warning to flying under ABScene.bulletLogic. Only a flying missile is
 * drawn.
 */
package and.rpg.game;

import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 导弹. source: {速度, 高度(中心y), 出现前等待ms}; 355 地面(跳), 300 头部(滑)
 */
public class Bullet {
	public static final int[][] source = {{12, 355, 8000}, {16, 300, 6000}, {20, 355, 5000}, {14, 300, 7000}};

	int x, y, sp, time, state;// state 0 等待 1 预警 2 飞行

	public Bullet(int[] s) {
		sp = s[0];
		y = s[1];
		time = s[2];
	}

	public void draw(Canvas c, Paint p, int sx, int sy) {
		if (state == 2) {
			// The body is 60x24 centred on (x, y), the same size passed to the player hit test.
			Tool.drawRect(c, 255, x + sx - 30, y + sy - 12, 60, 24, 0x202020);
			Tool.drawRect(c, 255, x + sx - 30, y + sy - 12, 14, 24, 0xFF3000);
		}
	}
}
