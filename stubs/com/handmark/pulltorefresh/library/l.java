// Stands in for Chris Banes' PullToRefreshBase.Mode (obfuscated l): which pulls a
// pull-to-refresh view answers. PULL_FROM_START is the default.
package com.handmark.pulltorefresh.library;

public enum l {
	DISABLED, PULL_FROM_START, PULL_FROM_END
}
