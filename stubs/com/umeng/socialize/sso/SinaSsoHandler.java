// Stands in for Umeng social SDK's SinaSsoHandler (platform sign-in is not rebuilt): Sina sign-in, unused.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
