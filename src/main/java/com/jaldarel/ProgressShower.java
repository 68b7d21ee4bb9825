/*
 * As a Runnable it shows a progress dialog for the payment on the agent's current activity and
 * stores the dialog in the agent; with no current activity it does nothing.
 */
package com.jaldarel;

import android.app.Activity;
import android.app.ProgressDialog;

import com.jaldarel.agent.JaldaRelAgent;

/** 显示Progress提示框 */
public class ProgressShower implements Runnable {
	@Override
	public void run() {
		Activity activity = JaldaRelAgent.getCurrentActivity();
		if (activity != null) {
			JaldaRelAgent.setProgressDialog(ProgressDialog.show(activity, null, "正在支付，请稍候…"));
		}
	}
}
