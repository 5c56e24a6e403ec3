/*
 * A ProgressDialog that neither Back nor an outside touch can close, so its owner must dismiss it.
 */
package com.elnolin.org.base.circle.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度框,下载完成前不能取消
 */
public class DownLoadProgressDialog extends ProgressDialog {

    public DownLoadProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
