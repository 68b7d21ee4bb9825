/*
 * Runs one adventure run as a small state machine keyed on screen_index: process_set frees the
 * state being left and initialises the new one, and run, draw, onTouchEvent and key pass work to
 * that state's methods. Loading (1) builds the player and map on a background thread, then leads
 * to the teach states (6, 7), the purchase dialog (10) or straight into play (2). Play can move to
 * the pause menu (3), game over (4), the shop (5) or the activation screen (9), and state 8 counts
 * down three seconds back into play. The player, map, item helpers and dialogs made during loading
 * are reused by every later state, and queued tips in tipsCon are run and drawn each frame
 * whatever the state.
 */
package and.rpg.game;

import and.engine.GameData;
import and.engine.GameDialog;
import and.engine.GameTips;
import and.engine.MainActivity;
import and.engine.MainSurface;
import and.net.Receive;
import and.rpg.game.module.PropData;
import and.rpg.game.module.TeachAction;
import and.tools.ResManager;
import and.tools.Tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.garmeren.bean.conn.UserBehavior;

/**
 * 冒险场景
 */
public class SceneRisk extends ABScene {

	/**
	 * Set by ACTION_DOWN inside a button's box and cleared by the matching ACTION_UP;
	 * teach_over_draw uses it to pick which cancel bitmap to show.
	 */
	public boolean press;

	/**
	 * Built anew by each shop_init; the shop_* wrappers skip their call while it is null.
	 */
	public GameShop gameshop;

	public GameOver gameoverUI;

	public MenuBarUI menubarui;

	/**
	 * Countdown for the level bonus box. wait_init sets it to 5000 and risk_draw takes 50 off each
	 * drawn frame, so the box lasts 100 drawn frames whatever dt is.
	 */
	public int tiptime = 0;

	public int commandX = 427;
	public int commandY = 410;
	public int rectW = 120;
	public int rectH = 110;

	/**
	 * Only keeps the surface; game objects are built later, when init enters the loading state.
	 */
	public SceneRisk(MainSurface ms) {
		mainface = ms;
	}

	/**
	 * Starts the loading state. The run, map and player are built there, not here.
	 */
	public void init() {
		process_set(1);
	}

	public void free() {
		freeData();
	}

	public void onFinish(Receive rc) {
	}

	/**
	 * 状态切换
	 */
	public void process_set(int index) {
		// Frees the state being left. States 1 and 8 have no free step and fall to default.
		switch (screen_index) {
			case 2 :
				risk_free();
				break;
			case 3 :
				menubar_free();
				break;
			case 4 :
				over_free();
				break;
			case 5 :
				shop_free();
				break;
			case 6 :
				teach_free();
				break;
			case 7 :
				teach_over_free();
				break;
			case 9 :
				activity_free();
				break;
			case 10 :
				freeBuyGold();
				break;
			default :
				break;
		}
		// The index changes before the init runs, so calling process_set with the current index
		// frees that state and then builds it again.
		screen_index = index;
		switch (screen_index) {
			case 1 :
				wait_init();
				break;
			case 2 :
				risk_init();
				break;
			case 3 :
				menubar_init();
				break;
			case 4 :
				over_init();
				break;
			case 5 :
				shop_init();
				break;
			case 6 :
				teach_init();
				break;
			case 7 :
				teach_over_init();
				break;
			case 8 :
				time_init();
				break;
			case 9 :
				activity_init();
				break;
			case 10 :
				initBuyGold();
				break;
		}
	}

	public void run(int dt) {
		// A pending stop flag from the surface opens the pause menu once. The flag is cleared
		// first, and an open menu is not rebuilt.
		if (MainSurface.isStop) {
			MainSurface.isStop = false;
			if (screen_index != 3) {
				process_set(3);
			}
		}
		switch (screen_index) {
			case 1 :
				wait_run();
				break;
			case 2 :
				risk_run(dt);
				break;
			case 3 :
				menubar_run();
				break;
			case 4 :
				over_run();
				break;
			case 5 :
				shop_run();
				break;
			case 6 :
				teach_run(dt);
				break;
			case 7 :
				teach_over_run(dt);
				break;
			case 8 :
				time_run(dt);
				break;
			case 9 :
				activity_run(dt);
				break;
			case 10 :
				runBuyGold();
				break;
		}
		//系统弹出框刷新
		for (int i = 0; i < tipsCon.size(); i++) {
			GameTips gtips = (GameTips) tipsCon.elementAt(i);
			gtips.run(dt);
			if (gtips.over()) {
				tipsCon.removeElementAt(i);
				break;
			}
		}
	}

