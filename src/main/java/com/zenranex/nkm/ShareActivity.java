/*
 * Sets up Umeng social sharing for Sina Weibo, WeChat friends and WeChat Moments when the activity
 * is created, then lets a caller start a share with one JSON string and reports the outcome to
 * Unity. InitUmengShare must run first because it creates mController, which the share path and
 * onActivityResult both use. UmengShare moves to the UI thread. UmengShareImpl builds one content
 * object per platform from the JSON and opens the share panel, whose listener sends "1" or "0" to
 * Unity through UnitySendMessage.
 */
package com.zenranex.nkm;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.zenranex.u3d.BaseActivity;
import com.nkm.util.NLog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends BaseActivity {

    private static String TAG = "ShareActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must run before any share request or activity result arrives, since both use
        // mController, which stays null until this call.
        InitUmengShare();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    //uemng share
    private final static String kSocialGameObject = "SocialManagerHelper";
    
    /**
     * Unity receives share results as UnitySendMessage(kSocialGameObject, kMethodShareResult, "1"
     * or "0"), so both names must match a GameObject and method on the Unity side.
     */
    private final static String kMethodShareResult = "UmengShareResult";
    
    /**
     * Created in InitUmengShare; it holds the share contents set before openShare and the SSO
     * handlers looked up in onActivityResult.
     */
    private UMSocialService mController;

    private void InitUmengShare() {
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        
        //设置微信appId和appSecret
        String wxAppId = "";
        String wxAppSecret = "";
        
        // If platform.cfg or either key is missing, the exception is only printed and the WeChat
        // handlers are built with empty strings, so WeChat sharing cannot succeed.
        try {
			wxAppId = this.config().getString("wxAppId");
			wxAppSecret = this.config().getString("wxAppSecret");
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        
        //微博分享授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        
        //设置微信好友
        UMWXHandler wxHandler = new UMWXHandler(this, wxAppId, wxAppSecret);
        // Registers the WeChat friends handler; the second handler below uses the same keys but
        // setToCircle(true) makes it target Moments, so the two are registered separately.
        wxHandler.addToSocialSDK();

        //设置微信朋友圈分享内容
        UMWXHandler wxCircleHandler = new UMWXHandler(this, wxAppId, wxAppSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        //不添加到分享列表的分享渠道
      mController.getConfig().removePlatform( SHARE_MEDIA.QQ, SHARE_MEDIA.DOUBAN,SHARE_MEDIA.GENERIC,SHARE_MEDIA.GOOGLEPLUS,SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL,
                SHARE_MEDIA.QZONE,SHARE_MEDIA.RENREN,SHARE_MEDIA.TENCENT,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.FACEBOOK,SHARE_MEDIA.TWITTER,
                SHARE_MEDIA.LAIWANG,SHARE_MEDIA.LAIWANG_DYNAMIC,SHARE_MEDIA.YIXIN,SHARE_MEDIA.YIXIN_CIRCLE,SHARE_MEDIA.INSTAGRAM,SHARE_MEDIA.PINTEREST,
                SHARE_MEDIA.EVERNOTE,SHARE_MEDIA.POCKET,SHARE_MEDIA.LINKEDIN,SHARE_MEDIA.FOURSQUARE,SHARE_MEDIA.YNOTE);
    }

    /**
     * Reads the "sina" object and requires content, imgUrl and title; a missing key throws
     * JSONException to UmengShareImpl. Unlike the WeChat builders, imgUrl always goes to the URL
     * form of UMImage.
     */
    private SinaShareContent UmengShareSina(String umengInfo) throws JSONException{
      NLog.d(TAG, "Parse umeng share sina");
      JSONObject timeline_config = (new JSONObject(umengInfo)).getJSONObject("sina");
      SinaShareContent sinaContent = new SinaShareContent();
      sinaContent.setShareContent(timeline_config.getString("content"));
      sinaContent.setShareImage(new UMImage(this, timeline_config.getString("imgUrl")));
      sinaContent.setTitle(timeline_config.getString("title"));
      return sinaContent;
    }

    /**
     * Reads the "weixin" object and requires content, title, url and imgUrl. An imgUrl starting
     * with "http" is passed as a URL; anything else, e.g. "/sdcard/shot.png", is read with
     * BitmapFactory.decodeFile, which returns null if the file can't be decoded.
     */
    private WeiXinShareContent UmengShareWeixin(String umengInfo) throws JSONException{
      NLog.d(TAG, "Parse umeng share weixin");
      JSONObject weixin_config = (new JSONObject(umengInfo)).getJSONObject("weixin");
      WeiXinShareContent weixinShareContent = new WeiXinShareContent();
      weixinShareContent.setShareContent(weixin_config.getString("content"));
      weixinShareContent.setTitle(weixin_config.getString("title"));
      weixinShareContent.setTargetUrl(weixin_config.getString("url"));
      String mediaImageUrl = weixin_config.getString("imgUrl");
      UMImage mediaImage;
      if (!mediaImageUrl.startsWith("http")) {
        mediaImage =  new UMImage(this, BitmapFactory.decodeFile(mediaImageUrl));
      } else {
    	mediaImage = new UMImage(this, mediaImageUrl);
      }
      weixinShareContent.setShareImage(mediaImage);
      return weixinShareContent;
   }

    /**
     * Same parsing and image rule as UmengShareWeixin, but it reads the "weixinCircle" object and
     * produces Moments content.
     */
    private CircleShareContent UmengShareWeixinCircle(String umengInfo) throws JSONException{
      NLog.d(TAG, "Parse umeng share circle");
      JSONObject weixin_circle_config = (new JSONObject(umengInfo)).getJSONObject("weixinCircle");
      CircleShareContent circleMedia = new CircleShareContent();
      circleMedia.setShareContent(weixin_circle_config.getString("content"));
      circleMedia.setTitle(weixin_circle_config.getString("title"));
      String mediaImageUrl = weixin_circle_config.getString("imgUrl");
      UMImage mediaImage;
      if (!mediaImageUrl.startsWith("http")) {
        mediaImage =  new UMImage(this, BitmapFactory.decodeFile(mediaImageUrl));
      } else {
    	mediaImage = new UMImage(this, mediaImageUrl);
      }
      circleMedia.setShareImage(mediaImage);
      circleMedia.setTargetUrl(weixin_circle_config.getString("url"));
      return circleMedia;
    }

    public void UmengShare(final String data) {
      NLog.d(TAG, String.format("umeng share..%s", data));
      // Posts the work to the UI thread, so this may be called from other threads; openShare and
      // the panel it opens run inside the Runnable.
      this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	UmengShareImpl(data);
                }
      });
    }

    /**
     * The same data string is parsed once by each of the three builders, so it must hold all three
     * objects, e.g. {"sina":{...},"weixin":{...},"weixinCircle":{...}}. If any object or key is
     * missing, no panel opens and Unity gets "0".
     */
    private void UmengShareImpl(String data) {
     
      try {
        mController.setShareMedia(UmengShareSina(data));
        mController.setShareMedia(UmengShareWeixin(data));
        mController.setShareMedia(UmengShareWeixinCircle(data));

        mController.openShare(this, new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                    	NLog.d(TAG, "share onStart");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                            SocializeEntity entity) {
                    	NLog.d(TAG, "share onComplete " + platform + ";code = " + eCode);
                        // Only code 200 counts as success; any other code reports "0".
                        if (eCode == 200) {
                          NLog.d(TAG, "share success!");
                          UnityPlayer.UnitySendMessage(kSocialGameObject, kMethodShareResult, "1");
                        } else {
                          NLog.d(TAG, "share failed!");
                          UnityPlayer.UnitySendMessage(kSocialGameObject, kMethodShareResult, "0");
                        }
                 }
        });
      } catch (JSONException e) {
        e.printStackTrace();
        // A parse failure sends the same "0" as a failed post, so Unity cannot tell the two apart.
        UnityPlayer.UnitySendMessage(kSocialGameObject, kMethodShareResult, "0");
      }
    }

}
