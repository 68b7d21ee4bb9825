// Stand-in for the SMS pay component (no SMS can be sent here: every payment answers unpaid).
package com.jaldarel.sky;

import android.app.Activity;
import android.os.Handler;

import com.jaldarel.NetPostTask;
import com.jaldarel.ResultMessageHandler;

public class SkyPayActivity {
	public static void pay(Activity activity, String appOrderId, String payOrderId,
			int skPointNum, int payAmount, Handler next, String text) {
		String skOrderId = "SK" + System.currentTimeMillis();
		Handler h = new ResultMessageHandler(payAmount, appOrderId, payOrderId, skOrderId, next);
		// 101 失败：无法发送短信
		h.sendMessage(h.obtainMessage(1000, "msg_code=101&pay_status=101&error_code=sms_unavailable"));
	}

	public static void report(String url, String json) {
		new NetPostTask().execute(json, url);
	}
}
