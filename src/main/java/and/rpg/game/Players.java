/*
 * Player physics and input for the runner. run advances x by a speed that grows with distance and
 * counts buffers and slide time down by the elapsed ms. While flying it steers toward y 200; while
 * airborne without flight it applies gravity, and ABScene.downGround ends the fall. Touch maps the
 * left half of the screen to jump and the right half to slide, while teachTouch accepts only the
 * action a tutorial step asks for. hit tests a box against the 40-wide body, whose height halves
 * while sliding on the ground.
 */
package and.rpg.game;

import and.engine.GameData;
import and.engine.MainActivity;
import and.rpg.game.module.TeachAction;
import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * 玩家: x 即跑过的像素(10像素1米), y 脚底
 * buffer: 0 护盾(到被撞) 1 飞行 3 磁铁 4 双倍金币
 */
public class Players {
	int x, y, vy, speed, slide, score;
	boolean air;
	public int[] buf = new int[5];
	public int hpLife = 1;
	SceneMaps map;

	public void setX(int v) {
		x = v;
	}

	public void setY(int v) {
		y = v;
	}

	public void setScene(SceneMaps m) {
		map = m;
	}

	public int getSpeed() {
		return speed;
	}

	public int getDistan() {
		return x / 10;
	}

	public void addScore(int n) {
		score += n;
	}

	/** 宝石分*10 + 米数, 加角色加成 */
	public int getScore() {
		// Example: score 12 at 2500 units (250 m) with a bonus of 10 gives (120+250)*110/100 =
		// 407.
		return (score * 10 + getDistan()) * (100 + GameData.getCurPlayer().getScoreAdd()) / 100;
	}

	public void addBuffer(int id) {
		// The shield lasts until a hit (1<<30 ms); the other buffers last 8000 ms.
		buf[id] = id == 0 ? 1 << 30 : 8000;
	}

	public void run(int dt) {
		// Speed starts at 12 per tick and gains 1 every 5000 units, up to 26: x 23000 gives 12+4 =
		// 16.
		speed = 12 + Math.min(x / 5000, 14);
		x += speed;
		for (int i = 0; i < buf.length; i++)
			if (buf[i] > 0)
				buf[i] -= dt;
		if (slide > 0)
			slide -= dt;
		if (buf[1] > 0) {
			// Closes a quarter of the remaining gap each tick: y 380 goes to 335.
			y += (200 - y) / 4;
			vy = 0;
			air = true;
		} else if (air) {
			// Gravity adds 3 per tick, so a jump starting at -30 reaches its peak after 10 ticks.
			vy += 3;
			y += vy;
		}
	}

	/** 复活: 站起, 短暂护盾 */
	public void reLife() {
		hpLife = 1;
		buf[0] = 2000;
		y = map.ground;
		vy = slide = 0;
		air = false;
	}

	private int height() {
		return slide > 0 && !air ? 35 : 70;
	}

	boolean hit(int cx, int cy, int w, int h) {
		int height = height();
		// The player box is centred on (x, y - height/2); two boxes overlap when both centre gaps
		// are under half their summed sizes.
		return Math.abs(cx - x) < (w + 40) / 2 && Math.abs(cy - y + height / 2) < (h + height) / 2;
	}

	private void jump() {
		// Works only from the ground, and cancels any slide.
		if (!air) {
			air = true;
			vy = -30;
			slide = 0;
		}
	}

	private void slide() {
		slide = 700;
		// In the air without flight, it forces a fall speed of at least 20.
		if (air && buf[1] <= 0 && vy < 20)
			vy = 20;// 空中快速落地
	}

	/** -1 非按下; 0 左半屏 1 右半屏 2 护盾按钮 3 其它按钮区 */
	private int side(MotionEvent e) {
		int a = e.getActionMasked();
		if (a != MotionEvent.ACTION_DOWN && a != MotionEvent.ACTION_POINTER_DOWN)
			return -1;
		int i = e.getActionIndex();
		float tx = e.getX(i) / MainActivity.scalex, ty = e.getY(i) / MainActivity.scaley;
		// The shield button is tested first, so a press there neither jumps nor slides.
		if (Math.abs(tx - UseDun.X) < 45 && Math.abs(ty - UseDun.Y) < 40)
			return 2;
		// The top strip and the lower-right corner are kept for the other buttons.
		if (ty < 80 || ty > 380 && tx > 600)
			return 3;
		return tx < 427 ? 0 : 1;
	}

	public void Touch(MotionEvent e) {
		int k = side(e);
		if (k == 0)
			jump();
		else if (k == 1)
			slide();
	}

	/** 新手: 只接受要求的动作 */
	public void teachTouch(MotionEvent e, TeachAction ta) {
		if (ta == null) {
			Touch(e);
			return;
		}
		// Action type 3 counts as 1 (slide); a type of 4 or more accepts any press without moving.
		int k = side(e), need = ta.actionType == 3 ? 1 : ta.actionType;
		if (k < 0 || need < 4 && k != need)
			return;
		if (need == 0)
			jump();
		else if (need == 1)
			slide();
		else if (need == 2)
			addBuffer(0);
		// Any accepted press completes the step.
		ta.done = true;
	}

	public void draw(Canvas c, Paint p, int sx, int sy) {
		int h = height(), px = x + sx - 20, py = y + sy - h;
		if (buf[0] > 0)
			Tool.drawRect(c, 90, px - 8, py - 8, 56, h + 16, 0x33AAFF);
		if (buf[1] > 0)
			Tool.drawRect(c, 255, px + 4, py + h, 12, 20, 0xFF8800);
		Tool.drawRect(c, 255, px, py, 40, h, 0xD02020);
		Tool.drawRect(c, 255, px + 22, py + 6, 14, 10, 0xFFE060);
	}
}
