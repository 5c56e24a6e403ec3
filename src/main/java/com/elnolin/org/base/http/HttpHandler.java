package com.elnolin.org.base.http;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elnolin.org.base.circle.app.CcViewInject;
import com.google.gson.Gson;

import java.util.List;

/**
 * Receives the outcome of an HttpUtils request on the main thread. msg.what tells which callback
 * runs: DATA dealMessage (parsed result in msg.obj), NO_DATA hasNoData, ERROR hasError (the
 * server's resMsg in msg.obj, shown as a toast unless setIsShowError(false)), NO_NET hasNoNet
 * (the request never got an answer; by default handled like an error). finalMessage runs last for
 * every outcome. The loading dialog is closed before the callbacks, on success only if
 * isSuccessDisMiss and on failure only if isFailDisMiss.
 */
public abstract class HttpHandler extends Handler {

    public static final int DATA = 0;
    public static final int NO_DATA = 1;
    public static final int ERROR = 2;
    public static final int NO_NET = 3;

    private Dialog dialog;
    private boolean isShowError = true;
    private boolean isShowHttpError = true;
    private boolean isFailDisMiss = true;
    private boolean isSuccessDisMiss = true;
    /** The backend's resCode for "nothing found"; callers may name another. */
    private int noDataCode = 10015;
    private int arg1;
    private boolean success;
    private String successMsg;

    public HttpHandler() {
        super(Looper.getMainLooper());
    }

    public HttpHandler(Dialog dialog) {
        this();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        success = msg.what == DATA;
        if (dialog != null && dialog.isShowing() && (success ? isSuccessDisMiss : isFailDisMiss)) {
            dialog.dismiss();
        }
        switch (msg.what) {
            case DATA:
                if (successMsg != null && successMsg.length() > 0) {
                    CcViewInject.toast(successMsg);
                }
                dealMessage(msg);
                break;
            case NO_DATA:
                hasNoData();
                break;
            case ERROR:
                if (isShowError && msg.obj != null && msg.obj.toString().length() > 0) {
                    CcViewInject.toast(msg.obj.toString());
                }
                hasError();
                break;
            default:
                if (isShowHttpError) {
                    CcViewInject.toast("网络连接失败,请检查网络");
                }
                hasNoNet();
                break;
        }
        finalMessage(msg);
    }

    public abstract void dealMessage(Message msg);

    /** The answer held no data; callers that care override it. */
    public void hasNoData() {
    }

    /** The server answered an error; callers that care override it. */
    public void hasError() {
    }

    /** The server could not be reached. */
    public void hasNoNet() {
        hasError();
    }

    /** Runs after the callback of every outcome. */
    public void finalMessage(Message msg) {
    }

    public List getList(Message msg) {
        return (List) msg.obj;
    }

    public Object getObject(Message msg) {
        return msg.obj;
    }

    public Object getObject(String json, Class clz) {
        return new Gson().fromJson(json, clz);
    }

    public HttpHandler setDialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public HttpHandler setIsShowError(boolean isShowError) {
        this.isShowError = isShowError;
        return this;
    }

    public HttpHandler setIsShowHttpError(boolean isShowHttpError) {
        this.isShowHttpError = isShowHttpError;
        return this;
    }

    public HttpHandler setIsFailDisMiss(boolean isFailDisMiss) {
        this.isFailDisMiss = isFailDisMiss;
        return this;
    }

    public HttpHandler setIsSuccessDisMiss(boolean isSuccessDisMiss) {
        this.isSuccessDisMiss = isSuccessDisMiss;
        return this;
    }

    /** A resCode that means "no data" rather than an error. */
    public HttpHandler setNoDataCode(int noDataCode) {
        this.noDataCode = noDataCode;
        return this;
    }

    public int getNoDataCode() {
        return noDataCode;
    }

    HttpHandler setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
        return this;
    }

    public HttpHandler setArg1(int arg1) {
        this.arg1 = arg1;
        return this;
    }

    public int getArg1() {
        return arg1;
    }

    /** Whether the last answer delivered data. */
    public boolean getSuccess() {
        return success;
    }
}
