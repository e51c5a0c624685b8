package com.lanvotra.bianqu.activity;

class PhotoRefreshListener implements com.handmark.pulltorefresh.library.p {
    final PhotoGraghActivity activity;

    PhotoRefreshListener(PhotoGraghActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.handmark.pulltorefresh.library.g refreshView) {
    }

    @Override
    public void b(com.handmark.pulltorefresh.library.g refreshView) {
        activity.photoApi.getPhotos(activity.userId, activity.start, activity.photoCount, activity.createPhotoListCallback());
    }
}
