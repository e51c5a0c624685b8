/*
 * Holds a photo's server id, full URL and local file path.
 */
package com.lanvotra.bianqu.activity;

class PhotoItem {
	final PhotoGraghActivity activity;
	int photoId;
	String url;
	String localPath;
	
	PhotoItem(PhotoGraghActivity activity){
		this.activity = activity;
	}
}
