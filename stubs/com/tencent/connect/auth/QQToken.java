// Stand-in for the QQ connect SDK's com.tencent.connect.auth.QQToken (not served by any registry).
package com.tencent.connect.auth;

public class QQToken {
}
