/*
 * Drives the driver's own QR-code screen with native graphics, so the drawn code can be read back
 * with ZXing and compared with the logged-in phone. One test reaches the screen from the personal
 * tab, checks the name and the decoded code, then saves the image and looks for a non-empty file
 * in the app's pictures folder. Another taps share before and after a package with the WeChat
 * package name and SDK signature is installed, clearing the share helper's cached instance each
 * time. The third covers a token with no registered driver and an unverified driver.
 */
package driver.cunniao.cn.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import driver.cunniao.cn.AppTestBase;
import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.MainOrderActivity;
import driver.cunniao.cn.activity.MyQRCodeActivity;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.fragment.PersonalFragment;
import driver.cunniao.cn.utils.WxShareUtiils;

/** D6: my driver QR code, shown, saved to the gallery and shared to WeChat. Native graphics: the code is decoded from the image. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyQrCodeTest extends AppTestBase {

    @Test
    public void showAndSaveMyCode() throws Exception {
        // loggedIn returns the phone it used, and the code drawn on the QR screen must decode to
        // exactly this string.
        String phone = loggedIn("13910100101", true);
        MainOrderActivity main = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        PersonalFragment personal = personal(main);
        // The QR row is tapped only once the fragment's mDriverinfo has been filled, so the tap
        // works from a loaded driver.
        waitUntil(() -> ReflectionHelpers.getField(personal, "mDriverinfo") != null);
        personal.getView().findViewById(R.id.rl_my_qrcode).performClick();
        Intent next = nextStarted(main);
        while (!MyQRCodeActivity.class.getName().equals(next.getComponent().getClassName())) next = nextStarted(main);
        // The screen is built from the captured intent so it gets the extras the personal tab put
        // in.
        MyQRCodeActivity qr = Robolectric.buildActivity(MyQRCodeActivity.class, next).setup().get();
        assertEquals("张师傅", ((TextView) qr.findViewById(R.id.tv_user_name)).getText().toString());
        ImageView image = qr.findViewById(R.id.iv_qrcode);
        // The QR image can be set after setup, so pixels are read only once the view holds a
        // BitmapDrawable.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(phone, decode(((BitmapDrawable) image.getDrawable()).getBitmap()));

        qr.findViewById(R.id.ll_save_qr).performClick();
        waitToast("保存成功");
        // listFiles returns null when the folder does not exist; the null check then fails the
        // assertion instead of throwing.
        File[] saved = qr.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved != null && saved.length > 0 && saved[0].length() > 0);
    }

    @Test
    public void shareToWechatOnlyWhenInstalled() {
        loggedIn("13910100102", true);
        // Clearing the cached sInstance makes the share helper be obtained again for the current
        // set of installed packages, which here has no WeChat.
        ReflectionHelpers.setStaticField(WxShareUtiils.class, "sInstance", null);
        MyQRCodeActivity qr = open(new DriverInfo());
        qr.findViewById(R.id.ll_share_qr).performClick();
        waitToast("您还未安装微信客户端");
        // Without WeChat the share tap must start no activity at all.
        assertNull(shadowOf(qr).getNextStartedActivity());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The fake package carries the signature string read by reflection from the WeChat SDK
        // class, so the SDK's signature check can match the installed package.
        wechat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Cleared again so the install just made is seen by the next tap.
        ReflectionHelpers.setStaticField(WxShareUtiils.class, "sInstance", null);
        qr.findViewById(R.id.ll_share_qr).performClick();
        Intent sent = nextStarted(qr);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
    }

    @Test
    public void unknownDriverAndUnverifiedDriver() {
        // Only a token is stored, for a phone with no driver set up, so the QR screen opened with
        // an empty DriverInfo should end in the not-registered toast.
        new AppPreferences(RuntimeEnvironment.getApplication()).put("token", "13910100199");
        open(new DriverInfo());
        waitToast("该手机号未注册");

        loggedIn("13910100103", false);
        MainOrderActivity main = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        PersonalFragment personal = personal(main);
        waitUntil(() -> ReflectionHelpers.getField(personal, "mDriverinfo") != null);
        // Dialogs from earlier steps are cleared so the latest dialog read below comes from this
        // tap.
        ShadowDialog.reset();
        personal.getView().findViewById(R.id.rl_my_qrcode).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips) != null);
        assertEquals("您还未认证", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString());
        Intent i;
        // Every queued started intent is drained; intents without a component are allowed, but
        // none may target MyQRCodeActivity.
        while ((i = shadowOf(main).getNextStartedActivity()) != null) {
            assertTrue(i.getComponent() == null || !i.getComponent().getClassName().equals(MyQRCodeActivity.class.getName()));
        }
    }

    /**
     * The DriverInfo goes in under the key driver_info.
     */
    private static MyQRCodeActivity open(DriverInfo info) {
        Bundle extras = new Bundle();
        extras.putSerializable("driver_info", info);
        return start(MyQRCodeActivity.class, extras);
    }

    /**
     * Returns the first PersonalFragment hosted by the activity, failing the test if there is
     * none.
     */
    private static PersonalFragment personal(MainOrderActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) return (PersonalFragment) f;
        }
        throw new AssertionError("no PersonalFragment");
    }

    /**
     * Copies the bitmap's ARGB pixels row by row with a stride equal to its width, turns them into
     * luminance, binarizes with HybridBinarizer and lets QRCodeReader decode one code; decode
     * throws when no code is found, which fails the test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
