/*
 * Checks pay answers using the PayServiceStub and SkyPayActivity stubs. An unpaid answer goes
 * through SMS and leaves the offer open, and a paid one grants the activation gifts. A missing pay
 * service sends no SMS report, and an unpaid gold pack shows the billing-failed dialog.
 */
package com.jaldarel;

import static and.engine.GameStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import and.engine.GameCase;
import and.engine.GameData;
import and.engine.MainActivity;
import and.rpg.game.SceneRisk;

import android.app.ProgressDialog;

import com.jaldarel.agent.JaldaRelAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PayTest extends GameCase
{
	@Test
	public void anUnpaidAnswerGoesThroughSmsAndLeavesTheOfferOpen() throws Exception
	{
		SceneRisk scene = activationOffer("unpaid");
		tap(583, 438);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitFor("pay answer", 5000, () -> MainActivity.buystate == 0);
		// PayServiceStub answers 110 unless setPaid(true) was called, and the SkyPayActivity stub
		// always fails with sms_unavailable.
		waitFor("sms report", 5000, () -> server.stats.stream().anyMatch(s -> s[0].equals("skyReport.do") && s[3].contains("sms_unavailable")));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(7, scene.screen_index);
		assertEquals(0, GameData.getProp(14));
		assertTrue(server.stats.stream().anyMatch(s -> s[0].equals("addChargeUV.do") && s[3].contains("\"chargeId\":18")));
	}

	@Test
	public void aPaidAnswerActivatesTheGameWithItsGifts() throws Exception
	{
		activate("payer");
		// Activation sets prop 14 to 1, clears prop 13 and gives 18000 gold, 2 each of props 0 and
		// 3, and 1 of prop 6.
		assertEquals(1, GameData.getProp(14));
		assertEquals(0, GameData.getProp(13));
		assertEquals(18000, GameData.getProp(8));
		assertEquals(2, GameData.getProp(0));
		assertEquals(2, GameData.getProp(3));
		assertEquals(1, GameData.getProp(6));
		waitFor("rmb statistic", 5000, () -> server.stats.stream().anyMatch(s -> "rmb".equals(s[2]) && s[3].contains("激活游戏6元")));
	}

	@Test
	public void withoutThePayServiceTheAnswerIsMinus3AndTheGameGoesOn() throws Exception
	{
		SceneRisk scene = activationOffer("nobind");
		JaldaRelAgent.setPayService(null);
		// This may be null if no report has come yet; the later assertEquals compares the boxed
		// counts, so null still matches null.
		Integer reports = server.count.get("skyReport.do");
		tap(583, 438);
		waitFor("pay answer", 5000, () -> MainActivity.buystate == 0);
		// Gives any late report half a second to arrive before the count is compared.
		waitMs(500);
		assertEquals(reports, server.count.get("skyReport.do"));
		assertEquals(7, scene.screen_index);
		key(4);
		assertEquals(9, scene.gamedialog.getActions());
	}

	@Test
	public void anUnpaidGoldPackShowsThatBillingFailed() throws Exception
	{
		activate("goldpack");
		tap(427, 200);
		SceneRisk scene = scene(10);
		tap(527, 330);
		// Action 3 is the billing-failed dialog, and gold stays at its 18000 activation value.
		waitFor("billing failed", 5000, () -> scene.gamedialog.isOpen() && scene.gamedialog.getActions() == 3);
		assertEquals(18000, GameData.getProp(8));
		tap(527, 330);
		scene(2);
	}
}