	/**
	 * 根据玩家计算地图视角转换
	 */
	public void setViewWindowByScreen() {
		// Distance and moveADD both grow by the player's speed. When moveADD divided by
		// speedAdd²+1 goes over speedAdd×3000, moveADD resets and speedAdd goes up by one, to a
		// cap of 24. For example, at speedAdd 2, moveADD/5 must pass 6000, which takes about 30000
		// units of travel.
		Distance += curPlayer.getSpeed();
		moveADD += curPlayer.getSpeed();
		if (moveADD / ((speedAdd * speedAdd) + 1) > (speedAdd * 3000)) {
			moveADD = 0;
			if (speedAdd < 24)
				speedAdd++;
		}
		// The camera follows the player with a 326-pixel lead and is clamped at 0. Until Distance
		// reaches 326 the map does not scroll; at Distance 500, screenX is -174.
		screenX = 326 - Distance;
		if (screenX >= 0)
			screenX = 0;

	}

	/**
	 * Overlay states draw the play scene, or the teach scene for state 7, before their own layer.
	 * State 1 draws only the tips.
	 */
	public void draw(Canvas canvas, Paint paint) {
		switch (screen_index) {
			case 1 :
				wait_draw(canvas, paint);
				break;
			case 2 :
				risk_draw(canvas, paint);
				break;
			case 3 :
				risk_draw(canvas, paint);
				menubar_draw(canvas, paint);
				break;
			case 4 :
				risk_draw(canvas, paint);
				over_draw(canvas, paint);
				break;
			case 5 :
				risk_draw(canvas, paint);
				shop_draw(canvas, paint);
				break;
			case 6 :
				teach_draw(canvas, paint);
				break;
			case 7 :
				teach_draw(canvas, paint);
				teach_over_draw(canvas, paint);
				break;
			case 8 :
				risk_draw(canvas, paint);
				time_draw(canvas, paint);
				break;
			case 9 :
				risk_draw(canvas, paint);
				activity_draw(canvas, paint);
				break;
			case 10 :
				risk_draw(canvas, paint);
				drawBuyGold(canvas, paint);
				break;
		}

		for (int i = 0; i < tipsCon.size(); i++) {
			GameTips gtips = (GameTips) tipsCon.elementAt(i);
			gtips.draw(canvas, paint);
		}
	}

	/**
	 * Returns true for every event, even in states whose handler ignores it.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (screen_index) {
			case 1 :
				wait_touchEvent(event);
				break;
			case 2 :
				risk_touchEvent(event);
				break;
			case 3 :
				menubar_touchEvent(event);
				break;
			case 4 :
				over_touchEvent(event);
				break;
			case 5 :
				shop_touchEvent(event);
				break;
			case 6 :
				teach_touchEvent(event);
				break;
			case 7 :
				teach_over_touchEvent(event);
				break;
			case 8 :
				time_touchEvent(event);
				break;
			case 9 :
				activity_touchEvent(event);
				break;
			case 10 :
				touchBuyGold(event);
				break;
		}
		return true;
	}

	public void key(int key, KeyEvent event) {
		switch (screen_index) {
			case 1 :
				wait_key(key, event);
				break;
			case 2 :
				risk_key(key, event);
				break;
			case 3 :
				menubar_key(key, event);
				break;
			case 4 :
				over_key(key, event);
				break;
			case 5 :
				shop_key(key, event);
				break;
			case 6 :
				teach_key(key, event);
				break;
			case 7 :
				teach_over_key(key, event);
				break;
			case 8 :
				time_key(key, event);
				break;
			case 9 :
				activity_key(key, event);
				break;
			case 10 :
				keyBuyGold(key, event);
				break;
		}

	}

	/**
	 * Time spent in the countdown, added up from dt.
	 */
	public int numbertime;

	/**
	 * Go...倒记时
	 */
	private void time_init() {
		numbertime = 0;
	}

	private void time_run(int dt) {
		// Play (2) resumes once more than 3000 has built up. The digit drawn is 3 -
		// numbertime/1000, so it reads 3, 2, 1 and can show 0 for one frame before the switch.
		if (numbertime > 3000) {
			process_set(2);
		} else {
			numbertime += dt;
		}
	}

	private void time_draw(Canvas canvas, Paint paint) {
		Tool.drawRect(canvas, 120, 0, 0, 854, 480, 0);
		mainface.gamestop.draw(canvas, paint, 427, 252);
		int time = 3 - numbertime / 1000;
		Tool.drawString(canvas, paint, "" + time, 50.0F, 427, 240, 0x4F22FF, 3);
	}

	private void time_key(int key, KeyEvent event) {
	}

	private void time_touchEvent(MotionEvent event) {
	}

