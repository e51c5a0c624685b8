// Stands in for Umeng social SDK's QZoneShareContent (sharing is not rebuilt): QZone share content, unused.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
