/*
 * Runs one photo upload off the main thread. It builds a storage policy for a new key, gets its
 * signature from the server through the activity, and sends the file at
 * UploadPhotoActivity.currentImagePath. The returned URL is handled on the main thread according
 * to the activity's uploadType, and a null result from any step ends in a failure toast. The raw
 * AsyncTask overrides only cast and forward to the typed methods.
 */
package com.lanvotra.bianqu.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.api.FeedApi;
import com.lanvotra.bianqu.api.UserApi;
import com.lanvotra.bianqu.service.FileUploader;
import com.lanvotra.bianqu.util.StorageSigner;
import com.lanvotra.bianqu.util.ToastUtil;
import com.lanvotra.bianqu.util.UploadException;

import java.io.File;

public class UploadTask
    extends AsyncTask
{

    final UploadPhotoActivity activity;

    public UploadTask(UploadPhotoActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected String uploadInBackground(Void params[])
    {
        String url;
        try
        {
            // The key is built from the current millisecond time under "android", for example
            // "/android/12345.jpg" with Android's "/" separator.
            String policy = StorageSigner.createPolicy(File.separator + "android" + File.separator + System.currentTimeMillis() + ".jpg", UploadPhotoActivity.policyExpiry, "example-bucket");
            String signature = activity.requestSignature(policy);
            url = null;
            // Without a signature the upload is skipped and null is returned, which is reported as
            // a failure.
            if(signature != null)
                url = FileUploader.upload(policy, signature, "example-bucket", UploadPhotoActivity.currentImagePath);
        }
        catch(UploadException e)
        {
            url = null;
            e.printStackTrace();
        }
        return url;
    }

    protected void handleUploadResult(String url)
    {
        super.onPostExecute(url);
        if(url != null)
        {
            // progressDialog is null when the upload was started from another screen's bare
            // instance, so it is dismissed only if present.
            if(activity.progressDialog != null)
                activity.progressDialog.dismiss();
            System.out.println("上传结果为" + url);
            UploadPhotoActivity.uploadedUrl = url;
            // Type 100 saves the URL as "myAvatarUrl". Type 101 posts it with the share title and
            // the stored coordinates, which default to "100" and "20". Type 102 sets it as the
            // user's avatar. The last two report through resultCallback.
            if(activity.uploadType == 100) {
                ToastUtil.show(activity.context, "头像上传成功");
                Bianqu.preferencesEditor.putString("myAvatarUrl", UploadPhotoActivity.uploadedUrl);
                Bianqu.preferencesEditor.commit();
            } else
            if(activity.uploadType == 101)
            {
                activity.feedApi = new FeedApi();
                activity.feedApi.addPhoto(activity.shareTitle, UploadPhotoActivity.uploadedUrl, Bianqu.sharedPreferences.getString("longtitude", "100"), Bianqu.sharedPreferences.getString("latitude", "20"), activity.resultCallback);
            } else
            if(activity.uploadType == 102) {
                activity.avatarSubmitRequest = new UserApi();
                activity.avatarSubmitRequest.setAvatar(UploadPhotoActivity.uploadedUrl, activity.resultCallback);
            }
        } else
        {
            if(activity.progressDialog != null)
                activity.progressDialog.dismiss();
            Toast.makeText(activity.context, "上传失败，可能是网络问题", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return uploadInBackground((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleUploadResult((String)result);
    }
}
