/*
 * Passes the JSON string in each broadcast's "result" extra to the agent's callback handler; a
 * broadcast without that extra passes null.
 */
package com.jaldarel.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 接收支付组件发回的支付结果，extra "result" 为结果JSON */
public class JaldaRelReceiver extends BroadcastReceiver {
	public static final String EXTRA_RESULT = "result";

	@Override
	public void onReceive(Context context, Intent intent) {
		JaldaRelAgent.callbackHandler(intent.getStringExtra(EXTRA_RESULT));
	}
}