	/**
	 * 加载游戏资源
	 */
	private void wait_init() {
		// The UI and item helpers and both dialogs are built right away on the calling thread. The
		// player, map, teach steps, bitmaps and bullets are built on a new thread, and wait_run
		// polls loading to know when that thread is done.
		mainface.setWaitHttp(true);
		loading = false;
		gameui = new UI(this);
		usedun = new UseDun(this);
		usefly = new UseFly(this);
		uselife = new UseLife(this);
		// Coins for this run start at zero; teach_run adds one per collision code 3.
		GameData.gameMoneys = 0;
		//新手TIP
		teachTips = new GameDialog();
		gamedialog = new GameDialog();
		mainface.behaveior = new UserBehavior();
		// Starts true so the teach state first shows the skip/start panel and teach_run stays
		// still until dialogTouch clears it.
		finishTeach = true;

		tiptime = 5000;
		moveDistan = 0;
		new Thread(new Runnable() {
			public void run() {
				width = 10000;
				height = 10000;
				mapMoney = 0;
				lifeNum = 0;
				harmNum = 0;
				// Each run gets a fresh Players placed at x 0, y 380.
				curPlayer = new Players();
				curPlayer.setX(0);
				curPlayer.setY(380);

				// When prop 13 is 1, map 0 is loaded and one TeachAction per entry of
				// TeachAction.T is queued in teachCon, along with the arrow and panel bitmaps that
				// teach_draw uses. wait_run enters state 6 only under the same prop 13 check.
				if (GameData.getProp(13) == 1) {
					sceneMps = new SceneMaps(0);
					for (int i = 0; i < TeachAction.T.length; i++) {
						TeachAction ta = new TeachAction(i);
						teachCon.addElement(ta);
					}
					teachBit = ResManager.getRes("zhishijiantou");
					finishTeachBGUI = new Bitmap[3];
					finishTeachBGUI[0] = ResManager.getRes("skipbgs");
					finishTeachBGUI[1] = ResManager.getRes("skip");
					finishTeachBGUI[2] = ResManager.getRes("kaishi");
				} else {
					// The first run while MainActivity.FIRST is set always gets map 2. After that,
					// a roll of 0–99 gives map 1 for 0–14 (15%), map 3 for 15–49 (35%) and map 2
					// for 50–99 (50%). For example, a roll of 40 picks map 3.
					int proable = random.nextInt(100);
					if (MainActivity.FIRST) {
						MainActivity.FIRST = false;
						sceneMps = new SceneMaps(2);
					} else if (proable < 15) {
						sceneMps = new SceneMaps(1);
					} else if (proable >= 15 && proable < 50) {
						sceneMps = new SceneMaps(3);
					} else {
						sceneMps = new SceneMaps(2);
					}
					// Role 1 starts with buffer 3 and role 2 with buffer 4; other roles get none.
					if (GameData.getCurPlayer().getRoleId() == 1) {
						curPlayer.addBuffer(3);
					} else if (GameData.getCurPlayer().getRoleId() == 2) {
						curPlayer.addBuffer(4);
					}
				}

				bulletwarning = new BulletWarn();
				gameBullet = new Bullet(Bullet.source[0]);
				// Both flags are set last, so wait_run leaves state 1 only after the map, bullets
				// and player all exist.
				mainface.setWaitHttp(false);
				loading = true;
			}
		}).start();
	}

	private void wait_run() {
		// With prop 13 set the run goes to the teach state. Otherwise, with prop 14 set, the
		// purchase dialog (10) is offered until GameData.buyGold goes over 1. Because initBuyGold
		// adds one each time it shows, a count of 0 means two loads show the dialog before it
		// stops. Every other case goes straight to play.
		if (loading) {
			if (GameData.getProp(13) == 1) {
				process_set(6);
			} else if (GameData.getProp(14) == 1) {
				//首次购买金币
				if (GameData.buyGold > 1) {
					process_set(2);
				} else
					process_set(10);
			} else
				process_set(2);
		}
	}

	private void wait_draw(Canvas canvas, Paint paint) {
	}

	private void wait_key(int key, KeyEvent event) {
	}

	private void wait_touchEvent(MotionEvent event) {
	}

	/**
	 * 试玩后激活界面
	 */
	public void activity_init() {
		// Loads the background that activity_draw shows.
		startBg = ResManager.getRes("jihuo");
		command = ResManager.getRes("mashanglingqu");
	}

	public void activity_run(int dt) {
		// Polls MainActivity.buystate each frame. At 2 it clears the flag, sets props 13 and 14,
		// saves props 8, 0 and 3, reports the purchase and saved data, and sends the surface back
		// to its state 1. At 3 it only resets the flag, so the screen stays up.
		if (MainActivity.buystate == 2) {
			MainActivity.buystate = 0;
			GameData.setProp(13, 0);
			GameData.setProp(14, 1);
			GameData.savaProp(8, 18000);
			GameData.savaProp(0, 2);
			GameData.savaProp(3, 2);
			mainface.sendBuys("激活游戏6元", false, 6, (short) 1);
			mainface.sendSaveData();
			mainface.process_set(1);
		} else if (MainActivity.buystate == 3) {
			MainActivity.buystate = 0;
		}
	}

	public void activity_draw(Canvas canvas, Paint paint) {
		Tool.drawBitmap(canvas, paint, startBg, 427, 240, 3);
		if (gamedialog != null && gamedialog.isOpen())
			gamedialog.draw(canvas, paint);
	}

