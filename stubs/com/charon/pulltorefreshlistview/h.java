// Stands in for CharonChui PullToRefreshListView's refresh listener (obfuscated h): a() runs when a pull-down is released.
package com.charon.pulltorefreshlistview;

public interface h {
	void a();
}
