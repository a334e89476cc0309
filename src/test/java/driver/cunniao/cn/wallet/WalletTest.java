/*
 * Robolectric tests for the wallet, monthly bill, bank card manager and three-step card binding
 * screens. Each test seeds the shared server object under its lock, opens a screen, acts on it as
 * a user would, then checks the screen text and the server's records. driver(n), pay, entry and
 * card write the data, and each test passes its own number to driver, so no two tests share a
 * ledger or a card. Screens load their data asynchronously, so checks wait with waitUntil or
 * waitToast before reading. Started intents are read with nextStarted, or turned into the next
 * screen with follow.
 */
package driver.cunniao.cn.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import driver.cunniao.cn.AppTestBase;
import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.BankManagerActivity;
import driver.cunniao.cn.activity.BindCardStepOneActivity;
import driver.cunniao.cn.activity.BindCardStepThreeActivity;
import driver.cunniao.cn.activity.BindCardStepTwoActivity;
import driver.cunniao.cn.activity.MyBillActivity;
import driver.cunniao.cn.activity.MyWalletActivity;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.DriverInfo;

/** E1 wallet, E2 monthly bill, E3 bank card, E4 unbind, E5 bind a card in three steps. */
public class WalletTest extends AppTestBase {
    /**
     * Every driver gets ID as its idCard. CARD passes the Luhn check, with a digit sum of 80. The
     * step-one case that ends in 0 instead of 3 sums to 77.
     */
    private static final String ID = "320102198506123016", CARD = "6228480012345678903";

