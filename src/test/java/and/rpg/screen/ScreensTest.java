/*
 * Drives the screens outside a run against the GameServer stub: the logon rules and a kept
 * account, the order of the top list, the lottery's price, and role upgrade and choice. Each
 * result is checked on GameData, on the screen objects and on what the server stored.
 */
package and.rpg.screen;

import static and.engine.GameStart.*;
import static org.junit.Assert.*;

import and.engine.GameCase;
import and.engine.GameData;
import and.engine.MainActivity;
import and.engine.MainSurface;

import org.junit.Test;

import server.GameServer;

public class ScreensTest extends GameCase
{
	@Test
	public void logonRefusesAnEmptyNameAndTheNextStartKeepsTheAccount() throws Exception
	{
		launch();
		screen(9);
		tap(427, 320);
		assertEquals(1, MainActivity.gsurface.gamelogon.tipsCon.size());
		assertEquals(9, MainSurface.screen_index);
		tap(427, 200);
		// Ten typed characters come back as the eight-character account "runner12", and GameServer
		// registers any caller of a request that isn't a query.
		text("runner1234");
		tap(427, 320);
		screen(1);
		assertTrue(server.accounts.containsKey("runner12"));
		// A second launch goes from screen 0 straight to screen 1 and keeps the account.
		launch();
		screen(0);
		screen(1);
		assertEquals("runner12", MainSurface.account);
	}

	@Test
	public void topListShowsTheBestScoresInOrder() throws Exception
	{
		GameServer.Account low = new GameServer.Account(), high = new GameServer.Account();
		low.score = 300;
		high.score = 900;
		high.roles.put(0, 3);
		newServer();
		logon("top1");
		// "top1" has uploaded no score, so it keeps -1 and is left out. The list is therefore high
		// (900) then low (300), and high's level 3 comes from roles[0].
		server.accounts.put("low", low);
		server.accounts.put("high", high);
		tap(227, 360);
		screen(10);
		GameTopList top = MainActivity.gsurface.gameToplist;
		waitFor("top list", 5000, () -> top.tops != null);
		assertEquals("high", top.tops.get(0).getNickName());
		assertEquals(3, top.tops.get(0).getRoleLevel());
		assertEquals(300, top.tops.get(1).getScore());
		key(4);
		screen(1);
	}

	@Test
	public void lotteryDrawsAnItemForGoldAndRefusesWithoutIt() throws Exception
	{
		logon("lucky");
		GameData.setProp(8, 700);
		tap(427, 360);
		screen(12);
		tap(427, 300);
		// A draw costs 700 - 200 = 500 gold and gives one of props 0, 3 or 6; with only 200 left,
		// the second tap only adds a tip.
		assertEquals(200, GameData.getProp(8));
		assertEquals(1, GameData.getProp(0) + GameData.getProp(3) + GameData.getProp(6));
		// Integer.valueOf(200).equals avoids unboxing the null that get returns before the upload
		// arrives.
		waitFor("goods upload", 5000, () -> Integer.valueOf(200).equals(server.accounts.get("lucky").goods.get(8)));
		tap(427, 300);
		assertEquals(200, GameData.getProp(8));
		assertEquals(1, MainActivity.gsurface.lottery.tipsCon.size());
	}

	@Test
	public void aRoleIsUpgradedForGoldAndTheChosenOneRuns() throws Exception
	{
		activate("roles");
		int gold = GameData.getProp(8);
		tap(627, 360);
		screen(13);
		tap(327, 200);
		tap(427, 410);
		assertEquals(2, GameData.roleCon[1].getGrade());
		assertEquals(gold - 2000, GameData.getProp(8));
		tap(227, 410);
		assertEquals(1, GameData.curRole);
		GameServer.Account account = server.accounts.get("roles");
		waitFor("roles upload", 5000, () -> account.role == 1 && Integer.valueOf(2).equals(account.roles.get(1)));
		key(4);
		screen(1);
		tap(427, 200);
		scene(10);
		tap(327, 330);
		assertTrue(scene(2).curPlayer.buf[3] > 0);
	}
}
