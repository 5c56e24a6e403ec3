package com.elnolin.org.base.circle.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Receiver registered by screens through addReceivers(action, receiver). Each broadcast is handed
 * to onReceived with a message that carries the intent's extras in obj.
 */
public abstract class CcBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Message msg = Message.obtain();
        msg.obj = intent.getExtras();
        onReceived(context, intent, msg);
    }

    public abstract void onReceived(Context context, Intent intent, Message msg);
}
