// Stands in for Umeng social SDK's SHARE_MEDIA: the share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	RENREN, WEIXIN_CIRCLE, WEIXIN, SINA, TENCENT, QQ, QZONE, DOUBAN
}
