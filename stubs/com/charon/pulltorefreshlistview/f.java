// Stands in for CharonChui PullRefreshAndLoadMoreListView's load-more listener (obfuscated f): a() runs when the list reaches its last row.
package com.charon.pulltorefreshlistview;

public interface f {
	void a();
}
