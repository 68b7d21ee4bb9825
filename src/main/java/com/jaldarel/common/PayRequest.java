/*
 * Gathers the fields of one pay request and writes them as a JSON object string.
 */
package com.jaldarel.common;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付请求 */
public class PayRequest {
	public String app_order_id, pay_code, pay_name, package_name, app_key,
			app_name, app_version, channel_id, key, ext1, ext2, ext3;
	public int pay_amount;

	public String toJsonString() {
		JSONObject o = new JSONObject();
		// JSONObject.put with a null value drops the key, so unset string fields are left out,
		// while pay_amount is always written, 0 if unset; with these literal keys put has no cause
		// to throw, so the catch stays empty.
		try {
			o.put("app_order_id", app_order_id);
			o.put("pay_code", pay_code);
			o.put("pay_name", pay_name);
			o.put("pay_amount", pay_amount);
			o.put("package_name", package_name);
			o.put("app_key", app_key);
			o.put("app_name", app_name);
			o.put("app_version", app_version);
			o.put("channel_id", channel_id);
			o.put("key", key);
			o.put("ext1", ext1);
			o.put("ext2", ext2);
			o.put("ext3", ext3);
		} catch (JSONException e) {
		}
		return o.toString();
	}
}
