// Replaces the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase): what IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** The caller's tag for the request. */
    public String transaction;
}
