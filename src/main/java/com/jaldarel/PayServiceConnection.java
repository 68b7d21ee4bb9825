/*
 * Gives the agent the bound pay service as a local interface when the binding connects, and sets
 * it to null when the service disconnects, so the agent's reference follows the binding.
 */
package com.jaldarel;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jaldarel.agent.JaldaRelAgent;
import com.jaldarel.service.IJaldaRelService;

/** 绑定支付服务 */
public class PayServiceConnection implements ServiceConnection {
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		JaldaRelAgent.setPayService(IJaldaRelService.Stub.asInterface(binder));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		JaldaRelAgent.setPayService(null);
	}
}
