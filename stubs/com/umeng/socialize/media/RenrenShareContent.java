// Stands in for Umeng social SDK's RenrenShareContent (sharing is not rebuilt): Renren share content, unused.
package com.umeng.socialize.media;

public class RenrenShareContent extends BaseShareContent {
}
