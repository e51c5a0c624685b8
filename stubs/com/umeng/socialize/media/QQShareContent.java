// Stands in for Umeng social SDK's QQShareContent (sharing is not rebuilt): QQ share content, unused.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
