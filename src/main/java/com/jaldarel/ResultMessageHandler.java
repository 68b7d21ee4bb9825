/*
 * Handler that turns a query-string payment result carried in a message with what 1000 into the
 * agent's Bundle format. It reports the outcome through SkyPayActivity.report and forwards the
 * Bundle to the next handler as a message with what 0. The order data it needs is fixed at
 * construction, so a new instance is needed for each payment.
 */
package com.jaldarel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jaldarel.agent.JaldaRelAgent;
import com.jaldarel.sky.BN;
import com.jaldarel.sky.SkyPayActivity;

import java.util.HashMap;
import java.util.Map;

public class ResultMessageHandler extends Handler {

	private final int payAmount;
	private final String appOrderId;
	private final String payOrderId;
	private final String skOrderId;
	private final Handler nextHandler;

	/**
	 * nextHandler may be null; the result is then only reported and not forwarded.
	 */
	public ResultMessageHandler(int payAmount, String appOrderId,
			String payOrderId, String skOrderId, Handler nextHandler) {
		super();
		this.payAmount = payAmount;
		this.appOrderId = appOrderId;
		this.payOrderId = payOrderId;
		this.skOrderId = skOrderId;
		this.nextHandler = nextHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages with any other what value are passed to super and otherwise ignored.
		if (msg.what == 1000) {
			// 在支付完成后不论支付成功与否都发信息通知支付结果
			String request = (String) msg.obj;
			Map<String, String> requestMap = new HashMap<String, String>();
			// Splits on both '&' and '=' so that keys and values alternate;
			// "msg_code=100&pay_status=102" gives [msg_code, 100, pay_status, 102]. Each key must
			// be followed by a value; if the last value is empty, split drops it, leaving an odd
			// count, and split[i + 1] then throws.
			String[] split = request.split("&|=");
			for (int i = 0; i < split.length; i += 2) {
				requestMap.put(split[i], split[i + 1]);
			}
			String msgCode = requestMap.get("msg_code");
			String payStatus = requestMap.get("pay_status");
			Bundle bundle = new Bundle();
			bundle.putString(JaldaRelAgent.KEY_PAY_AMOUNT,
					String.valueOf(payAmount));
			bundle.putString(JaldaRelAgent.KEY_APP_ORDERID, appOrderId);
			// Success requires both codes to match. A missing key yields null and falls to the
			// else branch.
			if ("100".equals(msgCode) && "102".equals(payStatus)) {
				bundle.putString(JaldaRelAgent.KEY_RESULT_CODE, "0");
				bundle.putString(JaldaRelAgent.KEY_RESULT_MSG, "支付成功");
				SkyPayActivity.report(
						BN.smsUrl,
						"{\"pay_order_id\":\""
								+ payOrderId
								+ "\",\"sk_order_id\":\""
								+ skOrderId
								+ "\",\"sk_ret\":\"102\"}");
			} else {
				String errorCode = requestMap
						.get("error_code");
				// On failure, msg_code becomes the result code and error_code the message; either
				// may be null, and a null errorCode is concatenated into the report as the text
				// null.
				bundle.putString(JaldaRelAgent.KEY_RESULT_CODE, msgCode);
				bundle.putString(JaldaRelAgent.KEY_RESULT_MSG, errorCode);
				SkyPayActivity
						.report(BN.smsUrl,
								"{\"pay_order_id\":\""
										+ payOrderId
										+ "\",\"sk_order_id\":\""
										+ skOrderId
										+ "\",\"sk_ret\":\""
										+ errorCode
										+ "\"}");
			}
			// A fresh Message is built because the incoming one belongs to the Looper, which
			// recycles it once handleMessage returns.
			msg = new Message();
			msg.what = 0;
			msg.obj = bundle;
			// what 0 with a Bundle matches the shape JaldaRelAgent.callbackHandler sends, so one
			// listener can handle both paths.
			if (nextHandler != null) {
				nextHandler.sendMessage(msg);
			}
			return;
		}

	}
}
