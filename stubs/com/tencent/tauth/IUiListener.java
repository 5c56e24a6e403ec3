// Replaces the QQ SDK's IUiListener (com.tencent.tauth): hears how a QQ share ended.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
