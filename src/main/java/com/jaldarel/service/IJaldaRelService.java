/*
 * Declares a pay call that takes a JSON string and returns an int, with a Stub base that registers
 * itself under DESCRIPTOR. asInterface hands back the Stub when the binder's interface lives in
 * this process and null for a binder from another process.
 */
package com.jaldarel.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** 支付服务接口（仅同进程） */
public interface IJaldaRelService extends IInterface {
	int pay(String json) throws RemoteException;

	abstract class Stub extends Binder implements IJaldaRelService {
		static final String DESCRIPTOR = "com.jaldarel.service.IJaldaRelService";

		public Stub() {
			// attachInterface lets queryLocalInterface on this binder return the Stub itself.
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		public static IJaldaRelService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			return (IJaldaRelService) binder.queryLocalInterface(DESCRIPTOR);
		}
	}
}
