// Stands in for Chris Banes' PullToRefreshBase.OnRefreshListener2 (obfuscated p): a(g) after a
// pull down at the start, b(g) after a pull up at the end.
package com.handmark.pulltorefresh.library;

public interface p {
	void a(g refreshView);

	void b(g refreshView);
}
