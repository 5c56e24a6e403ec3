package com.elnolin.org.base.circle.app;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler for the legacy requests (BaseInterface). A message whose what is NO_NET
 * reports a failed connection through hasNoNet; any other message goes to dealMessage with the
 * result code in what and the parsed result in obj. The loading dialog, if any, is closed first.
 */
public abstract class CcHandler extends Handler {

    /** what of the message sent when the request could not reach the server */
    public static final int NO_NET = -1;

    /** free slot for the caller, e.g. the request kind of a list screen */
    public int arg1;

    protected Dialog dialog;

    public CcHandler() {
        super(Looper.getMainLooper());
    }

    public CcHandler(Dialog dialog) {
        this();
        this.dialog = dialog;
    }

    public CcHandler setDialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (msg.what == NO_NET) {
            hasNoNet();
        } else {
            dealMessage(msg);
        }
    }

    public abstract void hasNoNet();

    public abstract void dealMessage(Message msg);
}
