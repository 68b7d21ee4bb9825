// Stand-in for the outside pay service app behind IJaldaRelService (billing is not rebuilt).
package com.jaldarel.service;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class PayServiceStub extends IJaldaRelService.Stub {
	private static boolean paid;
	private static int seq;
	private final Context context;

	public PayServiceStub(Context context) {
		this.context = context;
	}

	/** 仅测试调用：之后的支付答复为已支付 */
	public static void setPaid(boolean p) {
		paid = p;
	}

	@Override
	public int pay(String json) {
		try {
			JSONObject req = new JSONObject(json);
			JSONObject res = new JSONObject();
			// 未支付时转短信支付 (110)
			res.put("result_code", paid ? "0" : "110");
			res.put("result_msg", paid ? "支付成功" : "转短信支付");
			res.put("pay_amount", req.getInt("pay_amount"));
			res.put("app_order_id", req.getString("app_order_id"));
			res.put("pay_order_id", "PO" + System.currentTimeMillis() + (++seq));
			Intent intent = new Intent("com.jaldarel.payresponse."
					+ req.getString("package_name") + req.getString("key"));
			intent.putExtra("result", res.toString());
			context.sendBroadcast(intent);
			return 0;
		} catch (JSONException e) {
			return -1;
		}
	}
}
