package driver.cunniao.cn.vertify;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import driver.cunniao.cn.AppTestBase;
import driver.cunniao.cn.R;
import driver.cunniao.cn.utils.ButtonUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Helpers of the verification tests: photos from the gallery, the app's pickers and dialogs, card readings. */
abstract class VertifyBase extends AppTestBase {

    /**
     * Parses a JSON literal whose top level must be an object. Gson's parser is lenient, so the
     * unquoted keys and single quotes used in carReading are accepted.
     */
    static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    /**
     * Writes the tree out as JSON and reads it back as the given type. Fields that the type does
     * not declare are dropped.
     */
    static <T> T as(Object tree, Class<T> type) {
        return new Gson().fromJson(new Gson().toJson(tree), type);
    }

    /** A valid ID number (GB 11643 check character) from its first 17 digits. */
    static String id(String first17) {
        int sum = 0;
        // The weight is 2^(17-i) mod 11, which gives 7, 9, 10, 5, … for i = 0, 1, 2, 3. first17
        // must hold at least 17 digits, or charAt throws.
        for (int i = 0; i < 17; i++) sum += (first17.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        // A remainder of 0 gives '1' and 2 gives 'X'. For example, "32010219850612301" sums to
        // 226, and 226 % 11 = 6, so the check character is '6'.
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** A vehicle licence reading (OCR 1003) for that plate. */
    static JsonObject carReading(String plate) {
        return json("{info_Positive:{carNumber:'" + plate + "',vin:'LGAX12345678',owner:'张三',register_date:'2020-01-01',"
                + "issue_date:'2020-01-02',use_Property:'货运',carType:'重型厢式货车'},info_negative:{licenceIssuingAuthority:"
                + "'南京市公安局',cross_weight:'18000',load_weight:'10000',energyLabel:'柴油',overall_dimension:'9600'}}");
    }

    /** Taps the photo box, picks "from gallery" and hands back a picture as the gallery would. */
    static void photo(Activity a, int boxId) {
        pickPhoto(a, a.findViewById(boxId));
    }

    /** Chooses that entry in the options picker on screen and confirms it. */
    static void pick(String name) {
        View finish = dialogView(R.id.tv_finish);
        // The wheel is searched for from the finish button's root view, so it must sit in the same
        // window as tv_finish.
        NumberPicker wheel = find(finish.getRootView(), NumberPicker.class);
        // The position in the displayed values is used as the value, which holds only while the
        // wheel's minimum is 0. A name that is not shown gives -1.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(name));
        finish.performClick();
    }

    /**
     * Depth-first search in child order. Returns the first view of the type, or null if none is
     * found.
     */
    static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps as a user does after a pause: past ButtonUtils' double-tap guard (1 s of real time) and ButterKnife's. */
    static void tap(Activity a, int id) throws Exception {
        // Clearing the static lastClickTime makes ButtonUtils see a long gap since the last click.
        // This depends on the field keeping that name.
        Field last = ButtonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // Moves the clock on by 1.1 s, just past the 1 s guard.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Starts the activity the intent names, as the system would. */
    static <A extends Activity> A follow(Intent next, Class<A> type) {
        // Fails fast if the intent names another activity. The intent must be explicit, because
        // getComponent() is dereferenced.
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
