/*
 * Wraps the picker library in two kinds of dialog: an options picker over up to three linked
 * levels of items, and a date-time picker. Each constructor stores its inputs in fields and then
 * builds just one of the two views, so only the matching show/dismiss pair does anything
 * afterwards. The static helpers read a TextView's current text to preselect an item or a time.
 * Without a listener of their own, they write the picked value back into that TextView.
 */
package driver.cunniao.cn.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.CarInfomationInfo;
import driver.cunniao.cn.utils.DateUtil;
import driver.cunniao.cn.utils.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * T is the item type; in the one-level constructor each item's toString() is compared with the
 * preselect text.
 */
public class SingleOptionsPicker<T> {

    private Activity activity;
    private String mTitleName;

    /**
     * Receives the chosen positions from the options picker; when it is null a confirmed choice is
     * dropped.
     */
    private OnPickerOptionsClickListener listener;

    /**
     * 选择器
     */
    private OptionsPickerView pvOptions;
    /**
     * 参数列表
     */
    private List<T> options1Items;
    /**
     * The second and third levels stay null when built through the one-level constructor.
     */
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    /**
     * 选择的位置
     */
    private int options1, options2, options3;

    /**
     * Built only by the time constructor, so it is null for options pickers and showTime and
     * dismissTime then do nothing.
     */
    private TimePickerView pvCustomTime;
    private OnTimeSelectListener mTimeSelectListener;
    /**
     * Passed to setType, one flag per time field, deciding which wheels appear.
     */
    private boolean[] timeType;
    private Calendar mSelectTime;


