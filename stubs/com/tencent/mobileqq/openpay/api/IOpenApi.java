// Stand-in for QQ open pay's com.tencent.mobileqq.openpay.api.IOpenApi (not served by any registry).
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

public interface IOpenApi {
    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
