/*
 * AsyncTask that passes its string arguments to NetHelper.post on a background thread and always
 * returns null, so onPostExecute never gets a response.
 */
package com.jaldarel;

import android.os.AsyncTask;

import com.jaldarel.sky.NetHelper;

public class NetPostTask extends AsyncTask<String, Void, Object> {
	@Override
	protected Object doInBackground(String... strings) {
		return postToServer(strings);
	}

	protected String postToServer(String... strings) {
		// Needs at least two arguments; strings[1] goes in as the second parameter and strings[0]
		// as the third.
		NetHelper.post(null, strings[1], strings[0], 10, 10);
		return null;
	}

}
