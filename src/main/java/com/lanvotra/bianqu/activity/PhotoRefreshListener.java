/*
 * Pull-to-refresh listener for the photo list. Pulling down does nothing, and pulling up asks
 * photoApi.getPhotos for more photos.
 */
package com.lanvotra.bianqu.activity;

class PhotoRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {
    final PhotoGraghActivity activity;

    PhotoRefreshListener(PhotoGraghActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
        // Passes the activity's userId, start and photoCount as they are now, and
        // createPhotoListCallback receives the reply.
        activity.photoApi.getPhotos(activity.userId, activity.start, activity.photoCount, activity.createPhotoListCallback());
    }
}
