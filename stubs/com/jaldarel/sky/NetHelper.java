// Stand-in for the SMS pay component's HTTP helper.
package com.jaldarel.sky;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetHelper {
	public static String post(Context ctx, String url, String body, int connectSec, int readSec) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(connectSec * 1000);
			c.setReadTimeout(readSec * 1000);
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = c.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			c.disconnect();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