	public void activity_touchEvent(MotionEvent event) {
		// While the dialog is open it takes every event. On ACTION_UP, result 0 closes it and
		// sends the surface to state 1, and result 1 with action 2 starts payment. The return
		// keeps the screen button below from reacting as well.
		if (gamedialog != null && gamedialog.isOpen()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int command = gamedialog.touchEvent(event);
				if (command == 0) {
					gamedialog.close();
					mainface.process_set(1);
				} else if (command == 1) {
					switch (gamedialog.getActions()) {
						case 2 :
							gamedialog.close();
							MainActivity.gactiviy.pay(6, 18);
							break;
					}

				}
			}
			return;
		}
		// Touch positions are divided by the scale factors so they can be compared with the fixed
		// design-space button centre.
		float x = event.getX() / MainActivity.scalex;
		float y = event.getY() / MainActivity.scaley;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The button is a box 180 wide and 80 high centred on (583, 438), since the offsets
			// must stay under 90 and 40.
			if (Math.abs(x - 583) < 90 && Math.abs(y - 438) < 40) {
				press = true;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (Math.abs(x - 583) < 90 && Math.abs(y - 438) < 40) {
				press = false;
				MainActivity.gactiviy.pay(6, 18);
				mainface.sendVisit("激活游戏", (short) 1);
			}
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN :
				break;
			case MotionEvent.ACTION_POINTER_DOWN :
				break;
			case MotionEvent.ACTION_POINTER_UP :
				break;
			case MotionEvent.ACTION_UP :
				break;
		}
	}

	public void activity_key(int keycode, KeyEvent event) {
		// Back returns the surface to its state 1, except while buystate is 1.
		if (keycode == KeyEvent.KEYCODE_BACK && MainActivity.buystate != 1) {
			mainface.process_set(1);

		}
	}

	public void activity_free() {

	}

	private void risk_init() {
		// Binds the player to the map built during loading and starts music track 1 on loop.
		curPlayer.setScene(sceneMps);
		MainSurface.bgMusic.play(1, true);
	}

	private void risk_run(int dt) {
		// When prop 14 is 0 and prop 10 is below 0, play goes straight to the activation screen
		// (9) without running the frame.
		if (GameData.getProp(14) == 0 && GameData.getProp(10) < 0) {
			process_set(9);
		} else {
			usedun.run(dt);
			usefly.run(dt);
			uselife.run(dt);
			// While uselife.start is set the world is frozen and only the item timers run. When
			// uselife's time runs out, one hpLife is taken (never below 0) and game over (4)
			// follows.
			if (uselife.start) {
				if (uselife.time <= 0) {

					if (curPlayer.hpLife > 0)
						curPlayer.hpLife--;
					uselife.start = false;
					process_set(4);
				}
			}

			else {

				// The world steps in a fixed order each frame: player, map logic, ground, items,
				// camera, collisions, bullets, tasks. The camera update reads the speed left by
				// curPlayer.run in this same frame.
				curPlayer.run(dt);
				sceneMps.logicRun(dt);
				sceneMps.allureLogic(curPlayer);
				//打入地面
				downGround();
				doneProp();
				setViewWindowByScreen();
				logic_Collsion();
				//子弹运动
				bulletLogic(dt);
				//任务逻辑
				taskLogic();
				// On a lost run, a protecting item opens the revive window through uselife.start
				// instead of ending the run. Otherwise, prop 14 at 0 leads to activation (9) and
				// anything else to game over (4).
				if (gameover()) {
					if (haveprotect()) {
						uselife.start = true;
					} else if (GameData.getProp(14) == 0)
						process_set(9);
					else
						process_set(4);
				}
			}
		}

	}

	/**
	 * Draws back to front: map, bullet warning, bullet, player (hidden once gameover() holds),
	 * HUD, bonus box, then item buttons.
	 */
	private void risk_draw(Canvas canvas, Paint paint) {
		//绘制地图
		sceneMps.draw(canvas, paint, screenX, screenY);
		if (bulletwarning != null)
			bulletwarning.draw(canvas, paint, screenX, screenY);
		if (gameBullet != null)
			gameBullet.draw(canvas, paint, screenX, screenY);
		//画玩家
		if (!gameover())
			curPlayer.draw(canvas, paint, screenX, screenY);

		//绘制UI
		gameui.draw(canvas, paint);
		//绘制角色加成提示框
		if (tiptime > 0) {
			// tiptime counts down here in draw, so it falls whenever the play scene is drawn,
			// including under overlays.
			tiptime -= 50;
			int xx = 100;
			int yy = 150;
			Tool.drawRect(canvas, 40, xx, yy, 90, 80, 0);
			// The box sits at (100, 150) and shows three lines about 25 pixels apart: level, money
			// bonus percent and score bonus percent.
			Tool.drawString(canvas, paint, "LV." + GameData.getCurPlayer().getGrade(), 18, xx + 2, yy + 1, 0xffffff, 0);
			Tool.drawString(canvas, paint, "金币:+" + GameData.getCurPlayer().getMoneyAdd() + "%", 18, xx + 2, yy + 25, 0xffffff, 0);
			Tool.drawString(canvas, paint, "分数:+" + GameData.getCurPlayer().getScoreAdd() + "%", 18, xx + 2, yy + 50, 0xffffff, 0);
		}
		//绘制道具
		usedun.draw(canvas, paint);
		usefly.draw(canvas, paint);
		uselife.draw(canvas, paint);

	}

	/**
	 * 地图事件OR道具事件
	 * 
	 * @param event
	 */
	private void risk_touchEvent(MotionEvent event) {
		// During the revive window only an ACTION_UP on the revive button counts. It plays a
		// sound, saves -1 for uselife.propId, logs the use with distance and map name, resets the
		// item and revives the player.
		if (uselife.start) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (uselife.isTouch(event)) {
					MainSurface.soundpool.play(1, false);
					GameData.savaProp(uselife.propId, -1);
					mainface.behaveior.addUseGoods(uselife.propId, curPlayer.getDistan(), sceneMps.names);
					uselife.start = false;
					uselife.Init();
					curPlayer.reLife();
				}
			}
		} else {
			// Every down and up, including extra pointers, goes to the player before the HUD and
			// item buttons are checked.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN :
				case MotionEvent.ACTION_POINTER_DOWN :
				case MotionEvent.ACTION_POINTER_UP :
				case MotionEvent.ACTION_UP :
					curPlayer.Touch(event);
					break;
			}

			// On ACTION_DOWN the results of the HUD checks are dropped; the same checks on
			// ACTION_UP decide the state change.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				gameui.isTouch(event);
				gameui.isTouchBuy(event);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// If both HUD checks hit, process_set runs twice: the menu is built, then freed,
				// and the shop (5) ends up current.
				if (gameui.isTouch(event)) {
					process_set(3);
				}
				if (gameui.isTouchBuy(event)) {
					process_set(5);
				}

				// usedun and usefly each add the buffer that PropData.bufferid maps from their
				// propId, play a sound, save -1 for the item and log the use. usefly also sets
				// haveuse.
				if (usedun.isTouch(event)) {
					curPlayer.addBuffer(PropData.bufferid[usedun.propId]);
					MainSurface.soundpool.play(4, false);
					GameData.savaProp(usedun.propId, -1);
					mainface.behaveior.addUseGoods(usedun.propId, curPlayer.getDistan(), sceneMps.names);

				}
				if (usefly.isTouch(event)) {
					curPlayer.addBuffer(PropData.bufferid[usefly.propId]);
					MainSurface.soundpool.play(7, false);
					GameData.savaProp(usefly.propId, -1);
					mainface.behaveior.addUseGoods(usefly.propId, curPlayer.getDistan(), sceneMps.names);
					usefly.haveuse = true;
				}

			}
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN :
					break;
				case MotionEvent.ACTION_POINTER_DOWN :
					break;
				case MotionEvent.ACTION_POINTER_UP :
					break;
				case MotionEvent.ACTION_UP :
					break;
			}
		}
	}

	private void risk_free() {
	}

	private void risk_key(int key, KeyEvent event) {
		// Back during play opens the pause menu.
		if (key == KeyEvent.KEYCODE_BACK) {
			process_set(3);
		}
	}

	/**************************** 新手区域 ***************************************************/
	/**
	 * 初始化
	 */
	private void teach_init() {
		// Same setup as risk_init, and also resets tipsopen so the first arrival can open a tip.
		curPlayer.setScene(sceneMps);
		MainSurface.bgMusic.play(1, true);
		tipsopen = false;
	}

	/**
	 * Frame counter for the bouncing arrow; pos % 20 moves it between y 250 and 269.
	 */
	public int pos;
	/**
	 * Stops the current step's tip from opening again each frame; cleared once the step is done.
	 */
	public boolean tipsopen;
	/**
	 * True when the tutorial reached its end and false when it was skipped; teach_over_draw picks
	 * the completion art or the activation art from it.
	 */
	public boolean compelet;

	/**
	 * 自由教学
	 */
	private void teach_run(int dt) {
		// Nothing moves while the skip/start panel is up or a tip dialog is open.
		if (finishTeach || (teachTips != null && teachTips.isOpen()))
			return;
		// When arivalAction holds, the world stays still and the current step's tip opens once,
		// with action 4.
		if (arivalAction()) {
			if (!tipsopen) {
				tipsopen = true;
				teachTips.setDialog(curTeach.tipstring);
				teachTips.setActions(4);
			}
		} else {
			curPlayer.run(dt);
			sceneMps.logicRun(dt);
			sceneMps.allureLogic(curPlayer);
			downGround();
			setViewWindowByScreen();
			// Collision codes give rewards. Code 3 adds one to GameData.gameMoneys; codes 4, 6 and
			// 7 add buffers 3, 4 and 0 plus 3 score; codes 8 and 11 add 5 score; codes 9 and 10
			// add 1. Any hit other than -1 plays the sound with the same index as the code.
			int value = sceneMps.collsion(curPlayer);
			if (value != -1) {
				switch (value) {
					case 3 :// 金币
						GameData.gameMoneys++;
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
						curPlayer.addScore(1);
						break;
					case 10 :
						curPlayer.addScore(1);
						break;
					case 11 :
						curPlayer.addScore(5);
						break;
				}
				MainSurface.soundpool.play(value, false);
			}
			// Finishing needs every step removed from teachCon and Distance past 17900. compelet
			// is set first so the next screen shows the completion art.
			if (teachCon.size() < 1 && Distance > 17900) {
				compelet = true;
				process_set(7);
			}

		}
	}

	/**
	 * 地图绘制
	 */
	private void teach_draw(Canvas canvas, Paint paint) {
		//绘制地图
		sceneMps.draw(canvas, paint, screenX, screenY);
		//画玩家
		if (!gameover() && screen_index != 7)
			curPlayer.draw(canvas, paint, screenX, screenY);
		//绘制UI
		gameui.draw(canvas, paint);
		usedun.draw(canvas, paint);
		// Arrow at x 100 for action type 0, at x 750 for other types except 4, which shows no
		// arrow.
		pos++;
		if (curTeach != null) {
			if (curTeach.actionType == 0)
				Tool.drawBitmap(canvas, paint, teachBit, 100, pos % 20 + 250, 3);
			else if (curTeach.actionType != 4)
				Tool.drawBitmap(canvas, paint, teachBit, 750, pos % 20 + 250, 3);
		}
		//绘制新手提示框
		if (teachTips != null && teachTips.isOpen()) {
			teachTips.draw(canvas, paint);
		}
		// The skip/start panel covers everything while finishTeach is set.
		if (finishTeach) {
			Tool.drawBitmap(canvas, paint, finishTeachBGUI[0], 0, 0, 0);
			Tool.drawBitmap(canvas, paint, finishTeachBGUI[1], skipX, skipY, 3);
			Tool.drawBitmap(canvas, paint, finishTeachBGUI[2], startX, startY, 3);
		}
	}

	/**
	 * Centres and sizes of the two panel buttons in design coordinates; dialogTouch hit-tests
	 * against half of each size.
	 */
	public int skipX = 305;
	public int skipY = 294;
	public int skipW = 170;
	public int skipH = 60;
	public int startX = 565;
	public int startY = 294;
	public int startW = 170;
	public int startH = 60;

	public void dialogTouch(MotionEvent event) {
		int x = (int) (event.getX() / MainActivity.scalex);
		int y = (int) (event.getY() / MainActivity.scaley);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN :
				break;
			case MotionEvent.ACTION_POINTER_DOWN :
				break;
			case MotionEvent.ACTION_POINTER_UP :
				break;
			case MotionEvent.ACTION_UP :
				break;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Skip hides the panel, marks the tutorial as not completed and jumps to state 7,
			// which then shows the activation art.
			if (Math.abs(x - skipX) < skipW / 2 && Math.abs(y - skipY) < skipH / 2) {
				finishTeach = false;
				compelet = false;
				process_set(7);
			}
			// Start only hides the panel, so teach_run begins moving the world.
			if (Math.abs(x - startX) < skipW / 2 && Math.abs(y - startY) < skipH / 2) {
				finishTeach = false;
			}
		}
	}

	/**
	 * 新手教学点击事件
	 * 
	 * @param event
	 */
	private void teach_touchEvent(MotionEvent event) {
		// Once the panel is gone, touches go to the player along with the current step. The first
		// step marked done is removed, clearing curTeach, tipsopen and any open tip so the next
		// arrival opens the next one. At most one step is removed per event.
		if (!finishTeach) {

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN :
				case MotionEvent.ACTION_POINTER_DOWN :
				case MotionEvent.ACTION_POINTER_UP :
				case MotionEvent.ACTION_UP :
					curPlayer.teachTouch(event, curTeach);
					break;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {

			}
			for (int i = 0; i < teachCon.size(); i++) {
				TeachAction ta = (TeachAction) teachCon.elementAt(i);
				if (ta.done) {
					teachCon.removeElementAt(i);
					curTeach = null;
					tipsopen = false;
					if (teachTips != null && teachTips.isOpen())
						teachTips.close();
					return;
				}
			}
			return;
		}
		dialogTouch(event);

	}

	private void teach_key(int key, KeyEvent event) {
		// Back brings the skip/start panel back up, unless a tip is open.
		if (key == KeyEvent.KEYCODE_BACK && teachTips != null && !teachTips.isOpen()) {
			finishTeach = true;
		}
	}

	private void teach_free() {
	}

	/**************************** 新手区域 ***************************************************/

	/**************************** 完成新手任务界面 ***************************************************/

	public int cancleX = 700;
	public int cancleY = 136;
	public int cancleW = 50;
	public int cancleH = 50;

	private void teach_over_init() {
		startBg = ResManager.getRes("jihuo");
		command = ResManager.getRes("mashanglingqu");
		compeletBg = ResManager.getRes("teachoverbg");
		cancle1 = ResManager.getRes("x2");
		cancle2 = ResManager.getRes("x1");
	}

	private void teach_over_run(int dt) {
		// Same purchase handling as activity_run, but it also saves prop 6 as 1.
		if (MainActivity.buystate == 2) {
			MainActivity.buystate = 0;
			GameData.setProp(13, 0);
			GameData.setProp(14, 1);
			GameData.savaProp(8, 18000);
			GameData.savaProp(0, 2);
			GameData.savaProp(3, 2);
			GameData.savaProp(6, 1);
			mainface.sendBuys("激活游戏6元", false, 6, (short) 1);
			mainface.sendSaveData();
			mainface.process_set(1);
		} else if (MainActivity.buystate == 3) {
			MainActivity.buystate = 0;
		}
	}

	private void teach_over_draw(Canvas canvas, Paint paint) {
		// compelet picks between the completion art, with a cancel button that shows cancle1 while
		// pressed, and the activation art.
		if (compelet) {
			Tool.drawBitmap(canvas, paint, compeletBg, 427, 240, 3);
			if (press) {
				Tool.drawBitmap(canvas, paint, cancle1, cancleX, cancleY, 3);
			} else
				Tool.drawBitmap(canvas, paint, cancle2, cancleX, cancleY, 3);
		} else
			Tool.drawBitmap(canvas, paint, startBg, 427, 240, 3);
		if (gamedialog != null && gamedialog.isOpen())
			gamedialog.draw(canvas, paint);
	}

	private void teach_over_touchEvent(MotionEvent event) {
		// With dialog action 2, result 0 swaps to the action-9 dialog and result 1 starts payment.
		// Action 9 ends the same way for either result: props 13 and 14 set to 0, prop 10 saved as
		// 1, 1 saved for prop 6 if it is below 1, data sent, and the surface back at state 1.
		if (gamedialog != null && gamedialog.isOpen()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int command = gamedialog.touchEvent(event);
				if (command == 0) {
					switch (gamedialog.getActions()) {
						case 2 :
							gamedialog.setDialog("特别赠送您一次试玩，试玩结束后可激活游戏，领取超值大礼包！");
							gamedialog.setActions(9);
							break;
						case 9 :
							gamedialog.close();
							GameData.setProp(13, 0);
							GameData.setProp(14, 0);
							GameData.savaProp(10, 1);
							if (GameData.getProp(6) < 1)
								GameData.savaProp(6, 1);
							mainface.sendSaveData();
							mainface.process_set(1);
							break;
					}
				} else if (command == 1) {
					switch (gamedialog.getActions()) {
						case 2 :
							gamedialog.close();
							MainActivity.gactiviy.pay(6, 18);
							break;
						case 9 :
							gamedialog.close();
							GameData.setProp(13, 0);
							GameData.setProp(14, 0);
							GameData.savaProp(10, 1);
							if (GameData.getProp(6) < 1)
								GameData.savaProp(6, 1);
							mainface.sendSaveData();
							mainface.process_set(1);
							break;
					}

				}
			}
			return;
		}

		float x = event.getX() / MainActivity.scalex;
		float y = event.getY() / MainActivity.scaley;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// On the completion art the target is the 50x50 cancel box around (cancleX, cancleY).
			// Otherwise it is the same 180x80 button around (583, 438) used by the activation
			// screen.
			if (compelet) {
				if (Math.abs(x - cancleX) < cancleW / 2 && Math.abs(y - cancleY) < cancleH / 2) {
					press = true;
				}
			} else {
				if (Math.abs(x - 583) < 90 && Math.abs(y - 438) < 40) {
					press = true;
				}
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (compelet) {
				if (Math.abs(x - cancleX) < cancleW / 2 && Math.abs(y - cancleY) < cancleH / 2) {
					// Cancel switches to the activation art instead of leaving the screen.
					compelet = false;
				}
			} else if (Math.abs(x - 583) < 90 && Math.abs(y - 438) < 40) {
				press = false;
				MainActivity.gactiviy.pay(6, 18);
				mainface.sendVisit("激活游戏", (short) 1);
			}
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN :
				break;
			case MotionEvent.ACTION_POINTER_DOWN :
				break;
			case MotionEvent.ACTION_POINTER_UP :
				break;
			case MotionEvent.ACTION_UP :
				break;
		}

	}

	private void teach_over_key(int keycode, KeyEvent event) {
		// On the activation art, back opens the action-9 dialog, where either answer ends the
		// tutorial. On the completion art it only switches to the activation art.
		if (keycode == KeyEvent.KEYCODE_BACK && MainActivity.buystate != 1) {
			if (!compelet) {
				gamedialog.setDialog("特别赠送您一次试玩，试玩结束后可激活游戏，领取超值大礼包！");
				gamedialog.setActions(9);
			} else
				compelet = false;
		}
	}

	private void teach_over_free() {
	}

	/**************************** 完成新手任务界面 ***************************************************/

	/**************************** 游戏中暂停界面 ***************************************************/

	private void menubar_init() {
		// A new menu is built each time the pause state is entered, so its state does not carry
		// over between pauses.
		menubarui = new MenuBarUI(this);
	}

	private void menubar_run() {
		if (menubarui != null)
			menubarui.menubar_run();
	}

	private void menubar_draw(Canvas canvas, Paint paint) {
		if (menubarui != null)
			menubarui.menubar_draw(canvas, paint);
	}

	private void menubar_touchEvent(MotionEvent event) {
		if (menubarui != null)
			menubarui.menubar_touchEvent(event);
	}

	private void menubar_key(int keycode, KeyEvent event) {
		if (menubarui != null)
			menubarui.menubar_key(keycode, event);
	}

	private void menubar_free() {
		if (menubarui != null)
			menubarui.menubar_free();
	}

	/**************************** 游戏中暂停界面 ***************************************************/

	/**************************** 赢得游戏OR失败后界面 ***************************************************/
	private void over_init() {
		// Built fresh for each game over, which also triggers MainActivity's vibrator.
		gameoverUI = new GameOver(this);
		MainActivity.gactiviy.setVibrator();
	}

	private void over_run() {
		if (gameoverUI != null)
			gameoverUI.over_run();
	}

	private void over_draw(Canvas canvas, Paint paint) {
		if (gameoverUI != null)
			gameoverUI.over_draw(canvas, paint);
	}

	private void over_touchEvent(MotionEvent event) {
		if (gameoverUI != null)
			gameoverUI.over_touchEvent(event);
	}

	private void over_key(int keycode, KeyEvent event) {
		if (gameoverUI != null)
			gameoverUI.over_key(keycode, event);
	}

	private void over_free() {
		if (gameoverUI != null)
			gameoverUI.over_free();
	}

	/**************************** 赢得游戏OR失败后界面 ***************************************************/

	/**************************** 游戏商店界面 ***************************************************/
	private void shop_init() {
		// Built fresh each time the shop state is entered.
		gameshop = new GameShop(this);
	}

	private void shop_run() {
		if (gameshop != null)
			gameshop.run();
	}

	private void shop_draw(Canvas canvas, Paint paint) {
		if (gameshop != null)
			gameshop.draw(canvas, paint);
	}

	private void shop_touchEvent(MotionEvent event) {
		if (gameshop != null)
			gameshop.onTouchEvent(event);
	}

	private void shop_key(int keycode, KeyEvent event) {
		if (gameshop != null)
			gameshop.key(keycode, event);
	}

	private void shop_free() {
		if (gameshop != null)
			gameshop.free();
	}

	/**************************** 游戏商店界面 ***************************************************/
	/**************************** 首次购买赠送5000金币 ***************************************************/
	/**
	 * 初始化
	 */
	public void initBuyGold() {
		// Each showing builds a new dialog with action 2, reports a visit, and adds one to
		// GameData.buyGold and saves it; wait_run checks that count to decide whether to offer the
		// dialog again.
		gamedialog = new GameDialog();
		gamedialog.setDialog("限时送！购20000金币即赠送5000金币，豪华畅享土豪人生，体验极致酷跑感觉，只需支付信息费6元");
		gamedialog.setActions(2);
		mainface.sendVisit("金币包1", (short) 1);
		GameData.buyGold++;
		GameData.saveBuyGold();
	}

	/**
	 * run 函数
	 */
	public void runBuyGold() {
		// On buystate 2 it saves 25000 for prop 8, sends data and the purchase, then starts play.
		// On buystate 3 the dialog changes to a failure message with action 3, whose confirm also
		// starts play.
		if (MainActivity.buystate == 2) {
			MainActivity.buystate = 0;
			GameData.savaProp(8, 25000);
			mainface.sendSaveData();
			mainface.sendBuys("金币包1", false, 6, (short) 1);
			process_set(2);
		} else if (MainActivity.buystate == 3) {
			MainActivity.buystate = 0;
			gamedialog.setDialog("计费失败");
			gamedialog.setActions(3);
		}
	}

	/**
	 * 绘制
	 */
	public void drawBuyGold(Canvas canvas, Paint paint) {
		// Covers the full 854x480 area over the play scene, then draws the dialog on top.
		if (gamedialog != null) {
			Tool.drawRect(canvas, 140, 0, 0, 854, 480, 0);
			gamedialog.draw(canvas, paint);
		}
	}

	/**
	 * 点击事件
	 * 
	 * @param event
	 */
	public void touchBuyGold(MotionEvent event) {
		// ACTION_DOWN is passed to the dialog for its own handling, and the result is read only on
		// ACTION_UP. Result 0 declines and starts play; result 1 starts payment under action 2, or
		// accepts the failure and starts play under action 3.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			gamedialog.touchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int command = gamedialog.touchEvent(event);
			if (command == 0) {
				gamedialog.close();
				process_set(2);
			} else if (command == 1) {
				switch (gamedialog.getActions()) {
					case 2 :
						gamedialog.close();
						MainActivity.gactiviy.pay(6, 22);
						break;
					case 3 :
						gamedialog.close();
						process_set(2);
						break;
				}
			}
		}
	}

	/**
	 * 按键事件
	 * 
	 * @param keycode
	 * @param event
	 */
	public void keyBuyGold(int keycode, KeyEvent event) {
	}

	/**
	 * 结束
	 */
	public void freeBuyGold() {
	}
	/**************************** 首次购买赠送5000金币 ***************************************************/
}
