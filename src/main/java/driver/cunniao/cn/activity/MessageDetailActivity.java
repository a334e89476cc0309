/*
 * Shows one message's detail. init reads the "msg_id" extra from the launching intent, creates
 * MsgDetailModelImp with this activity as its view, and asks it for that message. The model
 * answers through getMsgInfoSuccess, which fills the content and time text views, or through fail,
 * which shows the text as a toast.
 */
package driver.cunniao.cn.activity;

import android.widget.TextView;

import butterknife.BindView;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.MsgInfo;
import driver.cunniao.cn.model.IMsgDetaiModel;
import driver.cunniao.cn.model.impl.MsgDetailModelImp;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IMsgDetailView;

public class MessageDetailActivity extends BaseActivity implements IMsgDetailView {

    private String mId;
    private IMsgDetaiModel mModel;

    @BindView(R.id.tv_msg_content)
    TextView mTvMsgContent;
    @BindView(R.id.tv_msg_time)
    TextView mTvMsgTime;

    @Override
    protected void init() {
        setCentreTitle("消息详情");
        mId = this.getIntent().getExtras().getString("msg_id");
        mModel = new MsgDetailModelImp(this);
        mModel.getMsgInfo(mId);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * A null message leaves both views unchanged, and each field goes through
     * StringUtil.formatString before it is displayed.
     */
    private void initView(MsgInfo msgInfo){
        if(msgInfo != null){
            mTvMsgContent.setText(StringUtil.formatString(msgInfo.getMsg()));
            mTvMsgTime.setText(StringUtil.formatString(msgInfo.getCreateTime()));
        }
    }

    @Override
    public void getMsgInfoSuccess(MsgInfo msgInfo) {
        initView(msgInfo);
    }

    @Override
    public void fail(String msg) {
        showToast(msg);
    }
}
