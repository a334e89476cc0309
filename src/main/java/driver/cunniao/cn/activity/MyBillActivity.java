/*
 * Shows the user's bills as a paged list with income and expense totals, pull-to-refresh and
 * load-more, filtered by a picked date. Refresh sets mPage to 1 and load-more increments it, and
 * both call getBillList with mToken, page, mSize and startTime. Replies come back through
 * getBillListSuccess or requestFail, which use mIsLoadMore to decide whether to append or replace.
 * chooseTime opens a picker seeded from the shown date, and picking a date stores startTime and
 * triggers a new refresh.
 */
package driver.cunniao.cn.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.adapter.MyBillAdapter;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.response.BillListResponse;
import driver.cunniao.cn.model.IBillModel;
import driver.cunniao.cn.model.impl.BillListModelImp;
import driver.cunniao.cn.utils.DateUtil;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IBillView;
import driver.cunniao.cn.widget.CustomLoadMoreView;
import driver.cunniao.cn.widget.SingleOptionsPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyBillActivity extends BaseActivity implements IBillView {

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_expend)
    TextView mTvExpend;
    @BindView(R.id.rv_my_bill)
    RecyclerView mRvMyBill;
    @BindView(R.id.iv_head_fresh)
    ImageView mIvHeadFresh;
    @BindView(R.id.srl_order)
    SmartRefreshLayout mSrlOrder;
    @BindView(R.id.ll_time_picker)
    LinearLayout mLlMybill;

    private AnimationDrawable mHeadAnimation;
    private IBillModel mModel;
    private View mEmptyView;

    // 分页
    private int mPage = 1;
    private int mSize = 10;
    // 标志位，如果是加载更多时，将此标志位值为true
    private boolean mIsLoadMore;

    /**
     * Empty until a date is picked, so the first load sends an empty startTime even though mTvTime
     * shows today's date formatted with DATE_LONG5.
     */
    private String startTime = "";

    private MyBillAdapter mMyBillAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_bill;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("我的账单");
        mModel = new BillListModelImp(this);

        // Started on refresh and stopped on reply, and requestFail checks isRunning to tell
        // whether a refresh indicator must still be closed.
        mHeadAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.iv_head_git);
        mIvHeadFresh.setBackground(mHeadAnimation);

        mTvTime.setText(DateUtil.dateToString(DateUtil.DATE_LONG5, new Date()));

        mMyBillAdapter = new MyBillAdapter();
        mRvMyBill.setLayoutManager(new LinearLayoutManager(mContext));
        mMyBillAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRvMyBill.setAdapter(mMyBillAdapter);

        //刷新监听事件
        mSrlOrder.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mHeadAnimation.start();
                mPage = 1;
                mModel.getBillList(mToken, mPage, mSize, startTime);
            }
        });

        //加载更多监听事件
        mMyBillAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPage++;
                mIsLoadMore = true;
                mModel.getBillList(mToken, mPage, mSize, startTime);
            }
        }, mRvMyBill);

        // autoRefresh runs here rather than in onResume, so the list reloads only on creation and
        // after each new date pick.
        mSrlOrder.autoRefresh();

        initEmptyView();
    }

    private void initEmptyView() {
        mEmptyView = getLayoutInflater().inflate(R.layout.item_load_empty, (ViewGroup) mRvMyBill.getParent(), false);
        ImageView imageView = (ImageView) mEmptyView.findViewById(R.id.iv_empty);
        TextView textView = (TextView) mEmptyView.findViewById(R.id.tv_empty);
        imageView.setImageResource(R.mipmap.image_zwzd);
        textView.setText("暂无账单");
        mMyBillAdapter.setEmptyView(mEmptyView);
    }

    @OnClick(R.id.ll_time_picker)
    public void chooseTime() {
        // The picker opens at the date currently shown, because the label text is parsed back with
        // the same DATE_LONG5 pattern it was written with.
        String timeText = mTvTime.getText().toString();
        Date defaultDaate = DateUtil.parseStringDate(DateUtil.DATE_LONG5, timeText);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(defaultDaate);
        SingleOptionsPicker<String> pickerView = new SingleOptionsPicker(MyBillActivity.this, "时间选择", calendar, new boolean[]{true, true, false, false, false, false}, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted with DATE_LONG5 into both startTime and mTvTime, so
                // the label and the request parameter stay equal from then on.
                startTime = DateUtil.dateToString(DateUtil.DATE_LONG5, date);
                mTvTime.setText(startTime);
                // autoRefresh goes through the refresh listener and resets to page 1, so the new
                // date's bills replace the list instead of being appended.
                mSrlOrder.autoRefresh();
            }
        });
        pickerView.showTime();
    }

    @Override
    public void getBillListSuccess(BillListResponse.BillData billData) {
        // Totals are rewritten on every successful reply, load-more pages included, with
        // StringUtil.formatStringTo0 applied before the ¥ sign is prefixed.
        mTvIncome.setText("¥" + StringUtil.formatStringTo0(billData.getIncome()));
        mTvExpend.setText("¥" + StringUtil.formatStringTo0(billData.getExpend()));

        if (mIsLoadMore) {
            //刷新数据的时候先判断判断传递过来的数据
            List<BillListResponse.BillInfo> result = billData.getBillList();
            // A non-empty page is appended and paging continues, while a null or empty page ends
            // paging. mIsLoadMore is cleared in both cases, so the next reply counts as a refresh
            // unless another load-more starts.
            if (result != null && result.size() > 0) {
                //获取数据成功
                mMyBillAdapter.addData(billData.getBillList());
                mIsLoadMore = false;
                mMyBillAdapter.loadMoreComplete();
            } else {
                //没有更多数据
                mMyBillAdapter.loadMoreEnd();
                mIsLoadMore = false;
            }
        } else {
            mMyBillAdapter.setNewData(billData.getBillList());
            mHeadAnimation.stop();
            mSrlOrder.finishRefresh();
        }
    }

    @Override
    public void requestFail(int erroCode, String erro) {
        // NONEDATA during load-more ends paging without a message. Other codes show a toast, and
        // during load-more they mark the load failed and step mPage back, so a failed page 4
        // leaves mPage at 3 and the retry asks for page 4 again.
        if (erroCode == Constants.NONEDATA) {
            //如果是加载更多请求的话撤销本次的请求
            if (mIsLoadMore) {
                mMyBillAdapter.loadMoreEnd();
                mIsLoadMore = false;
            }
        } else {
            if (mIsLoadMore) {
                mMyBillAdapter.loadMoreFail();
                mIsLoadMore = false;
                mPage--;
            }
            showToast(erro);
        }

        // A running animation means a refresh was pending, so it is stopped and the refresh
        // indicator closed for any error code.
        if (mHeadAnimation.isRunning()) {
            mHeadAnimation.stop();
            mSrlOrder.finishRefresh();
        }
    }
}
