// Stand-in for the pay component's plug-in updater.
package com.jaldarel.common;

import android.content.Context;

public class JarHelper {
	public static void update(Context context) {
		// no pay plug-in to update here
	}
}
