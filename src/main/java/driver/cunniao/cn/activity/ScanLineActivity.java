/*
 * Lists the lines tied to a scan id from the launching intent, loading them page by page from a
 * model into a refreshable RecyclerView. init sets up the adapter and the pull-to-refresh and
 * load-more listeners, then starts an automatic refresh. Both listeners call the model with the
 * id, the search text, the page and the size, and the model replies through getCustomerId or fail.
 * mPage and mIsLoadMore are shared by those callbacks: a refresh resets to page 1 and replaces the
 * list, while a load-more advances the page and appends to it.
 */
package driver.cunniao.cn.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.adapter.LinesAdapter;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.dto.LinesInfo;
import driver.cunniao.cn.entity.dto.ScanDetailInfo;
import driver.cunniao.cn.model.IScanLinelModel;
import driver.cunniao.cn.model.impl.ScanLineModelImp;
import driver.cunniao.cn.utils.ButtonUtils;
import driver.cunniao.cn.view.IScanLineView;
import driver.cunniao.cn.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class ScanLineActivity extends BaseActivity implements IScanLineView{
    @BindView(R.id.rv_line)
    RecyclerView mRvLines;
    @BindView(R.id.iv_head_fresh)
    ImageView mIvHeadFresh;
    @BindView(R.id.srl_order)
    SmartRefreshLayout mSrlOrder;
    @BindView(R.id.ll_search_content)
    LinearLayout mLlSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    private LinesAdapter mLinesAdapter;
    private IScanLinelModel mModel;
    /**
     * Scan id read from the intent extras under "scanid" and sent with every page request.
     */
    private String mId = "";
    private AnimationDrawable mHeadAnimation;
    private int mPage = 1;
    /**
     * Page size requested from the model; with 10, page 3 covers rows 21 to 30.
     */
    private int mSize = 10;
    private  View mEmptyView;
    /**
     * True while a load-more request is pending, so the shared callbacks know whether to append
     * rows or replace them.
     */
    private boolean mIsLoadMore;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_scan_lines;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        // getExtras is dereferenced directly, so this throws if the activity is started without
        // extras.
        mId = getIntent().getExtras().getString("scanid");
        mLinesAdapter = new LinesAdapter();
        mModel = new ScanLineModelImp(this);
        mHeadAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.iv_head_git);
        mIvHeadFresh.setBackground(mHeadAnimation);
        mRvLines.setLayoutManager(new LinearLayoutManager(mContext));
        mLinesAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRvLines.setAdapter(mLinesAdapter);
        setCentreTitle("线路");
        mLinesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_getorder){
                    // The debounce is keyed by the button id, so rapid taps on any row's button
                    // open only one detail screen.
                    if (!ButtonUtils.isFastDoubleClick(R.id.ll_getorder)){
                        // Kept in a field because getScanDetailById later reads its id.
                        mCurrentLines = (LinesInfo) adapter.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("scanid",mCurrentLines.getId());
                        startActivity(ScanDetailActivity.class,bundle);
                    }
                }
            }
        });
        mSrlOrder.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header animation runs only during a refresh; fail checks isRunning to tell
                // that a refresh is open and must be finished.
                mHeadAnimation.start();
                mPage = 1;
                mIsLoadMore = false;
                mModel.getCustomerId(mId,mLineName,mPage,mSize);
            }
        });
        mLinesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; fail steps it back on an error, so a
                // retry asks for the same page again.
                mPage +=1;
                mIsLoadMore = true;
                mModel.getCustomerId(mId,mLineName,mPage,mSize);
            }
        },mRvLines);
        initEmptyView();
        // Triggers onRefresh, so the first page loads through the same path as a manual pull.
        mSrlOrder.autoRefresh();
    }

    private void test(){
        List<LinesInfo> linesInfos = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            LinesInfo linesInfo = new LinesInfo();
            linesInfo.setId("1212");
            linesInfo.setLineName("你好");
            linesInfo.setCargoName("你好");
            linesInfo.setRemaningCount("你好");
            linesInfo.setSprovince("你好");
            linesInfo.setScity("你好");
            linesInfo.setRprovince("你好");
            linesInfo.setRcity("你好");
            linesInfo.setTotalQuantityShipped("你好");
            linesInfos.add(linesInfo);
        }
        mLinesAdapter.setNewData(linesInfos);


    }

    private  void initEmptyView(){
        mEmptyView = getLayoutInflater().inflate(R.layout.item_load_empty, (ViewGroup) mRvLines.getParent(), false);
        ImageView iv_empty = (ImageView) mEmptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) mEmptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.icon_empty_line);
        tv_empty.setText("暂无线路");
        mLinesAdapter.setEmptyView(mEmptyView);
    }

    private LinesInfo mCurrentLines;
    /**
     * Null until the first search, so the initial requests send a null line name.
     */
    private String mLineName;
    @OnClick(R.id.tv_search)
    public void searchLines(){
        mLineName = mEtSearch.getText().toString();
        // onRefresh also resets the page, and the autoRefresh call below triggers it.
        mPage = 1;
       mSrlOrder.autoRefresh();
    }

    @Override
    public void fail(int code, String msg) {
        hideProDialogHint();
        // Constants.NONEDATA means there are no more rows: on a load-more the adapter is told the
        // list has ended, and the page stays advanced. Any other code shows the message; on a
        // load-more it also marks the load as failed and steps mPage back, for example from 3 to
        // 2.
        if (code != Constants.NONEDATA){
            if (mIsLoadMore) {
                mLinesAdapter.loadMoreFail();
                mIsLoadMore = false;
                mPage--;
            }
            showToast(msg);
        } else {
            if (mIsLoadMore) {
                mLinesAdapter.loadMoreEnd();
                mIsLoadMore = false;
            }
        }
        // Only a refresh starts the animation, so this closes the pull-refresh state just for
        // failures during a refresh.
        if(mHeadAnimation.isRunning()){
            mHeadAnimation.stop();
            mSrlOrder.finishRefresh();
        }
    }

    @Override
    public void getCustomerId(List<LinesInfo> datas) {
        // During a load-more, a null or empty page ends paging. Otherwise the rows are appended
        // and the loader is reset, so the next scroll to the end can request again. The early
        // return leaves the refresh header untouched.
        if (mIsLoadMore) {
            if(null == datas || 0 == datas.size())
                mLinesAdapter.loadMoreEnd();
            else {
                mLinesAdapter.addData(datas);
                mLinesAdapter.loadMoreComplete();
            }
            mIsLoadMore = false;
            return;
        }
        // A refresh result replaces every row in the adapter.
        mLinesAdapter.setNewData(datas);
        mHeadAnimation.stop();
        if (mSrlOrder != null){
            mSrlOrder.finishRefresh();
        }
    }

    @Override
    public void getScanDetailById(ScanDetailInfo data) {
        hideProDialogHint();
        Bundle bundle = new Bundle();
        bundle.putSerializable("scandetail",data);
        bundle.putString("scanid",mCurrentLines.getId());
        startActivity(ScanDetailActivity.class,bundle);
    }
}