    /**
     * 打开选择时间的弹出对话框 如果 textView 已经有时间了,直接设置成当前的选择
     *
     * @param activity        上下文
     * @param mTitleName      弹出对话框标题
     * @param timeType        设置对话框的类型
     * @param mTimeSelectView 显示选择时间的textView
     */
    public static void openTimeOptionsPicker(Activity activity, String mTitleName, boolean[] timeType, final TextView mTimeSelectView) {
        // Defaults to now and is replaced by the TextView's time when it holds one. It is parsed
        // with the same DATE_LONG4 pattern used to write the result back, so a value picked
        // earlier reopens preselected.
        Calendar selectTime = Calendar.getInstance();
        String time = mTimeSelectView.getText().toString();
        if (!StringUtil.isBlank(time)) {
            selectTime.setTime(DateUtil.parseStringDate(DateUtil.DATE_LONG4, time));
        }
        new SingleOptionsPicker<>(activity, mTitleName, selectTime,
                timeType, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTimeSelectView.setText(DateUtil.dateToString(DateUtil.DATE_LONG4, date));
            }
        }).showTime();
    }

    public void showTime() {
        if (pvCustomTime != null && !pvCustomTime.isShowing()) {
            pvCustomTime.show();
        }
    }

    public void dismissTime() {
        if (pvCustomTime != null && pvCustomTime.isShowing()) {
            pvCustomTime.dismiss();
        }
    }


    /**
     * 打开选择器
     *
     * @param activity            上下文
     * @param dataSource          候选的数据
     * @param mTopTitle            标题
     * @param textView            文本控件
     * @param listener            点击确定后的回调
     */
    public static void openOptionsPicker(Activity activity, final List<CarInfomationInfo.CarDesInfo> dataSource, String mTopTitle,
                                         final TextView textView, OnPickerOptionsClickListener listener) {
        // The current text only chooses the starting row; writing the result is left to the given
        // listener.
        String defaultV = textView.getText().toString();
        new SingleOptionsPicker<CarInfomationInfo.CarDesInfo>(activity, defaultV, mTopTitle, dataSource, listener).show();
    }

    /**
     * 打开选择器
     *
     * @param activity   上下文
     * @param dataSource 候选的数据
     * @param mTopTitle   标题
     * @param textView   文本控件
     */
    public static void openOptionsPicker(Activity activity, final List<CarInfomationInfo.CarDesInfo> dataSource, String mTopTitle,
                                         final TextView textView) {
        String defaultV = textView.getText().toString();
        // Only the first-level index is used, since this picker has a single level.
        new SingleOptionsPicker<CarInfomationInfo.CarDesInfo>(activity, defaultV, mTopTitle, dataSource, new OnPickerOptionsClickListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText(dataSource.get(options1).getName());
            }
        }).show();
    }

    public SingleOptionsPicker(Activity activity,
                               int options1, int options2, int options3,
                               List<T> options1Lt, List<List<T>> options2Lt,
                               List<List<List<T>>> options3Lt, OnPickerOptionsClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        this.options1Items = options1Lt;
        this.options2Items = options2Lt;
        this.options3Items = options3Lt;
        // Must run last because it reads every field set above, including the three starting
        // positions for setSelectOptions.
        getInstance();
    }

    //输入选择和数据集
    public SingleOptionsPicker(Activity activity, String pickValue, String topTitleName,
                               List<T> options1Lt, OnPickerOptionsClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.options1Items = options1Lt;
        // match stays true while searching and turns false at the first item whose toString equals
        // pickValue. If nothing matches, including an empty list, options1 keeps its default 0 and
        // the first row is preselected. Example: items A, B, C with pickValue "B" give options1 =
        // 1.
        boolean match = true;
        for (int i = 0; i < options1Lt.size() && match; i++) {
            if (pickValue.equals(options1Lt.get(i).toString())) {
                this.options1 = i;
                match = false;
            }
        }
        // Set before getInstance so the custom layout can show it in tv_unit.
        this.mTitleName = topTitleName;
        getInstance();
    }


    /**
     * 输入一个时间选择器
     *
     * @param activity            activity
     * @param mTitleName          对话框主题
     * @param mSelectTime         默认选中的时间
     * @param timeType            各时间字段是否显示
     * @param mTimeSelectListener 时间选择的回调
     */
    public SingleOptionsPicker(Activity activity, String mTitleName, Calendar mSelectTime, boolean[] timeType, OnTimeSelectListener mTimeSelectListener) {
        this.activity = activity;
        this.mTitleName = mTitleName;
        this.timeType = timeType;
        this.mTimeSelectListener = mTimeSelectListener;
        this.mSelectTime = mSelectTime;
        // Only the time view is built; pvOptions stays null, so show and dismiss do nothing on
        // this instance.
        initTimePickerBuilder();
    }


    private TimePickerView initTimePickerBuilder() {
        // The listener given here receives the confirmed date.
        TimePickerBuilder timeBuilder = new TimePickerBuilder(activity, mTimeSelectListener);
        pvCustomTime = timeBuilder
                .setDate(mSelectTime)
                .setContentTextSize(18)
                .setType(timeType)
                .setTitleText(mTitleName)
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(activity.getResources().getColor(R.color.text_unselect))
                .build();

        return pvCustomTime;
    }

    /**
     * Builds the options view, which forwards confirmed positions to listener, and loads the item
     * lists. The result is also kept in pvOptions, which the finish button's handler reads.
     */
    private OptionsPickerView getInstance() {
        pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onOptionsSelect(options1, options2, options3, v);
                }
            }
        }).setDividerColor(Color.parseColor("#BBBBBB"))
                .setBgColor(Color.parseColor("#F5F5F5"))
                .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(Color.parseColor("#333333"))
                .isCenterLabel(true)
                .setLabels("", "", "")
                .setTitleText("文字")
                .setSelectOptions(options1, options2, options3)
                .setLayoutRes(R.layout.item_picker_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView mTextView = (TextView) v.findViewById(R.id.tv_unit);
                        mTextView.setText(mTitleName);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hands the current wheel positions to the select listener above,
                                // then closes; without returnData the button would close without
                                // reporting a choice.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
                .build();
        // Loads data after build; with null second and third lists only the first level is filled.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        return pvOptions;
    }

    public void show() {
        if (pvOptions != null && !pvOptions.isShowing()) {
            pvOptions.show();
        }
    }

    public void dismiss() {
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        }
    }


    /**
     * Callback for a confirmed choice: zero-based positions on each level, plus the clicked view.
     */
    public interface OnPickerOptionsClickListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

}
