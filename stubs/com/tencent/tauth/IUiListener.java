// Stand-in for the QQ connect SDK's com.tencent.tauth.IUiListener (not served by any registry).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object o);

    void onError(UiError uiError);

    void onCancel();
}
