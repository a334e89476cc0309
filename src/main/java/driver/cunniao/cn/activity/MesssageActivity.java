/*
 * Lists the user's messages in a paged RecyclerView with pull-to-refresh and load-more, and opens
 * a message's detail screen on tap. A refresh, started in onResume through autoRefresh, resets
 * mPage to 1 and requests a page. Load-more increments mPage, sets mIsLoadMore and requests the
 * next page. MsgModelImp answers through getMsgSuccess or fail, which read mIsLoadMore to decide
 * whether the reply replaces the list or is appended. The head animation also serves as the marker
 * that a refresh is pending.
 */
package driver.cunniao.cn.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.adapter.MsgAdapter;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.dto.MsgInfo;
import driver.cunniao.cn.model.IMsgModel;
import driver.cunniao.cn.model.impl.MsgModelImp;
import driver.cunniao.cn.view.IMsgView;
import driver.cunniao.cn.widget.CustomLoadMoreView;

import java.util.List;

public class MesssageActivity extends BaseActivity implements IMsgView {

    @BindView(R.id.rv_msg)
    RecyclerView mRvMsg;
    @BindView(R.id.iv_head_fresh)
    ImageView mIvHeadFresh;
    @BindView(R.id.srl_order)
    SmartRefreshLayout mSrlOrder;
    private MsgAdapter mMsgAdapter;

    private AnimationDrawable mHeadAnimation;

    // 分页
    private int mPage = 1;
    private int mSize = 10;
    // 标志位，如果是加载更多时，将此标志位值为true
    private boolean mIsLoadMore;

    /**
     * Inflated once in initEmptyView and handed to the adapter, which shows it while the list has
     * no items.
     */
    private View mEmptyView;

    private IMsgModel mModel;

    @Override
    protected void init() {
        setCentreTitle("我的消息");
        mModel = new MsgModelImp(this);

        // The same AnimationDrawable is started on refresh and stopped when the reply arrives, and
        // fail checks isRunning to learn whether a refresh was pending.
        mHeadAnimation = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.iv_head_git);
        mIvHeadFresh.setBackground(mHeadAnimation);

        mMsgAdapter = new MsgAdapter();
        mRvMsg.setLayoutManager(new LinearLayoutManager(mContext));
        mMsgAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRvMsg.setAdapter(mMsgAdapter);

        mMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds MsgInfo items, so the id of the tapped one is passed as the
                // "msg_id" extra that MessageDetailActivity reads.
                MsgInfo msgInfo = (MsgInfo) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("msg_id", msgInfo.getId());
                startActivity(MessageDetailActivity.class, bundle);
            }
        });

        //刷新监听事件
        mSrlOrder.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mHeadAnimation.start();
                mPage = 1;
                mModel.getMsgList(mToken, mPage, mSize);
            }
        });

        //加载更多监听事件
        mMsgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mPage is advanced before the request, and if the request fails, fail rolls it
                // back so the same page is asked for again.
                mPage++;
                mIsLoadMore = true;
                mModel.getMsgList(mToken, mPage, mSize);
            }
        }, mRvMsg);

        initEmptyView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads page 1 each time the screen returns, for example
        // after closing a message detail.
        mSrlOrder.autoRefresh();
    }

    private void initEmptyView() {
        mEmptyView = getLayoutInflater().inflate(R.layout.item_load_empty, (ViewGroup) mRvMsg.getParent(), false);
        ImageView imageView = (ImageView) mEmptyView.findViewById(R.id.iv_empty);
        TextView textView = (TextView) mEmptyView.findViewById(R.id.tv_empty);
        imageView.setImageResource(R.mipmap.image_zwxx);
        textView.setText(R.string.bill_empty);
        mMsgAdapter.setEmptyView(mEmptyView);
    }

    @Override
    public void getMsgSuccess(List<MsgInfo> msgInfos) {
        //是否是加载更多的操作
        if (mIsLoadMore) {
            //刷新数据的时候先判断判断传递过来的数据
            if (msgInfos == null || msgInfos.size() == 0) {
                // An empty or null page during load-more tells the adapter there is nothing
                // further, so it stops asking for more.
                mMsgAdapter.loadMoreEnd();
            } else {
                //获取数据成功
                mMsgAdapter.addData(msgInfos);
                mMsgAdapter.loadMoreComplete();
            }
            mIsLoadMore = false;
        } else {
            // A refresh reply replaces the whole list and discards the pages loaded before it.
            mMsgAdapter.setNewData(msgInfos);
            mHeadAnimation.stop();
            if (mSrlOrder != null) {
                mSrlOrder.finishRefresh();
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_msg;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void fail(int erroCode, String erro) {
        // NONEDATA during load-more ends paging without a message. Any other code shows the
        // message, and during load-more it marks the load as failed and steps mPage back, so a
        // failed request for page 3 leaves mPage at 2.
        if (erroCode == Constants.NONEDATA) {
            //如果是加载更多请求的话撤销本次的请求
            if (mIsLoadMore) {
                mMsgAdapter.loadMoreEnd();
                mIsLoadMore = false;
            }
        } else {
            if (mIsLoadMore) {
                mMsgAdapter.loadMoreFail();
                mIsLoadMore = false;
                mPage--;
            }
            showToast(erro);
        }

        // A running animation means a refresh was pending, so the refresh indicator is closed here
        // whatever the error was.
        if (mHeadAnimation.isRunning()) {
            mHeadAnimation.stop();
            mSrlOrder.finishRefresh();
        }
    }
}
