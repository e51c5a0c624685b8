// Stands in for CharonChui LoadMoreGridView's load-more listener (obfuscated b): a() runs when the grid reaches its last cell.
package com.charon.pulltorefreshlistview;

public interface b {
	void a();
}
