/*
 * Plays the game against the GameServer stub held in server. One test uploads a run as "keeper",
 * then clears the saved preferences and logs on again. It expects the gold, prop 14 and a role
 * grade planted on the server to come back. The other test stops the server and follows the error
 * screens until the activity finishes.
 */
package and.net;

import static and.engine.GameStart.*;
import static org.junit.Assert.*;

import and.engine.GameCase;
import and.engine.GameData;
import and.engine.MainActivity;
import and.rpg.game.SceneRisk;

import android.content.SharedPreferences;

import org.junit.Test;

import server.GameServer;

public class ServerTest extends GameCase
{
	@Test
	public void aRunIsUploadedAndANewInstallOfTheAccountGetsItBack() throws Exception
	{
		activate("keeper");
		tap(427, 200);
		scene(10);
		tap(327, 330);
		SceneRisk scene = scene(2);
		scene(4);
		GameServer.Account account = server.accounts.get("keeper");
		int gold = GameData.getProp(8), score = scene.curPlayer.getScore();
		// The upload lands on the server's own thread some time after the run ends, so the test
		// polls for up to 5000 ms instead of asserting at once.
		waitFor("score upload", 5000, () -> account.score == score && account.goods.get(8) == gold);
		assertEquals(scene.curPlayer.getDistan(), account.meter);
		assertTrue(server.stats.stream().anyMatch(s -> s[0].equals("userGameBehaviorLog.do") && s[3].contains("\"score\":" + score)));
		// Planted after the upload, so role 2 at grade 4 can only come from the server on the next
		// logon, as the last assertion checks.
		account.roles.put(2, 4);
		MainActivity.gactiviy.getPreferences(0).edit().clear().commit();
		logon("keeper");
		SharedPreferences saved = MainActivity.gactiviy.getPreferences(0);
		waitFor("goods and roles", 5000, () -> saved.getBoolean("httpserverprop", false) && saved.getBoolean("httpserverrole", false));
		assertEquals(gold, GameData.getProp(8));
		assertEquals(1, GameData.getProp(14));
		assertEquals(4, GameData.roleCon[2].getGrade());
	}

	@Test
	public void aQueryThatGetsNoAnswerShowsTheServerErrorScreen() throws Exception
	{
		launch();
		server.stop();
		server = null;
		screen(9);
		tap(427, 200);
		text("lost");
		tap(427, 320);
		screen(11);
		tap(427, 290);
		assertTrue(MainActivity.gactiviy.isFinishing());
	}
}
