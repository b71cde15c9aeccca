// Stand-in for QQ open pay's com.tencent.mobileqq.openpay.api.OpenApiFactory: as on a device without QQ, no payment succeeds.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class OpenApiFactory {
    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                // Every response is a failure: there is no QQ wallet here.
                BaseResponse response = new BaseResponse();
                response.retCode = -1;
                response.retMsg = "QQ pay is not available";
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
