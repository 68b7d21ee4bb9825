/*
 * Runnable that dismisses the agent's shared progress dialog and clears its reference;
 * JaldaRelAgent posts it to the main looper.
 */
package com.jaldarel;

import com.jaldarel.agent.JaldaRelAgent;

/**
 * 关闭Progress提示框
 */
public class ProgressDismisser implements Runnable {
	@Override
	public void run() {
		if (JaldaRelAgent.getProgressDialog() != null
				&& JaldaRelAgent.getProgressDialog().isShowing()) {
			JaldaRelAgent.getProgressDialog().dismiss();
			// Clearing the reference lets the next showProgressDialog start from null. This runs
			// only when the dialog was showing.
			JaldaRelAgent.setProgressDialog(null);
		}
	}
}
