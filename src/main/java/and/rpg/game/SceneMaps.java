/*
 * Procedural course for the runner. A pattern string is read one character per 100-unit column,
 * wrapping around, and fill turns each character into items stored as {x, y, code}; it generates
 * up to 1100 units ahead of the player and drops items more than 400 behind. allureLogic refills
 * and pulls coins toward a magnet or flying player, collsion removes and reports the first item
 * touched, and draw paints the sky, ground and visible items shifted by the camera offset.
 */
package and.rpg.game;

import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 地图: 每100像素一列, 按图样循环生成. 0 新手地图, 1-3 跑酷地图
 * c 地面金币 a 空中金币 o 路障(跳) h 横杆(滑) m 磁铁 d 双倍 s 护盾 g 宝石
 */
public class SceneMaps {
	static final String[] PATTERNS = {
		"......ccc..o..c...ccc...ccc...ccc..h..c...ccc...ccc...ccc......o..ccc...ccc...ccc...ccc...h.ggg.ccc...ccc......mccccccccccccccccc...ccc.....dccccccccc.a.a.a.ac...cccs..ccg...cgc...gcc...ccc.",
		"....cccc...o....ccc..aaa...h.....cccc..g...o.....ccccc..m.ccccc...h....aa..o.....s..cccc...h...gg..",
		"...ccc..o....aaa..h....cccc.g..o.....cc..h...d.cccccc..o.....h.....ccc.m.ccc...o....aaa..h...g.g..",
		"...cc..o....cc.h....aa..o...g..h....ccc..o.....h..s..cc..o.....h....ddccc..o...aa..h...cc.g..o....."};
	// 按碰撞码: 宽, 高, 颜色
	static final int[] WIDTHS = {0, 40, 60, 16, 28, 0, 28, 28, 22, 22, 22, 22};
	/**
	 * Codes 0 and 5 have zero size and are not produced by fill.
	 */
	static final int[] HEIGHTS = {0, 50, 130, 16, 28, 0, 28, 28, 22, 22, 22, 22};
	static final int[] COLOURS = {0, 0x303030, 0x607080, 0xFFD700, 0xC000C0, 0, 0x20A040, 0x2060FF, 0x00E0E0, 0xFF60A0, 0xA0FF40, 0xFFFFFF};
	static final int[] SKY = {0x87CEEB, 0x9FD8F0, 0xF4C28A, 0x2C3560};

	public String names;
	/**
	 * gen is the next column to build; it only grows, so no column is emitted twice.
	 */
	int ground = 380, type, gen, tick;
	ArrayList<int[]> items = new ArrayList<int[]>();// {x, y, 碰撞码}

	public SceneMaps(int t) {
		type = t;
		names = "map" + t;
		fill(0);
	}

	private void add(int x, int y, int c) {
		items.add(new int[]{x, y, c});
	}

	/** 生成到玩家前方, 删除身后的 */
	private void fill(int px) {
		String s = PATTERNS[type];
		// Example: from gen 0 with px 0, the loop fills columns 0..10, since 11*100 is not below
		// 1100.
		for (; gen * 100 < px + 1100; gen++) {
			int x = gen * 100 + 50;
			switch (s.charAt(gen % s.length())) {
				case 'c' :
					// Three coins at offsets -33, 0 and 33 from the column centre.
					for (int k = -33; k < 34; k += 33)
						add(x + k, 350, 3);
					break;
				case 'a' :
					for (int k = -33; k < 34; k += 33)
						add(x + k, 240, 3);
					break;
				case 'o' :
					add(x, 355, 1);
					break;
				case 'h' :
					add(x, 265, 2);
					break;
				case 'm' :
					add(x, 330, 4);
					break;
				case 'd' :
					add(x, 330, 6);
					break;
				case 's' :
					add(x, 330, 7);
					break;
				case 'g' :
					// The gem code cycles through 8..11 with the column index, each with its own
					// colour.
					add(x, 340, 8 + gen % 4);
			}
		}
		// The backward loop keeps the remaining indices valid during removal.
		for (int i = items.size() - 1; i >= 0; i--)
			if (items.get(i)[0] < px - 400)
				items.remove(i);
	}

	public void logicRun(int dt) {
		tick += dt;
	}

	/** 磁铁(或飞行)时吸金币 */
	public void allureLogic(Players p) {
		fill(p.x);
		// Coins are attracted only while the magnet or flying buffer is active.
		if (p.buf[3] <= 0 && p.buf[1] <= 0)
			return;
		for (int[] it : items) {
			int dx = p.x - it[0];
			if (it[2] == 3 && dx > -400 && dx < 100) {
				// Each call closes a third of the gap for coins from 400 ahead to 100 behind: dx
				// -300 moves the coin 100 closer.
				it[0] += dx / 3;
				it[1] += (p.y - 35 - it[1]) / 3;
			}
		}
	}

	/** 碰到的东西的码(-1 没有), 碰到的被拿走; 飞行时不碰路障 */
	public int collsion(Players p) {
		for (int i = 0; i < items.size(); i++) {
			int[] it = items.get(i);
			int c = it[2];
			// Codes 1 and 2 are obstacles and are skipped while flying; pickups always collide.
			if ((c > 2 || p.buf[1] <= 0) && p.hit(it[0], it[1], WIDTHS[c], HEIGHTS[c])) {
				// Only the first hit is reported per call, so overlapping items are taken on later
				// calls.
				items.remove(i);
				return c;
			}
		}
		return -1;
	}

	public void draw(Canvas cv, Paint p, int sx, int sy) {
		int g = ground + sy;
		Tool.drawRect(cv, 255, 0, 0, 854, g, SKY[type]);
		Tool.drawRect(cv, 255, 0, g, 854, 480 - g, 0x6B4A2B);
		for (int i = -1; i < 10; i++)
			Tool.drawRect(cv, 255, i * 100 + sx % 100, g, 50, 8, 0x9B7A5B);
		for (int[] it : items) {
			int c = it[2], w = WIDTHS[c], h = HEIGHTS[c], x = it[0] + sx;
			// Coins narrow to 8 wide for one 150 ms slot in every four.
			if (c == 3 && tick / 150 % 4 == 0)
				w = 8;// 金币闪烁
			// Items outside -60..914 in screen x are not drawn.
			if (x > -60 && x < 914) {
				Tool.drawRect(cv, 255, x - w / 2, it[1] + sy - h / 2, w, h, COLOURS[c]);
				if (c == 4 || c == 6 || c == 7)
					Tool.drawString(cv, p, "磁 双盾".substring(c - 4, c - 3), 18, x, it[1] + sy, 0xFFFFFF, 3);
			}
		}
	}
}
