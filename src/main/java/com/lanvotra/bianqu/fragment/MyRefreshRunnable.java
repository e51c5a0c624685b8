/*
 * Runnable posted to MyFragment's handler; it calls refreshAdapter so the profile list redraws.
 */
package com.lanvotra.bianqu.fragment;

class MyRefreshRunnable implements Runnable{

	final MyFragment fragment;
	
	MyRefreshRunnable(MyFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void run() {
		fragment.refreshAdapter();
	}
	
}
