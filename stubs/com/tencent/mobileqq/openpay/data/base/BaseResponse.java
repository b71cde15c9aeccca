// Stand-in for QQ open pay's com.tencent.mobileqq.openpay.data.base.BaseResponse (not served by any registry).
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public int retCode;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
