/*
 * Lazily created singleton around the WeChat OpenSDK API, registered with the app id on creation.
 * It checks whether WeChat is installed, with a toast if not, and sends an image file to a chat
 * session with a scaled thumbnail.
 */
package driver.cunniao.cn.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import driver.cunniao.cn.constrant.Constants;

/**
 * 微信分享图片
 */
public class WxShareUtiils {

    private static WxShareUtiils sInstance;
    private final IWXAPI mApi;

    private WxShareUtiils(Context context) {
        // Uses the application context so the singleton holds no activity.
        mApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constants.APP_ID, true);
        mApi.registerApp(Constants.APP_ID);
    }

    /**
     * synchronized so concurrent first calls create a single instance. Only the first caller's
     * context is used; later contexts are ignored.
     */
    public static synchronized WxShareUtiils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WxShareUtiils(context);
        }
        return sInstance;
    }

    public boolean isInstallWxApp() {
        // Shows its own toast when WeChat is missing, so callers only branch on the result.
        boolean installed = mApi.isWXAppInstalled();
        if (!installed) {
            ToastUtils.tMessage("您还未安装微信客户端");
        }
        return installed;
    }

    /**
     * 分享图片给微信好友
     */
    public void sharePicture(String imagePath) {
        // A null path and an unreadable file both end with a toast, and no request is sent.
        Bitmap bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            ToastUtils.tMessage("图片不存在");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is 120 px wide with proportional height: a 1080x1920 image gives 120 *
        // 1920 / 1080 = 213 px.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.getHeight() / Math.max(bitmap.getWidth(), 1), true);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction tags this request so the SDK's response can be matched to it.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a chat with a contact.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mApi.sendReq(req);
    }
}
