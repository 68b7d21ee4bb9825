// Stand-in for the SMS pay component's settings (report URL).
package com.jaldarel.sky;

public class BN {
	public static String smsUrl = "http://pay.example/skyReport.do";
}
