/*
 * Holds the per-run state and rules for the runner scene: distance, coins, the player, the map,
 * the missile and the tutorial queue, plus dialogs and prop buttons. A frame's logic is split into
 * calls such as logic_Collsion, bulletLogic, taskLogic, downGround and doneProp, each reading and
 * changing curPlayer and GameData; the caller sets their order. startRun begins a new run through
 * the surface, and freeData resets the counters and queues.
 */
package and.rpg.game;

import and.engine.GameData;
import and.engine.GameDialog;
import and.engine.GameTips;
import and.engine.MainSurface;
import and.rpg.game.module.TeachAction;
import and.rpg.screen.GameTask;

import android.graphics.Bitmap;

import com.garmeren.bean.conn.Task;

import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * 场景基类: 跑酷的数据与逻辑
 */
public abstract class ABScene {
	public MainSurface mainface;
	public int screen_index;
	public Vector tipsCon = new Vector();
	public Vector teachCon = new Vector();
	public Random random = new Random();
	public int Distance, moveADD, speedAdd = 1, screenX, screenY;
	public Players curPlayer;
	public SceneMaps sceneMps;
	public UI gameui;
	public UseDun usedun;
	public UseFly usefly;
	public UseLife uselife;
	public GameDialog teachTips, gamedialog;
	public TeachAction curTeach;
	public volatile boolean loading;
	public int width, height, mapMoney, lifeNum, harmNum, moveDistan;
	public boolean finishTeach;
	public Bitmap teachBit, startBg, command, compeletBg, cancle1, cancle2;
	public Bitmap[] finishTeachBGUI;
	public BulletWarn bulletwarning;
	public Bullet gameBullet;

	/** 开始新的一局: 未激活且不在新手教学时用掉一次试玩 */
	public void startRun() {
		// Example: with props 14 and 13 both 0 and prop 10 at 3, a new run leaves prop 10 at 2.
		if (GameData.getProp(14) != 1 && GameData.getProp(13) != 1)
			GameData.savaProp(10, -1);
		mainface.process_set(2);
	}

	/** 清空本局数据 */
	public void freeData() {
		Distance = moveADD = screenX = screenY = mapMoney = 0;
		speedAdd = 1;
		teachCon.removeAllElements();
		tipsCon.removeAllElements();
		curTeach = null;
	}

	/** 落地 */
	public void downGround() {
		// Clamps a fall that passed the ground line, so y 395 with ground 380 becomes 380, and
		// stops vertical motion.
		if (curPlayer.y >= sceneMps.ground) {
			curPlayer.y = sceneMps.ground;
			curPlayer.vy = 0;
			curPlayer.air = false;
		}
	}

	/** 道具效果结束 */
	public void doneProp() {
		// Clears haveuse once the flying buffer has run down, so the fly button accepts touches
		// again.
		if (curPlayer.buf[1] <= 0)
			usefly.haveuse = false;
	}

	public void logic_Collsion() {
		// collsion removes the item it hits and returns that item's code, or -1, which returns
		// before any sound.
		int v = sceneMps.collsion(curPlayer);
		switch (v) {
			case -1 :
				return;
			case 1 :
			case 2 :// 路障
				hurt();
				break;
			case 3 :// 金币
				// The double-coin buffer makes each coin worth 2, counted both for this run and in
				// GameData.gameMoneys.
				int n = curPlayer.buf[4] > 0 ? 2 : 1;
				mapMoney += n;
				GameData.gameMoneys += n;
				break;
			case 4 :
				curPlayer.addBuffer(3);
				curPlayer.addScore(3);
				break;
			case 6 :
				curPlayer.addBuffer(4);
				curPlayer.addScore(3);
				break;
			case 7 :
				curPlayer.addBuffer(0);
				curPlayer.addScore(3);
				break;
			case 8 :
				curPlayer.addScore(5);
				break;
			case 9 :
			case 10 :
				curPlayer.addScore(1);
				break;
			case 11 :
				curPlayer.addScore(5);
				break;
		}
		// The sound index is the collision code itself.
		MainSurface.soundpool.play(v, false);
	}

	/** 撞击: 护盾抵挡一次, 否则倒下 */
	private void hurt() {
		// Any positive shield value, including the 2000 ms one from reLife, is used up entirely by
		// one hit.
		if (curPlayer.buf[0] > 0)
			curPlayer.buf[0] = 0;
		else {
			curPlayer.hpLife = 0;
			harmNum++;
		}
	}

	/** 导弹: 等待 -> 右侧预警1.5秒 -> 从右飞过 */
	public void bulletLogic(int dt) {
		// The countdown runs only in states 0 and 1. At zero, state 0 becomes 1 with 1500 ms of
		// warning, and state 1 becomes 2 with the missile placed at Distance + 560.
		if (gameBullet.state < 2 && (gameBullet.time -= dt) <= 0) {
			if (++gameBullet.state == 1)
				gameBullet.time = 1500;
			else
				gameBullet.x = Distance + 560;
		}
		bulletwarning.y = gameBullet.y;
		// The warning gets the remaining time only in state 1, so it is hidden otherwise.
		bulletwarning.time = gameBullet.state == 1 ? gameBullet.time : 0;
		if (gameBullet.state < 2)
			return;
		gameBullet.x -= gameBullet.sp;
		// A flying player is never hit by the missile.
		boolean h = curPlayer.buf[1] <= 0 && curPlayer.hit(gameBullet.x, gameBullet.y, 60, 24);
		if (h) {
			hurt();
			MainSurface.soundpool.play(2, false);
		}
		// After a hit, or once the missile is more than 400 units behind Distance, a random row
		// from the table builds a fresh missile starting in state 0.
		if (h || gameBullet.x < Distance - 400)
			gameBullet = new Bullet(Bullet.source[random.nextInt(Bullet.source.length)]);
	}

	/** 任务: 1 米数 2 金币 3 分数 */
	public void taskLogic() {
		List<Task> l = GameTask.taskList;
		if (l == null)
			return;
		// Iterates from the end so removing a finished task does not skip the next one.
		for (int i = l.size() - 1; i >= 0; i--) {
			Task t = l.get(i);
			// Types other than 1..3 give -1, so such tasks never complete.
			int c = t.getTaskType() == 1 ? curPlayer.getDistan() : t.getTaskType() == 2 ? mapMoney : t.getTaskType() == 3 ? curPlayer.getScore() : -1;
			if (c >= 0 && c >= t.getTaskCondition()) {
				mainface.sendTask(t.getTaskGroupId(), t.getTaskSerial());
				// The award prop id and count come from the task; award 8 with count 200 adds 200
				// to prop 8.
				GameData.savaProp(t.getTaskAward(), t.getTaskAwardNum());
				tipsCon.addElement(new GameTips("完成任务:" + t.getTaskName()));
				l.remove(i);
			}
		}
	}

	public boolean gameover() {
		return curPlayer.hpLife <= 0;
	}

	/** 还有复活药 */
	public boolean haveprotect() {
		return GameData.getProp(6) > 0;
	}

	/** 到达下一个教学点 */
	public boolean arivalAction() {
		if (teachCon.size() > 0) {
			// Only the head of teachCon is checked, so steps trigger in list order, and a head
			// already done returns false.
			TeachAction ta = (TeachAction) teachCon.elementAt(0);
			if (!ta.done && Distance >= ta.where) {
				curTeach = ta;
				return true;
			}
		}
		return false;
	}
}
