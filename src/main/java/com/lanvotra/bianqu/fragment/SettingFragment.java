/*
 * Shows a settings list and can set up and open a panel for sharing the app on social networks.
 * onCreateView stores the host activity in the static appContext and inflates the layout.
 * findViews and setupList then wire the ListView to a MoreAdapter and a SettingItemClickListener.
 * That listener reads appContext, updateApi and awaitingResult from this fragment, so setupList
 * must run before any row is tapped. startShare registers SSO handlers and share content for each
 * platform, then opens the panel. onActivityResult passes SSO login results to the handler
 * registered for that request code.
 */
package com.lanvotra.bianqu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.adapter.MoreAdapter;
import com.lanvotra.bianqu.api.Endpoints;
import com.lanvotra.bianqu.api.UpdateApi;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class SettingFragment extends Fragment {

    /**
     * Static so SettingItemClickListener can build intents without holding an activity. It is set
     * in onCreateView, so it stays null until the first view is created.
     */
    public static Context appContext;
    private View rootView;
    private ListView settingListView;
    private ActionCallback listener;
    private String mParam1;
    private String mParam2;
    private MoreAdapter adapter;
    /**
     * Uses the same key that startShare later looks up again, so onActivityResult has a service to
     * query even if startShare never ran.
     */
    private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * SettingItemClickListener sets this to true when an update check starts, and setupList resets
     * it to false each time the view is rebuilt.
     */
    boolean awaitingResult;
    UpdateApi updateApi;

    private void findViews() {
        settingListView = (ListView)rootView.findViewById(R.id.settingListView);
    }

    /**
     * Must run after findViews because it dereferences settingListView. It also creates updateApi,
     * which the update row in the listener needs.
     */
    private void setupList() {
       updateApi = new UpdateApi();
        awaitingResult = false;
        adapter = new MoreAdapter(appContext);
        settingListView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        settingListView.setAdapter(adapter);
        // The listener gets this fragment so it can start activities, run the update check and
        // call startShare.
        settingListView.setOnItemClickListener(new SettingItemClickListener(this));
    }



    /**
     * Order matters here. Handlers and content are added to shareService first, setPlatforms and
     * setPlatformOrder then pick which entries appear and in what order, and openShare shows the
     * panel last.
     */
    final void startShare(){
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        String cnText = "推荐基于地理位置的照片分享与社交应用@边趣，每个用户可以将照片传播给附近的4个用户，由他们决定是继续传播给下4个用户还是忽略，所有照片传播周期为24小时，越有趣的照片传播越广。够young够simple够有趣你就来！\n"+ Endpoints.backupBaseUrl + "/bianqu";
        shareService.setShareContent(cnText);
        // This default text and image are set on the service itself. Each later setShareMedia call
        // adds content specific to one platform.
        shareService.setShareImage(new UMImage(this.appContext, R.drawable.icon));

        // 设置人人分享内容
        shareService.setAppWebSite(SHARE_MEDIA.RENREN, Endpoints.backupBaseUrl + "/bianqu");

        shareService.getConfig().enableSIMCheck(false);
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
        shareService.getConfig().setSsoHandler(new TencentWBSsoHandler());
        // There are two Weixin handlers with the same title and target URL. The second is flagged
        // with setToCircle(true) so it is registered separately from the first.
        UMWXHandler wxHandler = new UMWXHandler(this.appContext,"YOUR_WEIXIN_APP_ID",null);
        wxHandler.addToSocialSDK();
        String shareTargetUrl = Endpoints.backupBaseUrl + "/bianqu";
        wxHandler.setTitle("推荐基于地理位置的照片分享与社交应用@边趣，每个用户可以将照片传播给附近的4个用户，由他们决定是继续传播给下4个用户还是忽略，所有照片传播周期为24小时，越有趣的照片传播越广。够young够simple够有趣你就来！");
        wxHandler.setTargetUrl(shareTargetUrl);
        UMWXHandler wxHandler2 = new UMWXHandler(this.appContext,"YOUR_WEIXIN_APP_ID",null);
        wxHandler2.setToCircle(true);
        wxHandler2.addToSocialSDK();
        wxHandler2.setTitle("推荐基于地理位置的照片分享与社交应用@边趣，每个用户可以将照片传播给附近的4个用户，由他们决定是继续传播给下4个用户还是忽略，所有照片传播周期为24小时，越有趣的照片传播越广。够young够simple够有趣你就来！");
        wxHandler2.setTargetUrl(shareTargetUrl);

        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), "YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        //qq
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent("推荐基于地理位置的照片分享与社交应用@边趣，每个用户可以将照片传播给附近的4个用户，由他们决定是继续传播给下4个用户还是忽略，所有照片传播周期为24小时，越有趣的照片传播越广。够young够simple够有趣你就来！");
        qqShareContent.setTitle("推荐基于地理位置的照片分享与社交应用@边趣，每个用户可以将照片传播给附近的4个用户，由他们决定是继续传播给下4个用户还是忽略，所有照片传播周期为24小时，越有趣的照片传播越广。够young够simple够有趣你就来！");
        qqShareContent.setShareImage(new UMImage(appContext, R.drawable.icon));
        qqShareContent.setTargetUrl(shareTargetUrl);
        // Gives the QQ entry its own title, text, image and link, in place of the defaults above.
        shareService.setShareMedia(qqShareContent);

        // qzone
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent("推荐基于地理位置的照片分享与社交应用@边趣，每个用户可以将照片传播给附近的4个用户，由他们决定是继续传播给下4个用户还是忽略，所有照片传播周期为24小时，越有趣的照片传播越广。够young够simple够有趣你就来！");
        qzone.setTargetUrl(shareTargetUrl);
        qzone.setTitle("推荐基于地理位置的照片分享与社交应用@边趣，每个用户可以将照片传播给附近的4个用户，由他们决定是继续传播给下4个用户还是忽略，所有照片传播周期为24小时，越有趣的照片传播越广。够young够simple够有趣你就来！");
        qzone.setShareImage(new UMImage(appContext, R.drawable.icon));
        shareService.setShareMedia(qzone);

        RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(appContext,
                "YOUR_RENREN_APP_ID", "YOUR_RENREN_API_KEY",
                "YOUR_RENREN_SECRET");

        RenrenShareContent renrenShareContent = new RenrenShareContent();
        renrenShareContent.setShareContent(cnText);
        renrenShareContent.setTargetUrl(shareTargetUrl);
        renrenShareContent.setShareImage(new UMImage(appContext, R.drawable.icon));

        renrenSsoHandler.addToSocialSDK();
        // The Renren handler is also stored in the config as an SSO handler, so onActivityResult
        // can find it by request code.
        shareService.getConfig().setSsoHandler(renrenSsoHandler);
        shareService.setShareMedia(renrenShareContent);
        shareService.setAppWebSite(SHARE_MEDIA.RENREN, shareTargetUrl);

        // Eight entries are listed. DOUBAN gets no handler and no content of its own in this
        // method.
        shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.RENREN,SHARE_MEDIA.DOUBAN);
        shareService.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.RENREN,SHARE_MEDIA.DOUBAN);

        shareService.openShare(getActivity(),false);
    }

    /**
     * Each update check gets a new handler bound to this fragment.
     */
    com.loopj.android.http.AsyncHttpResponseHandler createCallback(View view) {
        return new UpdateCheckResponseHandler(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = this.getActivity();
        rootView = inflater.inflate(R.layout.activity_setting, container, false);
        findViews();
        setupList();
        return rootView;
    }

    /**
     * SSO login screens return their results to this fragment. getSsoHandler gives null for a
     * request code with no registered handler, and such results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SSO login results come back through this method.
        super.onActivityResult(requestCode, resultCode, data);

        /**使用SSO授权通过此方法回调*/
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without an arguments bundle, both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }
    @Override
    public void onStart(){
        super.onStart();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the callback reference when the view is torn down.
        listener = null;
    }
}
