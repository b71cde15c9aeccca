// Stand-in for the QQ connect SDK's com.tencent.connect.UnionInfo: as on a device without QQ.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UnionInfo {
    public UnionInfo(Context context, QQToken token) {
    }

    public void getUnionId(IUiListener listener) {
        listener.onError(new UiError(-6, "QQ is not installed", null));
    }
}
