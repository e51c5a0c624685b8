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

/**
 * The raw AsyncTask's doInBackground and onPostExecute cast and forward to the typed methods
 * below.
 */
public class UploadPhotoActivity$UploadTask
    extends AsyncTask
{

    final UploadPhotoActivity activity;

    public UploadPhotoActivity$UploadTask(UploadPhotoActivity uploadphotoactivity)
    {
        super();
        activity = uploadphotoactivity;
    }

    protected String uploadInBackground(Void avoid[])
    {
        String s;
        try
        {
            // The key has the form "/android/<current millis>.jpg", and the policy is signed by
            // the server before any upload.
            String s1 = StorageSigner.createPolicy((new StringBuilder(String.valueOf(File.separator))).append("android").append(File.separator).append(System.currentTimeMillis()).append(".jpg").toString(), UploadPhotoActivity.policyExpiry, "example-bucket");
            String s2 = activity.requestSignature(s1);
            s = null;
            // With no signature, nothing is uploaded and null is returned, which produces the
            // failure toast.
            if(s2 != null)
                s = FileUploader.upload(s1, s2, "example-bucket", UploadPhotoActivity.currentImagePath);
        }
        catch(UploadException uploadexception)
        {
            s = null;
            uploadexception.printStackTrace();
        }
        return s;
    }

    protected void handleUploadResult(String s)
    {
        super.onPostExecute(s);
        if(s != null)
        {
            // The dialog is dismissed in both branches. It is null when startUpload was called
            // directly.
            if(activity.progressDialog != null)
                activity.progressDialog.dismiss();
            System.out.println((new StringBuilder("上传结果为")).append(s).toString());
            UploadPhotoActivity.uploadedUrl = s;
            if(activity.uploadType == 100) {
                ToastUtil.show(activity.context, "头像上传成功");
                Bianqu.preferencesEditor.putString("myAvatarUrl", UploadPhotoActivity.uploadedUrl);
                Bianqu.preferencesEditor.commit();
            } else
            if(activity.uploadType == 101)
            {
                activity.locationRequest = new FeedApi();
                // The preference defaults "100" and "20" are used when no location has been
                // stored.
                activity.locationRequest.addPhoto(activity.shareTitle, UploadPhotoActivity.uploadedUrl, Bianqu.sharedPreferences.getString("longtitude", "100"), Bianqu.sharedPreferences.getString("latitude", "20"), activity.resultCallback);
            } else
            if(activity.uploadType == 102) {
                activity.avatarSubmitRequest = new UserApi();
                activity.avatarSubmitRequest.setAvatar(UploadPhotoActivity.uploadedUrl, activity.resultCallback);
            }
        } else
        {
            if(activity.progressDialog != null)
                activity.progressDialog.dismiss();
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(activity.context, "上传失败，可能是网络问题", 1).show();
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return uploadInBackground((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        handleUploadResult((String)obj);
    }
}
