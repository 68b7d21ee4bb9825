/*
 * Plays runs and checks how props in GameData change: the single trial (prop 10) and gold (prop 8)
 * after a run, items used mid-run, shop buys and refusals, pause-menu exits, and a server task
 * that awards gold. run() returns the scene-2 SceneRisk that most of the tests drive.
 */
package and.rpg.game;

import static and.engine.GameStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import and.engine.GameCase;
import and.engine.GameData;
import and.engine.MainActivity;
import and.net.HttpsClient;
import and.rpg.game.module.PropData;

import android.os.Vibrator;

import com.garmeren.bean.conn.Task;

import org.junit.Test;

public class RunTest extends GameCase
{
	/** an activated player's run, past the first gold-pack offer */
	static SceneRisk run(String name) throws Exception
	{
		activate(name);
		tap(427, 200);
		scene(10);
		tap(327, 330);
		return scene(2);
	}

	@Test
	public void aNewInstallPlaysTheTutorialAndTakesTheOneTrial() throws Exception
	{
		logon("pupil");
		tap(427, 200);
		SceneRisk scene = scene(6);
		tap(565, 294);
		// Tap point for each tutorial action type, indexed by curTeach.actionType. For example,
		// type 2 taps (760, 425), the point that spends prop 0 in the item test, and type 4 taps
		// the centre (427, 240), the point that revives.
		int[][] touch = {{200, 240}, {600, 240}, {760, 425}, {600, 240}, {427, 240}};
		// tap declares InterruptedException, which this condition lambda can't throw, so the
		// lambda rethrows it unchecked; the tutorial gets up to 240000 ms.
		waitFor("tutorial over", 240000, () -> {
			if (scene.curTeach != null && scene.teachTips.isOpen())
				try
				{
					tap(touch[scene.curTeach.actionType][0], touch[scene.curTeach.actionType][1]);
				}
				catch (InterruptedException e)
				{
					throw new RuntimeException(e);
				}
			return scene.screen_index == 7;
		});
		assertTrue(scene.compelet);
		tap(700, 136);
		key(4);
		assertEquals(9, scene.gamedialog.getActions());
		tap(527, 330);
		screen(1);
		// Prop 10 is 1 after the tutorial, and starting the run below drops it to 0 as the one
		// trial is used.
		assertEquals(1, GameData.getProp(10));
		assertEquals(1, GameData.getProp(6));
		tap(427, 200);
		scene(2);
		assertEquals(0, GameData.getProp(10));
	}

	@Test
	public void withNoTrialLeftTheActivationScreenBlocksTheNextRunAndStaysUnpaid() throws Exception
	{
		activationOffer("tryer");
		key(4);
		tap(527, 330);
		screen(1);
		tap(427, 200);
		scene(2);
		scene(4);
		tap(327, 380);
		SceneRisk scene = scene(9);
		assertEquals(-1, GameData.getProp(10));
		tap(583, 438);
		waitFor("pay answer", 5000, () -> MainActivity.buystate == 0);
		assertEquals(9, scene.screen_index);
		assertEquals(0, GameData.getProp(14));
	}

	@Test
	public void aRunEndsInTheResultsWithTheGoldItBrings() throws Exception
	{
		SceneRisk scene = run("miner");
		int gold = GameData.getProp(8);
		scene(4);
		// Run gold is scaled by the role's percent bonus with integer division: gameMoneys 30 and
		// moneyAdd 10 give 30 * 110 / 100 = 33.
		assertEquals(gold + GameData.gameMoneys * (100 + GameData.getCurPlayer().getMoneyAdd()) / 100, GameData.getProp(8));
		assertEquals(300, shadowOf(MainActivity.gactiviy.getSystemService(Vibrator.class)).getMilliseconds());
		tap(327, 380);
		scene(10);
	}

	@Test
	public void itemsShieldAndLiftTheRunnerAndAReviveRaisesItOnce() throws Exception
	{
		SceneRisk scene = run("phoenix");
		tap(760, 425);
		// Props 0 and 3 each fall from the 2 that activation gives to 1, and the matching buf slot
		// becomes positive.
		assertEquals(1, GameData.getProp(0));
		assertTrue(scene.curPlayer.buf[0] > 0);
		tap(650, 425);
		assertEquals(1, GameData.getProp(3));
		assertTrue(scene.curPlayer.buf[1] > 0);
		// The first fall starts uselife. The centre tap spends the only prop 6, which goes from 1
		// to 0, and the run goes on at screen 2.
		waitFor("a fall", 60000, () -> scene.uselife.start);
		tap(427, 240);
		assertEquals(0, GameData.getProp(6));
		assertTrue(scene.curPlayer.hpLife > 0);
		assertEquals(2, scene.screen_index);
		// With no prop 6 left, the next fall ends the run at screen 4 without starting uselife.
		waitFor("a fall", 60000, () -> scene.screen_index == 4);
		assertFalse(scene.uselife.start);
	}

	@Test
	public void thePauseMenuContinuesRestartsAndLeaves() throws Exception
	{
		SceneRisk scene = run("pauser");
		controller.pause().resume();
		scene(3);
		tap(427, 170);
		scene(8);
		scene(2);
		tap(800, 40);
		scene(3);
		tap(427, 250);
		scene(10);
		tap(327, 330);
		scene(2);
		key(4);
		tap(427, 330);
		screen(1);
	}

	@Test
	public void theShopSellsItemsForGoldAndRefusesWithoutIt() throws Exception
	{
		SceneRisk scene = run("shopper");
		int gold = GameData.getProp(8), shields = GameData.getProp(0);
		tap(700, 40);
		scene(5);
		tap(600, 150);
		assertEquals(gold - PropData.price[0], GameData.getProp(8));
		assertEquals(shields + 1, GameData.getProp(0));
		waitFor("coin statistic", 5000, () -> server.stats.stream().anyMatch(
				s -> s[0].equals("addChargeStatistics.do") && "coin".equals(s[2]) && s[3].contains(PropData.names[0])));
		// With gold set to 100, the tap on the second item must leave both gold and prop 6
		// unchanged.
		GameData.setProp(8, 100);
		tap(600, 310);
		assertEquals(100, GameData.getProp(8));
		assertEquals(1, GameData.getProp(6));
		tap(427, 390);
		scene(8);
	}

	@Test
	public void aTaskMetInTheRunIsSubmittedAndAwarded() throws Exception
	{
		// The added task is type 1 with condition 20 and awards 50 of prop 8. The finally block
		// stops this newly made server and clears the field.
		newServer().tasks.add(HttpsClient.gson.fromJson("{taskGroupId:3,taskSerial:'3-1',taskName:'跑20米',taskType:1,taskCondition:20,taskAward:8,taskAwardNum:50}", Task.class));
		try
		{
			SceneRisk scene = run("tasker");
			int gold = GameData.getProp(8);
			waitFor("task tip", 10000, () -> scene.tipsCon.size() == 1);
			assertEquals(gold + 50, GameData.getProp(8));
			assertTrue(scene.curPlayer.getDistan() >= 20);
			// GameServer stores a submitted task as group + "/" + serial, which gives "3/3-1".
			waitFor("task submitted", 10000, () -> server.accounts.get("tasker").done.contains("3/3-1"));
		}
		finally
		{
			server.stop();
			server = null;
		}
	}
}
