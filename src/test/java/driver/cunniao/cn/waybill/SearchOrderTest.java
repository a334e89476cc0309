/*
 * Robolectric tests of the date-range waybill search, reached from the home title bar. openSearch
 * builds the search screen from the intent the home screen recorded and keeps it and its list in
 * the two fields, so it must run before range or data. range opens the calendar popup on the
 * search screen, sets both pickers relative to today and confirms. The tests then poll the list
 * adapter's data and click buttons on the cards.
 */
package driver.cunniao.cn.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.MainOrderActivity;
import driver.cunniao.cn.activity.SearchOrderActivity;

/** Waybill search by date range (SearchOrderActivity): C21, and card actions there without the contract and location gates. */
public class SearchOrderTest extends WaybillBase {
    /**
     * Null until openSearch runs; range and data read these.
     */
    private SearchOrderActivity search;
    private RecyclerView list;

    /** Opens the search from the home title bar's search icon. */
    private void openSearch() {
        MainOrderActivity home = start(MainOrderActivity.class, null);
        home.findViewById(R.id.title_iv_right).performClick();
        Intent next = started(home, "SearchOrderActivity");
        // Robolectric only records started activities, so the search screen is built here from the
        // intent the home screen tried to start.
        search = Robolectric.buildActivity(SearchOrderActivity.class, next).setup().get();
        list = search.findViewById(R.id.rv_order);
    }

    private List<?> data() {
        // getData is the adapter's list of loaded waybills, so its size shows how many the search
        // found.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Picks the range in the calendar popup: days before today. */
    private PopupWindow range(int fromDaysAgo, int toDaysAgo) {
        // The search screen has its own title icon under the same id, and on this screen it opens
        // the range popup.
        search.findViewById(R.id.title_iv_right).performClick();
        PopupWindow popup = shadowOf(APP).getLatestPopupWindow();
        set(popup.getContentView().findViewById(R.id.dp_start), fromDaysAgo);
        set(popup.getContentView().findViewById(R.id.dp_end), toDaysAgo);
        popup.getContentView().findViewById(R.id.tv_date_confirm).performClick();
        return popup;
    }

    /**
     * Goes back from today with Calendar, so a step past the first of a month lands on the last
     * day of the month before. Calendar and DatePicker both count months from zero, so the month
     * passes through unchanged.
     */
    private static void set(DatePicker picker, int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void findsWaybillsOfTheRangeAndDepartsWithoutGates() {
        driver("13900082001");
        String plain = take(PLAIN);
        take(STEEL);
        openSearch();
        settle();
        // The list stays empty until a range is picked.
        assertTrue(data().isEmpty());
        // Yesterday to today covers both waybills taken just now.
        range(1, 0);
        waitUntil(() -> data().size() == 2);

        // Row 1 is the plain waybill, as the status check on plain below shows. Row 0 asks for the
        // delivery note instead of confirming departure.
        row(list, 2, 0).findViewById(R.id.btn_confirm).performClick();
        assertEquals("上传发货单", ((TextView) dialogView(R.id.tv_upload_title)).getText().toString());
        ((View) inDialog(R.id.btn_latter)).performClick();
        row(list, 2, 1).findViewById(R.id.btn_confirm).performClick();
        assertEquals("是否确认发车", ((TextView) dialogView(R.id.tv_dg_content)).getText().toString());
        ((View) inDialog(R.id.btn_confirm)).performClick();
        waitUntil(() -> "运输中".equals(get(plain, "status")));
        // Polls rowNow because the card is rebound when the list reloads. The button reads 到达确认
        // only after the reload.
        waitUntil(() -> {
            View c = rowNow(list, 2, 1);
            return c != null && "到达确认".equals(text(c, R.id.btn_confirm));
        });
        row(list, 2, 1).findViewById(R.id.btn_confirm).performClick();
        assertEquals("是否确认到达", ((TextView) dialogView(R.id.tv_dg_content)).getText().toString());
        ((View) inDialog(R.id.btn_latter)).performClick();
        // Declining the arrival prompt must not leave the screen's private loading dialog showing.
        assertFalse(((Dialog) ReflectionHelpers.getField(search, "mLoadingDialog")).isShowing());
        row(list, 2, 1).performClick();
        Intent detail = started(search, "OrderDetailActivity");
        assertEquals(plain, detail.getStringExtra("billNumber"));
    }

    @Test
    public void departWeightMustBeANumber() {
        driver("13900082003");
        // Unlike row 0 in the first test, this order already has a stored load picture, and its
        // depart button opens the weight prompt.
        String steel = take(STEEL, "loadPic", server.storeFile("load-82003.jpg", new byte[]{1}));
        openSearch();
        range(0, 0);
        waitUntil(() -> data().size() == 1);
        row(list, 1, 0).findViewById(R.id.btn_confirm).performClick();
        EditText weight = dialogView(R.id.et_weight);
        assertEquals("发货重量", ((TextView) inDialog(R.id.tv_weigt_text)).getText().toString());
        // "." is not a number. The toast gives the accepted range of 0.5 to 99.99999, and the
        // status stays 已接单.
        weight.setText(".");
        ((View) inDialog(R.id.btn_confirm)).performClick();
        waitToast("请填写大于等于0.5、小于等于99.99999的发货重量");
        assertEquals("已接单", get(steel, "status"));
    }

    @Test
    public void rangeMustEndAfterItStartsAndPastRangesAreEmpty() {
        driver("13900082002");
        take(PLAIN);
        openSearch();
        // From today to three days ago ends before it starts. The toast appears and the popup
        // stays open.
        PopupWindow popup = range(0, 3);
        waitToast("结束日期不能早于开始日期");
        assertTrue(popup.isShowing());
        popup.dismiss();
        settle();
        // Dismissing the rejected popup runs no search.
        assertTrue(data().isEmpty());

        // Clears earlier toasts so that assertNull can tell the 40-to-30 search showed none.
        ShadowToast.reset();
        range(40, 30);
        // An empty result never changes the data size, so the test waits for the refresh to end
        // instead.
        waitUntil(() -> !((com.scwang.smartrefresh.layout.SmartRefreshLayout) search.findViewById(R.id.srl_order)).isRefreshing());
        assertTrue(data().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
        // A range of a single day, today, is accepted and finds the one order.
        range(0, 0);
        waitUntil(() -> data().size() == 1);
    }
}