    // E1: the wallet sums the driver's ledger (a shipper's payment, a withdrawal), masks it, and links to bill and card
    @Test
    public void walletShowsLedgerMasksAndLinks() {
        // The waybill number is built from the driver's phone, so it is unique for each test
        // driver.
        String p = driver(1);
        pay(p, "YD" + p, 3000);
        // The ledger then holds a 3000 payment and a 1000.50 withdrawal. The remaining balance
        // checked below is 3000 - 1000.50 = 1999.50.
        entry(p, "提现", "1000.50", null);
        MyWalletActivity a = start(MyWalletActivity.class, null);
        // The total is the first field waited on. Once it reads 3000.00, the other two fields are
        // read without waiting.
        waitUntil(() -> "3000.00".equals(text(a, R.id.tv_total_account)));
        assertEquals("1999.50", text(a, R.id.tv_re_account));
        assertEquals("1000.50", text(a, R.id.tv_ed_account));
        // The checkbox toggles masking: the first tap turns all three amounts into "*****" and the
        // second tap brings the figures back.
        a.findViewById(R.id.cb_amount).performClick();
        for (int id : new int[]{R.id.tv_total_account, R.id.tv_re_account, R.id.tv_ed_account}) assertEquals("*****", text(a, id));
        a.findViewById(R.id.cb_amount).performClick();
        assertEquals("1999.50", text(a, R.id.tv_re_account));
        a.findViewById(R.id.iv_tips).performClick();
        dialogView(R.id.iv_close).performClick();
        a.findViewById(R.id.rl_my_bill).performClick();
        // Only the intent is checked. The bill activity is never built.
        assertEquals(MyBillActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        a.findViewById(R.id.rl_bank_card).performClick();
        assertEquals(BankManagerActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    // E1 rule: a driver the server does not know gets its message
    @Test
    public void walletOfUnknownDriverShowsError() {
        // The app keeps a logged-in session, but the server record is then removed, so the wallet
        // request finds no such driver.
        loggedIn(phone(2), true);
        synchronized (server) {
            server.accounts.drivers.remove(phone(2));
        }
        start(MyWalletActivity.class, null);
        waitToast("用户不存在，请重新登录");
    }

    // E2: all entries at first (10 a page, then the rest), the picked month filters; an empty month shows "暂无账单"
    @Test
    public void billPagesAndFiltersByMonth() {
        String p = driver(3);
        // The loop books 11 entries of 100. i = 3 and i = 7 give the 2 withdrawals (200.00), and
        // the other 9 are income. With the dated 250.5 entry, income is 900 + 250.5 = 1150.50.
        for (int i = 0; i < 11; i++) entry(p, i % 4 == 3 ? "提现" : "收到运费", "100", null);
        entry(p, "收到运费", "250.5", "2024-01-15 10:00:00");
        MyBillActivity a = start(MyBillActivity.class, null);
        // The label shows the current month, yet the totals below cover all 12 entries, including
        // the one from 2024.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(a, R.id.tv_time));
        RecyclerView list = a.findViewById(R.id.rv_my_bill);
        BaseQuickAdapter<?, ?> bills = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 10 of the 12 entries. Scrolling to the end loads the remaining 2.
        waitUntil(() -> bills.getData().size() == 10);
        assertEquals("¥1150.50", text(a, R.id.tv_income));
        assertEquals("¥200.00", text(a, R.id.tv_expend));
        assertEquals("+250.5", text(row(list, 0), R.id.tv_amount));
        // Row 0 is the 250.5 income and row 4 is one of the two withdrawals. Income shows with "+"
        // and withdrawals with "-".
        assertEquals("-100.0", text(row(list, 4), R.id.tv_amount));
        scrollToEnd(list);
        waitUntil(() -> bills.getData().size() == 12);

        // January 2024 contains only the 250.5 entry, so expense drops to zero and the list holds
        // one row.
        pickMonth(a, 2024, 1);
        assertEquals("2024-01", text(a, R.id.tv_time));
        waitUntil(() -> "¥0.00".equals(text(a, R.id.tv_expend)));
        assertEquals("¥250.50", text(a, R.id.tv_income));
        assertEquals(1, bills.getData().size());

        // May 2023 has no entries, so the totals zero out and row 0 becomes the empty view.
        pickMonth(a, 2023, 5);
        waitUntil(() -> "¥0.00".equals(text(a, R.id.tv_income)));
        waitUntil(() -> "暂无账单".equals(text(row(list, 0), R.id.tv_empty)));
    }

    // E2 rule: a further page that fails on the network is asked for again when the driver taps the failed row
    @Test
    public void failedBillPageComesOnRetry() {
        // With 11 entries the first page holds 10, leaving one for the further page that is made
        // to fail.
        String p = driver(20);
        for (int i = 0; i < 11; i++) entry(p, "收到运费", "100", null);
        MyBillActivity a = start(MyBillActivity.class, null);
        RecyclerView list = a.findViewById(R.id.rv_my_bill);
        BaseQuickAdapter<?, ?> bills = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil(() -> bills.getData().size() == 10);
        // Only the load-more request runs offline. The retry that follows runs online again.
        offline(() -> {
            scrollToEnd(list);
            waitToast("网络请求失败");
        });
        // Row 10 is the load-more footer after the failure. Tapping it requests the page again,
        // which then adds the eleventh entry.
        row(list, 10).performClick();
        waitUntil(() -> row(list, 10) != null && bills.getData().size() == 11);
    }

    // E3 + E4: the bound card shows masked; "later" keeps it; unbinding at the server leaves the empty state with the bind button
    @Test
    public void bankCardShowsAndUnbinds() {
        // The card is seeded before the screen opens, so the first load already finds it.
        String p = driver(4);
        card(p);
        BankManagerActivity a = start(BankManagerActivity.class, null);
        waitUntil(() -> a.findViewById(R.id.ll_bank_content).getVisibility() == View.VISIBLE);
        assertEquals("中国农业银行", text(a, R.id.tv_bank_name));
        // The mask keeps the first four and last four digits of CARD.
        assertEquals("6228 **** **** 8903", text(a, R.id.tv_bank_num));
        assertEquals(View.GONE, a.findViewById(R.id.tv_bind_card).getVisibility());
        // The same delete button is pressed twice. "later" must leave the server record in place,
        // and "continue" must remove it.
        a.findViewById(R.id.tv_del_card).performClick();
        dialogView(R.id.btn_latter).performClick();
        assertTrue(server.accounts.bankCards.containsKey(p));
        a.findViewById(R.id.tv_del_card).performClick();
        dialogView(R.id.btn_continue).performClick();
        waitUntil(() -> a.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertFalse(server.accounts.bankCards.containsKey(p));
        assertEquals(View.GONE, a.findViewById(R.id.ll_bank_content).getVisibility());
        a.findViewById(R.id.tv_bind_card).performClick();
        assertEquals(BindCardStepOneActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    // E3 rule: without a card the empty state shows on opening
    @Test
    public void noCardShowsBindButton() {
        // No card is seeded for this driver.
        driver(5);
        BankManagerActivity a = start(BankManagerActivity.class, null);
        waitUntil(() -> a.findViewById(R.id.tv_bind_card).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bank_content).getVisibility());
    }

    // E5: card number names the bank, four elements pass, the SMS code to the reserved phone binds the card
    @Test
    public void bindCardInThreeSteps() {
        // The reserved phone differs from the driver's own, so the SMS lookup proves the code went
        // to the typed number.
        String p = driver(6), bankPhone = phone(7);
        BindCardStepOneActivity one = start(BindCardStepOneActivity.class, null);
        ((TextView) one.findViewById(R.id.et_bank_num)).setText(CARD);
        // Typing the card number regroups it in fours, leaving the last three digits as a short
        // group.
        assertEquals("6228 4800 1234 5678 903", text(one, R.id.et_bank_num));
        one.findViewById(R.id.btn_do_next).performClick();
        BindCardStepTwoActivity two = follow(one, BindCardStepTwoActivity.class);
        assertEquals("中国农业银行", text(two, R.id.tv_bank_name));
        assertEquals("张师傅", text(two, R.id.tv_name));
        // The name and the phone are prefilled from the cached driver info that driver(6) set up.
        assertEquals(p, text(two, R.id.et_phone));
        ((TextView) two.findViewById(R.id.et_phone)).setText(bankPhone);
        two.findViewById(R.id.btn_do_next).performClick();
        BindCardStepThreeActivity three = follow(two, BindCardStepThreeActivity.class);
        ((TextView) three.findViewById(R.id.ct_code)).setText(server.lastSms(bankPhone));
        follow(three, BankManagerActivity.class);
        JsonObject c = server.accounts.bankCards.get(p);
        assertEquals(CARD, c.get("bankNumber").getAsString());
        // The bank code comes from the card's BIN, not from anything typed in.
        assertEquals("ABC", c.get("bankCode").getAsString());
        assertEquals("张师傅", c.get("bankOpenName").getAsString());
        assertEquals(bankPhone, c.get("bankPhone").getAsString());
    }

    // E5 step 1 rules: empty, mistyped and disabled card numbers stop there
    @Test
    public void stepOneRejectsBadCards() {
        driver(8);
        // The lock is held while the banks list is changed, so server threads never see it
        // half-updated. The added bank's BIN 622155 is what the third case's card number starts
        // with.
        synchronized (server) {
            JsonObject off = new JsonObject();
            off.addProperty("bin", "622155");
            off.addProperty("name", "停用银行");
            off.addProperty("code", "OFF");
            off.addProperty("disabled", true);
            server.accounts.banks.add(off);
        }
        BindCardStepOneActivity one = start(BindCardStepOneActivity.class, null);
        // The cases are empty input, a check digit that is off (the same number as CARD ending in
        // 0), and a card from the disabled bank. Each case is typed, submitted and must raise its
        // own toast before the next one.
        String[][] cases = {{"", "请输入银行卡号"}, {"6228480012345678900", "银行卡号有误，请核对"}, {"6221550012345678903", "该银行卡已停用，请更换银行卡"}};
        for (String[] c : cases) {
            ((TextView) one.findViewById(R.id.et_bank_num)).setText(c[0]);
            one.findViewById(R.id.btn_do_next).performClick();
            waitToast(c[1]);
        }
        // None of the three cases may lead to step two.
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    // E5 step 2 and 3 rules: empty phone, no cached driver, four elements that don't match, a bad phone, offline, a wrong code
    @Test
    public void stepTwoAndThreeChecks() {
        String p = driver(9);
        // Step two opens directly with the extras from stepTwoExtras, skipping step one.
        BindCardStepTwoActivity two = start(BindCardStepTwoActivity.class, stepTwoExtras());
        ((TextView) two.findViewById(R.id.et_phone)).setText("");
        two.findViewById(R.id.btn_do_next).performClick();
        waitToast("请输入银行预留手机号");
        ((TextView) two.findViewById(R.id.et_phone)).setText("12345");
        two.findViewById(R.id.btn_do_next).performClick();
        waitToast("手机号码格式不正确");
        // The server's name is changed while the cached name stays 张师傅, so the four-element check
        // fails even with a valid phone.
        synchronized (server) {
            server.accounts.drivers.get(p).addProperty("driverName", "李师傅");
        }
        ((TextView) two.findViewById(R.id.et_phone)).setText(p);
        two.findViewById(R.id.btn_do_next).performClick();
        waitToast("四要素校验未通过");
        assertNull(shadowOf(two).getNextStartedActivity());
        offline(() -> {
            two.findViewById(R.id.btn_do_next).performClick();
            // Offline, the connection error text itself is shown as the toast.
            waitToast("Failed to connect to /127.0.0.1:1");
        });
        // Restoring the server name makes the four elements match again, so the next tap moves on
        // to step three.
        synchronized (server) {
            server.accounts.drivers.get(p).addProperty("driverName", "张师傅");
        }
        two.findViewById(R.id.btn_do_next).performClick();
        BindCardStepThreeActivity three = follow(two, BindCardStepThreeActivity.class);
        ((TextView) three.findViewById(R.id.ct_code)).setText("000000");
        waitToast("验证码错误");
        assertNull(server.accounts.bankCards.get(p));
        assertNull(shadowOf(three).getNextStartedActivity());

        // With no cached driver, step two has no name to send and asks for the real name first.
        DataManager.getInstance().setmDriverInfo(null);
        BindCardStepTwoActivity none = start(BindCardStepTwoActivity.class, stepTwoExtras());
        none.findViewById(R.id.btn_do_next).performClick();
        waitToast("请输入真实姓名");
    }

    /**
     * Extras that let step two open without step one: the bank name, card number and bank code
     * that match CARD.
     */
    private static Bundle stepTwoExtras() {
        Bundle b = new Bundle();
        b.putString("bank_name", "中国农业银行");
        b.putString("bank_num", CARD);
        b.putString("bank_code", "ABC");
        return b;
    }

    /**
     * "1391200" followed by n padded to four digits. For example, phone(7) is "13912000007", an
     * 11-digit number, and each n gives a different phone.
     */
    private static String phone(int n) {
        return String.format("1391200%04d", n);
    }

    /** A verified driver with name and ID number, logged in and cached as login leaves it. */
    private static String driver(int n) {
        // The idCard is added to the server record before the record is copied into DataManager,
        // so the cached DriverInfo carries it as well. Both steps run inside the lock.
        String p = loggedIn(phone(n), true);
        synchronized (server) {
            server.accounts.drivers.get(p).addProperty("idCard", ID);
            DataManager.getInstance().setmDriverInfo(new Gson().fromJson(server.accounts.drivers.get(p), DriverInfo.class));
        }
        return p;
    }

    /** A shipper pays the driver's waybill. */
    private static void pay(String p, String no, double amount) {
        // The waybill must exist with this driver and cost before pay is called. pay itself runs
        // outside the lock.
        synchronized (server) {
            JsonObject w = new JsonObject();
            w.addProperty("driverPhone", p);
            w.addProperty("waybillCost", amount);
            server.freight.waybills.waybills.put(no, w);
        }
        server.freight.waybills.pay(no, amount);
    }

    /** A ledger entry the platform books (at a given time, or now). */
    private static void entry(String p, String subject, String amount, String time) {
        JsonObject e = new JsonObject();
        e.addProperty("tradeAmount", amount);
        e.addProperty("subjectType", subject);
        // Without a time, the entry is stamped now, which places it in the current month that the
        // bill screen shows first.
        e.addProperty("createTime", time != null ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        synchronized (server) {
            // computeIfAbsent creates the driver's ledger list on its first entry.
            server.freight.ledger.computeIfAbsent(p, k -> new java.util.ArrayList<>()).add(e);
        }
    }

    private static void card(String p) {
        JsonObject c = new JsonObject();
        // The card record uses the driver's own phone both as phone and as bankPhone.
        for (String[] kv : new String[][]{{"bankName", "中国农业银行"}, {"bankCode", "ABC"}, {"bankNumber", CARD}, {"phone", p}, {"bankPhone", p}, {"bankOpenName", "张师傅"}})
            c.addProperty(kv[0], kv[1]);
        synchronized (server) {
            server.accounts.bankCards.put(p, c);
        }
    }

    private static void pickMonth(Activity a, int year, int month) {
        a.findViewById(R.id.ll_time_picker).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The layout is walked by position. Root child 1 holds the wheels, where wheel 0 is the
        // year and wheel 2 is the month. Root child 0's third child is tapped to confirm. Any
        // change to the picker's layout breaks these indexes.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(2)).setValue(month);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    private static void scrollToEnd(RecyclerView list) {
        // The scroll only takes effect after an explicit measure and layout at a fixed 480x800
        // size. That pass binds the rows near the end, which starts the load-more request.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

}
