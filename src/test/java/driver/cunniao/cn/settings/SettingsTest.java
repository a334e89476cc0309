/*
 * Checks the message list and message detail, the settings and version pages, and the agreement
 * and contract pages opened in CustomWebActivity. Messages and waybills are seeded on the shared
 * server under synchronized(server), and pages are followed by building the activity named in each
 * started intent. The web tests read the URL handed to the web view, its title and its cache mode,
 * both online and with no active network.
 */
package driver.cunniao.cn.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

import driver.cunniao.cn.AppTestBase;
import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.CustomWebActivity;
import driver.cunniao.cn.activity.LoginActivity;
import driver.cunniao.cn.activity.MessageDetailActivity;
import driver.cunniao.cn.activity.MesssageActivity;
import driver.cunniao.cn.activity.SettingActivity;
import driver.cunniao.cn.activity.UserProtocolActivity;
import driver.cunniao.cn.activity.VersionInfoActivity;

/** F2 message list, F3 one message, G1 settings and version, G3 agreement pages, G4 contracts page. */
public class SettingsTest extends AppTestBase {

    // F2 + F3: the server's messages newest first, 10 a page; a row opens the message, which is then read
    @Test
    public void messagesPageAndOpenOne() {
        String p = loggedIn(phone(1), true);
        synchronized (server) {
            for (int i = 1; i <= 11; i++) server.accounts.addMessage(p, "消息" + i);
        }
        // Eleven added messages plus the one the payment writes make twelve: ten come on the first
        // page and two after scrolling.
        pay(p, "YD" + p, 800);
        ActivityController<MesssageActivity> c = Robolectric.buildActivity(MesssageActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.rv_msg);
        BaseQuickAdapter<?, ?> msgs = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> msgs.getData().size() == 10);
        View first = row(list, 0);
        // The payment message is newest, so it is first, shows 800 with two decimals and carries
        // the unread mark.
        assertEquals("运单YD" + p + "收到运费800.00元。", text(first, R.id.tv_msg_title));
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_status).getVisibility());
        list.scrollToPosition(10);
        // Laying out row 10 brings in the second page.
        row(list, 10);
        waitUntil(() -> msgs.getData().size() == 12);
        list.scrollToPosition(11);
        assertEquals("消息1", text(row(list, 11), R.id.tv_msg_title));

        list.scrollToPosition(0);
        row(list, 0).performClick();
        Intent next = nextStarted(c.get());
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        // The server's first message for this phone is the one opened; once its detail has loaded,
        // its state is 1.
        JsonObject m = server.accounts.messages.get(p).get(0);
        assertEquals(m.get("id").getAsString(), next.getStringExtra("msg_id"));
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        waitUntil(() -> m.get("msg").getAsString().equals(text(detail, R.id.tv_msg_content)));
        assertEquals(m.get("createTime").getAsString(), text(detail, R.id.tv_msg_time));
        assertEquals("1", m.get("state").getAsString());
        // After pausing and resuming the list, the first row loses its unread mark.
        c.pause().resume();
        waitUntil(() -> row(list, 0) != null && row(list, 0).findViewById(R.id.v_status).getVisibility() != View.VISIBLE);
    }

    // F2 rule: a further page that fails on the network is asked for again when the driver taps the failed row
    @Test
    public void failedMessagePageComesOnRetry() {
        String p = loggedIn(phone(20), true);
        synchronized (server) {
            for (int i = 1; i <= 11; i++) server.accounts.addMessage(p, "消息" + i);
        }
        MesssageActivity a = start(MesssageActivity.class, null);
        RecyclerView list = a.findViewById(R.id.rv_msg);
        BaseQuickAdapter<?, ?> msgs = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> msgs.getData().size() == 10);
        // While offline the next page fails with the network toast; tapping the failed row at 10
        // once back online asks again and adds message 1.
        offline(() -> {
            list.scrollToPosition(10);
            row(list, 10);
            waitToast("网络请求失败");
        });
        row(list, 10).performClick();
        waitUntil(() -> row(list, 10) != null && msgs.getData().size() == 11);
        assertEquals("消息1", text(row(list, 10), R.id.tv_msg_title));
    }

    // F2/F3 rules: no messages shows the empty view; a message that is gone answers "无数据"
    @Test
    public void noMessagesAndMissingMessage() {
        loggedIn(phone(2), true);
        MesssageActivity a = start(MesssageActivity.class, null);
        RecyclerView list = a.findViewById(R.id.rv_msg);
        // The empty row's text is the bill_empty string.
        String empty = a.getString(R.string.bill_empty);
        waitUntil(() -> row(list, 0) != null && empty.equals(text(row(list, 0), R.id.tv_empty)));
        // An id the server does not know ends in the no-data toast.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("msg_id", "no-such-id");
        Robolectric.buildActivity(MessageDetailActivity.class, i).setup();
        waitToast("无数据");
    }

    // G1: settings shows the app's version and opens the version page
    @Test
    public void settingsShowVersionAndOpenVersionPage() {
        loggedIn(phone(3), true);
        SettingActivity a = start(SettingActivity.class, null);
        // The version reads V1.0 in settings and V1.0版本 on the version page.
        assertEquals("V1.0", text(a, R.id.tv_version));
        a.findViewById(R.id.rl_version_msg).performClick();
        Activity v = follow(a);
        assertEquals(VersionInfoActivity.class, v.getClass());
        assertEquals("版本信息", text(v, R.id.title_tv_centre));
        assertEquals("V1.0版本", text(v, R.id.tv_version));
    }

    // G4 + G3: each row, and each link of the login screen, opens its page with its title; a signed driver's contract row opens the server's contract
    @Test
    public void contractRowsOpenTheirPages() {
        String p = loggedIn(phone(4), true);
        synchronized (server) {
            // contractStatus 1 marks the driver as signed, so the contract row opens the server's
            // HTML contract for this phone.
            server.accounts.drivers.get(p).addProperty("contractStatus", "1");
        }
        UserProtocolActivity a = start(UserProtocolActivity.class, null);
        String contract = server.baseUrl() + "contract/driver/" + p + ".html";
        // The tap is repeated until the signed status has loaded; each try compares the
        // userportocol extra of the intent just started.
        waitUntil(() -> {
            a.findViewById(R.id.rl_sign_contract).performClick();
            return contract.equals(shadowOf(a).getNextStartedActivity().getStringExtra("userportocol"));
        });
        // Each row's page is checked in turn, and the contract row is tapped once more now that
        // the status has loaded.
        page(a, R.id.rl_agreement, "http://portal.example/#/regAgreement", "隐私政策");
        page(a, R.id.rl_user_protocol, "https://portal.example/#/user", "用户协议");
        page(a, R.id.rl_gd, "https://portal.example/#/gdxz?phone=" + p + "&isApp=1", "中国光大银行资金登记簿注册须知");
        page(a, R.id.rl_sign_contract, contract, "司机协议");
        // the login screen's two links open the same pages
        Activity login = start(LoginActivity.class, null);
        page(login, R.id.privete_agreement, "http://portal.example/#/regAgreement", "隐私政策");
        page(login, R.id.tv_agreement, "https://portal.example/#/user", "用户协议");
    }

    // G4 rule: an unsigned driver's contract row opens the signing page for the phone
    @Test
    public void unsignedContractRowOpensSigningPage() {
        String p = loggedIn(phone(5), true);
        UserProtocolActivity a = start(UserProtocolActivity.class, null);
        // All OkHttp calls finish and pending main-looper work runs, so the unsigned status has
        // arrived before the row is tapped.
        waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        page(a, R.id.rl_sign_contract, "https://portal.example/#/xieyi?phone=" + p + "&isApp=1", "司机协议");
    }

    // G3 rules: a transport contract (ys=1) has its title; the error view reloads; offline it reads the cache and follows no links
    @Test
    public void webTitleReloadAndOffline() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CustomWebActivity.class)
                .putExtra("userportocol", server.baseUrl() + "contract/PC1").putExtra("ys", "1");
        Activity a = Robolectric.buildActivity(CustomWebActivity.class, i).setup().get();
        assertEquals("运输协议", text(a, R.id.title_tv_centre));
        WebView web = a.findViewById(R.id.wb_details);
        // Online the web view keeps the default cache mode, and tapping the error view reloads it
        // exactly once.
        assertEquals(WebSettings.LOAD_DEFAULT, web.getSettings().getCacheMode());
        a.findViewById(R.id.ll_error).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network a new screen switches to cache-else-network.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity off = Robolectric.buildActivity(CustomWebActivity.class, i).setup().get();
        WebView w = off.findViewById(R.id.wb_details);
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, w.getSettings().getCacheMode());
        // A proxy WebResourceRequest that answers null to every method acts as a tapped link; the
        // client consumes it and shows the network toast.
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WebResourceRequest.class}, (o, m, args) -> null);
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, link));
        waitToast("网络异常");
    }

    /** Clicks the row and checks the page it opens: the URL handed on, the title, the URL loaded. */
    private static void page(Activity from, int row, String url, String title) {
        // Pending main-looper work runs first so earlier loads do not mix into this click.
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(row).performClick();
        Activity web = follow(from);
        assertEquals(title, text(web, R.id.title_tv_centre));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wb_details)).getLastLoadedUrl());
    }

    private static String phone(int n) {
        // Phones are 1391300 followed by n in four digits; 4 gives 13913000004.
        return String.format("1391300%04d", n);
    }

    /** A shipper pays the driver's waybill; the server writes the driver a message. */
    private static void pay(String p, String no, double amount) {
        // The waybill must exist before pay is called, and the lock covers only the write to the
        // map.
        synchronized (server) {
            JsonObject w = new JsonObject();
            w.addProperty("driverPhone", p);
            w.addProperty("waybillCost", amount);
            server.freight.waybills.waybills.put(no, w);
        }
        server.freight.waybills.pay(no, amount);
    }

    private static Activity follow(Activity from) {
        // Builds the activity named by the next started intent's component; a class that cannot be
        // found fails the test.
        Intent i = nextStarted(from);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> c = (Class<Activity>) Class.forName(i.getComponent().getClassName());
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
