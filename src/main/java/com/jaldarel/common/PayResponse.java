/*
 * Holds one pay result and writes it as a JSON object string; null string fields are left out,
 * since JSONObject.put drops null values.
 */
package com.jaldarel.common;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付结果 */
public class PayResponse {
	public String result_code, result_msg, app_order_id, pay_order_id;
	public int pay_amount;

	public String toJsonString() {
		JSONObject o = new JSONObject();
		try {
			o.put("result_code", result_code);
			o.put("result_msg", result_msg);
			o.put("pay_amount", pay_amount);
			o.put("app_order_id", app_order_id);
			o.put("pay_order_id", pay_order_id);
		} catch (JSONException e) {
		}
		return o.toString();
	}
}
