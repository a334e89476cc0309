/*
 * Lists the operation records of one waybill. init sets up the list, shows the loading dialog and
 * asks the model for the records of the "billNumber" extra. The model answers through
 * getOrderRecordSuccess or operaFail, and both hide the dialog. Tapping a row's content link opens
 * BillBackActivity with that record.
 */
package driver.cunniao.cn.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.WaybillRecordInfo;
import driver.cunniao.cn.model.IBillRecordModel;
import driver.cunniao.cn.model.impl.BillRecordModelImp;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IBillRecordView;

import java.util.List;

/**
 * 运单操作记录
 */
public class OrderRecordActivity extends BaseActivity implements IBillRecordView {

    private IBillRecordModel mModel;
    private BaseQuickAdapter<WaybillRecordInfo, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_record;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("操作记录");
        RecyclerView rvRecord = findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<WaybillRecordInfo, BaseViewHolder>(R.layout.item_record) {
            @Override
            protected void convert(BaseViewHolder helper, WaybillRecordInfo item) {
                // The content link appears only when the record has non-blank remarks or at least
                // one image path.
                boolean hasContent = !StringUtil.isBlank(item.getRemarks()) || (item.getImagePath() != null && item.getImagePath().size() > 0);
                helper.setText(R.id.tv_title, StringUtil.formatString(item.getStatus()))
                        .setText(R.id.tv_time, StringUtil.formatString(item.getCreateTime()))
                        .setText(R.id.tv_record_content, StringUtil.formatString(item.getStatus()).contains("回单") ? "查看回单内容" : "查看发货单内容")
                        .setVisible(R.id.tv_record_content, hasContent)
                        .setVisible(R.id.v_send_line, helper.getAdapterPosition() < getData().size() - 1)
                        .addOnClickListener(R.id.tv_record_content);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The whole record is passed under "bill_record", so the next screen does not need
                // to look it up again.
                bundle.putSerializable("bill_record", mAdapter.getItem(position));
                startActivity(BillBackActivity.class, bundle);
            }
        });
        rvRecord.setAdapter(mAdapter);
        mModel = new BillRecordModelImp(this);
        showProDialogHint();
        // Requires the starting intent to carry extras holding "billNumber"; without any extras,
        // getExtras returns null.
        mModel.getBillRecord(getIntent().getExtras().getString("billNumber"));
    }

    @Override
    public void getOrderRecordSuccess(List<WaybillRecordInfo> infos) {
        hideProDialogHint();
        // Replaces the list contents instead of appending to them.
        mAdapter.setNewData(infos);
    }

    @Override
    public void operaFail(String msg) {
        hideProDialogHint();
        showToast(msg);
    }
}
