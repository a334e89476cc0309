/*
 * Lists the car leaders for the line id passed in the "scanid" extra, filters them by search text,
 * and returns the tapped leader to the caller. init first wires the list and the text watcher in
 * initView, then reads the id, creates the model, and loads with a null keyword behind a progress
 * dialog. Each edit of the search box and each tap on the search button repeat the query with the
 * current text. The model answers through getCarLeaderSuccess or fail, and both hide the dialog.
 */
package driver.cunniao.cn.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.adapter.CarLeaderAdapter;
import driver.cunniao.cn.entity.dto.CarLeaderInfo;
import driver.cunniao.cn.entity.dto.MsgInfo;
import driver.cunniao.cn.model.ICarLeaderModel;
import driver.cunniao.cn.model.impl.CarLeaderModelImp;
import driver.cunniao.cn.view.ICarLeaderView;
import driver.cunniao.cn.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车队长
 *
 */
public class CarLeaderChooseActivity extends BaseActivity implements ICarLeaderView {

    @BindView(R.id.rv_car_leader)
    RecyclerView mRvCarLeader;

    @BindView(R.id.ll_search_content)
    LinearLayout mLlSearch;

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.tv_search)
    TextView mTvSearch;
    private CarLeaderAdapter mAdapter;
    private ICarLeaderModel mModel;
    private String mId;
    /**
     * A value of 1 is the same as Activity.RESULT_FIRST_USER; the caller reads the leader from the
     * "choose_car_leader" extra when it sees this code.
     */
    private static final int CARLEADER_RESULT_CODE = 0x01;

    @Override
    protected void init() {
        setCentreTitle("选择车队长");
        initView();
        Intent intent = getIntent();
        // Without the extra, mId stays null and the query is sent with a null line id.
        if (intent.hasExtra("scanid")) {
            mId = intent.getStringExtra("scanid");
        }
        mModel = new CarLeaderModelImp(this);
        showProDialogHint();
        // The first load passes null as the keyword, while later searches pass the box text, which
        // is "" once it is cleared.
        mModel.getLeadersByLineId(mId, null);
    }

    private void initView() {
        mAdapter = new CarLeaderAdapter();
        mRvCarLeader.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRvCarLeader.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes the adapter's current data, so it reflects the
                // latest filtered result.
                CarLeaderInfo item = mAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("choose_car_leader", item);
                setResult(CARLEADER_RESULT_CODE, intent);
                finish();
            }
        });
        // The watcher is attached before init creates mModel; this only works because the user can
        // type only after init has returned.
        startSearch();
    }

    @OnClick({R.id.tv_search})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The button re-sends the current text, the same query the watcher already issues
                // on each edit, and it shows no progress dialog.
                mModel.getLeadersByLineId(mId, mEtSearch.getText().toString());
                break;
            default:
                break;
        }
    }

    private void startSearch() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // Fires on every change, so each keystroke starts one request, and replies are
                // applied in whatever order they arrive.
                mModel.getLeadersByLineId(mId, key);
            }
        });
    }

    private void test() {
        List<MsgInfo> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new MsgInfo());
        }

    }

    @Override
    public void fail(String msg) {
        hideProDialogHint();
        showToast(msg);
    }

    @Override
    public void getCarLeaderSuccess(List<CarLeaderInfo> datas) {
        // Replaces the whole list, so an empty or filtered result clears the earlier rows.
        mAdapter.setNewData(datas);
        hideProDialogHint();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_car_leader;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }
}
