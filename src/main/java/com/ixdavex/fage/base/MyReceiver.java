/*
 * Declares a broadcast receiver whose onReceive ignores every intent delivered to it.
 */
package com.ixdavex.fage.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
	public MyReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	
	}

}
