/*
 * Short-lived thread whose only work is posting the fragment's refreshRunnable to its handler, so
 * the redraw itself runs on that handler's thread.
 */
package com.lanvotra.bianqu.fragment;

class MyRefreshThread extends Thread{

	final MyProfileResponseHandler responseHandler;
	
	MyRefreshThread(MyProfileResponseHandler responseHandler){
		super();
		this.responseHandler=responseHandler;
	}
	
	@Override
	public void run() {
		responseHandler.fragment.handler.post(responseHandler.fragment.refreshRunnable);
	}
	
}
