// Stands in for CharonChui LoadMoreListView's load-more listener (obfuscated d): a() runs when the list reaches its last row.
package com.charon.pulltorefreshlistview;

public interface d {
	void a();
}
