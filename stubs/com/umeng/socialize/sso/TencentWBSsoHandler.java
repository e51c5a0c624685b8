// Stands in for Umeng social SDK's TencentWBSsoHandler (platform sign-in is not rebuilt): Tencent Weibo sign-in, unused.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
}
