/*
 * Bottom popup with two DatePickers for a start date and an end date. The Builder collects an
 * anchor date, optional initial picks given as month-group and day-child indexes, and a height
 * fraction; builder() constructs the popup and shows it at once. On confirm the dates are checked
 * for order. The listener then gets both dates as yyyy-MM-dd strings plus their group and child
 * indexes, computed relative to the anchor's month in the same scheme setInitSelect accepts.
 */
package driver.cunniao.cn.widget.datepicker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import driver.cunniao.cn.R;

/**
 * 起止日期选择弹窗: 选好开始和结束日期后回调"yyyy-MM-dd"格式的日期
 */
public class DatePopupWindow extends PopupWindow {

    public interface DateOnClickListener {
        void getDate(String startDate, String endDate, int startGroupPosition, int startChildPosition,
                     int endGroupPosition, int endChildPosition);
    }

    private DatePopupWindow(final Builder builder) {
        // Height is the given fraction of the screen height, 60% by default; the final true makes
        // the popup focusable.
        super(builder.mActivity.getLayoutInflater().inflate(R.layout.popup_date_range, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (builder.mActivity.getResources().getDisplayMetrics().heightPixels * builder.mHeightP), true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View view = getContentView();
        final DatePicker dpStart = view.findViewById(R.id.dp_start);
        final DatePicker dpEnd = view.findViewById(R.id.dp_end);
        // Both pickers start from position(): the anchor date itself, or the month and day given
        // to setInitSelect.
        init(dpStart, builder.position(builder.mStartGroup, builder.mStartChild));
        init(dpEnd, builder.position(builder.mEndGroup, builder.mEndChild));
        view.findViewById(R.id.tv_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_date_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar start = dateOf(dpStart);
                Calendar end = dateOf(dpEnd);
                // Equal dates pass; only an end strictly before the start is refused, and the
                // popup stays open.
                if (end.before(start)) {
                    Toast.makeText(builder.mActivity, "结束日期不能早于开始日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                dismiss();
                if (builder.mListener != null) {
                    // Child is the day of month minus one, matching the zero-based child that
                    // position() takes.
                    builder.mListener.getDate(format(start), format(end), builder.group(start), start.get(Calendar.DAY_OF_MONTH) - 1,
                            builder.group(end), end.get(Calendar.DAY_OF_MONTH) - 1);
                }
            }
        });
    }

    private static void init(DatePicker picker, Calendar c) {
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar dateOf(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields so the two Calendars compare by date only.
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c;
    }

    private static String format(Calendar c) {
        // MONTH is zero-based, hence +1; a fixed locale keeps the digits ASCII whatever the device
        // locale is.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static class Builder {
        /**
         * Group index of the anchor date's own month; group 0 is six months earlier.
         */
        private static final int MONTHS_BEFORE = 6;
        private final Activity mActivity;
        private final Date mDate;
        private final View mParent;
        /**
         * -1 means no initial selection, and position() then keeps the anchor date.
         */
        private int mStartGroup = -1;
        private int mStartChild;
        private int mEndGroup = -1;
        private int mEndChild;
        /**
         * When true, setInitSelect is ignored and both pickers start on the anchor date.
         */
        private boolean mInitDay;
        private float mHeightP = 0.6f;
        private DateOnClickListener mListener;

        public Builder(Activity activity, Date date, View parent) {
            mActivity = activity;
            mDate = date;
            mParent = parent;
        }

        /**
         * group: 月份序号(第6组为date所在月), child: 当月第几天(从0起)
         */
        public Builder setInitSelect(int startGroup, int startChild, int endGroup, int endChild) {
            mStartGroup = startGroup;
            mStartChild = startChild;
            mEndGroup = endGroup;
            mEndChild = endChild;
            return this;
        }

        /**
         * true: 默认选中date当天
         */
        public Builder setInitDay(boolean initDay) {
            mInitDay = initDay;
            return this;
        }

        public Builder setScreenHeightP(float heightP) {
            mHeightP = heightP;
            return this;
        }

        public Builder setDateOnClickListener(DateOnClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Also shows the window at the bottom of mParent's window, so all setters must be called
         * first.
         */
        public DatePopupWindow builder() {
            DatePopupWindow window = new DatePopupWindow(this);
            window.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
            return window;
        }

        /**
         * Maps a group/child pair to a date. The day is set to 1 before shifting months, so the
         * add cannot overflow into a later month. The child is then clamped to that month's
         * length: group 5 with child 30 lands one month before the anchor, and if that month has
         * 28 days the day becomes 28.
         */
        private Calendar position(int group, int child) {
            Calendar c = Calendar.getInstance();
            c.setTime(mDate);
            if (!mInitDay && group >= 0) {
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, group - MONTHS_BEFORE);
                c.set(Calendar.DAY_OF_MONTH, Math.min(child + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
            return c;
        }

        /**
         * Months between c and the anchor, plus six. E.g. a date two months before the anchor's
         * month gives group 4, and the same month a year later gives 18.
         */
        private int group(Calendar c) {
            Calendar base = Calendar.getInstance();
            base.setTime(mDate);
            return (c.get(Calendar.YEAR) - base.get(Calendar.YEAR)) * 12 + c.get(Calendar.MONTH) - base.get(Calendar.MONTH) + MONTHS_BEFORE;
        }
    }
}
