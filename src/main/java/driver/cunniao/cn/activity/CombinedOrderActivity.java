/*
 * Shows the waybills inside one combined batch as a paged list and drives the depart and arrive
 * steps, either for a single waybill from a row button or for the whole batch from the bottom
 * button. A button click may first ask the model whether the waybill is in transit; the model
 * answers through intransitWaybill, which hands over to operaBill or operaBatch. Those two pick
 * one dialog: evaluation, shipping-note or receipt upload, or a plain confirmation. A confirmed
 * action goes to the model, and opreaSucces then starts or stops location reporting and posts an
 * OperaEvent that reloads the list. The fields isBatchBill, mWaybillDto, mCurrentStep and
 * mCurrentStatus carry the context between these asynchronous callbacks, so each callback relies
 * on the earlier step having set them.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.adapter.OrderCombineAdapter;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.dto.CaravanWaybillDto;
import driver.cunniao.cn.entity.dto.WaybillDto;
import driver.cunniao.cn.entity.event.OperaEvent;
import driver.cunniao.cn.entity.request.RequestReportStatus;
import driver.cunniao.cn.model.ICombineModel;
import driver.cunniao.cn.model.impl.CombineModelImp;
import driver.cunniao.cn.utils.JudgeUtil;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.utils.amap.LocationInfo;
import driver.cunniao.cn.utils.hgdp.HdLocationUtil;
import driver.cunniao.cn.view.ICombineOrderView;
import driver.cunniao.cn.widget.CustomLoadMoreView;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ICombineOrderView so that CombineModelImp, created with this activity as its view,
 * can report list, upload and operation results back through the overridden callbacks.
 */
public class CombinedOrderActivity extends BaseActivity implements ICombineOrderView {

    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.srl_order)
    SmartRefreshLayout mSrlOrder;
    @BindView(R.id.iv_head_fresh)
    ImageView mIvHeadFresh;
    @BindView(R.id.btn_start_car)
    Button mBtnStartCar;

    /**
     * Every network and photo request goes through this model, and each answer comes back as one
     * of the view callbacks below.
     */
    private ICombineModel mModel;
    private OrderCombineAdapter mOrderCombineAdapter;
    /**
     * One-based page index; refresh resets it to 1, load-more increments it, and a failed
     * load-more decrements it again.
     */
    private int mPage = 1;
    private int mSize = 10;
    private AnimationDrawable mHeadAnimation;
    /**
     * Marks whether the pending list request is a load-more (append) or a refresh (replace); both
     * getOrderListSuccess and operaFail read it and clear it.
     */
    private boolean mIsLoadMore;
    private String mBatchNumber;
    /**
     * Batch status code: 1 makes the bottom button a one-tap depart and 2 a one-tap arrive; other
     * values lead to the evaluate or finished state.
     */
    private int mCurrentStatus = 0;
    private CaravanWaybillDto mBatchBill;
    /**
     * True when the current action started from the bottom batch button and false when it started
     * from a row; the asynchronous callbacks use it to choose between the batch and single-waybill
     * calls.
     */
    private boolean isBatchBill=false;
    /**
     * Waybill of the row being acted on; ShowConfirmPicDialog overwrites it with its argument,
     * which is null for a batch action.
     */
    private WaybillDto mWaybillDto;
    /**
     * Step of the current action, 1 for depart and 2 for arrive; upLoadBill reads it to decide
     * whether to start or stop location reporting.
     */
    private int mCurrentStep;
    /**
     * These four views are reassigned each time the upload dialog is built, so upLoadPicSuccess
     * only works after ShowInvoiceConfirmDialog has run.
     */
    private Button mBtnUploadInvoicePicConfirm;
    private ImageView mIvUploadInvoicePicMask;
    private ImageView mIvUploadInvoicePic;
    private LinearLayout mLlUploadInvoicePic;
    /**
     * Address returned by the last picture upload; it is sent with the shipping-note or receipt
     * request and keeps its old value if no new picture was uploaded.
     */
    private String mLoadPic;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_combineorder;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("组合运单");
        // The intent must carry a serializable "CaravanWaybill" extra; its batch status string is
        // parsed as an int, so a non-numeric value throws NumberFormatException here.
        mBatchBill = (CaravanWaybillDto) getIntent().getExtras().getSerializable("CaravanWaybill");
        mBatchNumber = mBatchBill.getBatchNumber();
        mCurrentStatus = Integer.parseInt(mBatchBill.getBatchWaybillStatus());
        mModel = new CombineModelImp(this,this);
        // Header animation shown while refreshing; it is started in the refresh listener and
        // stopped when a response or failure arrives.
        mHeadAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.iv_head_git);
        initView();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    private void initView() {
        mIvHeadFresh.setBackground(mHeadAnimation);
        mOrderCombineAdapter = new OrderCombineAdapter();
        mOrderCombineAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRvOrder.setLayoutManager(new LinearLayoutManager(mContext));
        mRvOrder.setAdapter(mOrderCombineAdapter);
        mOrderCombineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the waybill details with the batch number and an empty line id.
                WaybillDto item = (WaybillDto) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("billNumber",item.getWaybillNumber());
                bundle.putString("batchNumber",mBatchNumber);
                bundle.putString("lineId","");
                startActivity(OrderDetailActivity.class,bundle);
            }
        });
        mOrderCombineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's confirm button is handled; other child views are ignored.
                if (view.getId() == R.id.btn_confirm){
                    // 单个运单操作
                    isBatchBill = false;
                    WaybillDto item = (WaybillDto) adapter.getItem(position);
                    mWaybillDto = item;
                    String status = mWaybillDto.getStatus();
                    // The in-transit check only runs for waybills not yet departed; its answer
                    // arrives in intransitWaybill, which then continues with operaBill.
                    if ("已接单".equals(status) || "待发车".equals(status)){
                        // 先判断当前运单是否在途
                        showProDialogHint();
                        mModel.getIntransitWaybill(item.getWaybillNumber());
                    }else{
                        // 已发车..等
                        operaBill();
                    }
                }
            }
        });
        mSrlOrder.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always reloads from page 1 and clears the load-more flag, so the
                // response replaces the whole list.
                showProDialogHint();
                mHeadAnimation.start();
                mPage = 1;
                mIsLoadMore = false;
                mModel.getOrderList(mBatchNumber,mPage,mSize);
            }
        });

        mOrderCombineAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; operaFail steps it back on error so the
                // next attempt asks for the same page.
                mPage++;
                mIsLoadMore = true;
                mModel.getOrderList(mBatchNumber,mPage,mSize);
            }
        },mRvOrder);

        // autoRefresh fires the refresh listener above, so the first page loads through the same
        // path as a manual pull.
        if (mSrlOrder != null) {
            mSrlOrder.autoRefresh();
        }
    }
    /**
     * Any OperaEvent, including the one this activity posts after a successful operation, reloads
     * the list so statuses and the bottom button stay current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMsg(OperaEvent event){

        mSrlOrder.autoRefresh();
    }
    /**
     * Sets the bottom button from mCurrentStatus and the first waybill. For example, status 2
     * gives a blue "一键到达"; status 0 with a blank evaluation state gives a grey but enabled "评价";
     * once evaluated it becomes a disabled "已完成". With status 0 and an empty list the button is
     * left as it was.
     */
    private void initStartCarButton(List<WaybillDto> data) {
        if (mBtnStartCar == null) return;
        String string="";
        if (mCurrentStatus == 1){
            mBtnStartCar.setBackgroundColor(getResources().getColor(R.color.color_ffffa200));
            string = "一键发车";
        }else if (mCurrentStatus == 2){
            mBtnStartCar.setBackgroundColor(getResources().getColor(R.color.color_3f7ef8));
            string = "一键到达";
        }else if (data == null || data.isEmpty()) {
            return;
        }else {
            if (StringUtil.isBlank(data.get(0).getEvaluateCustomerState())){
                string = "评价";
            }else {
                mBtnStartCar.setEnabled(false);
                string = "已完成";
            }
            mBtnStartCar.setBackgroundColor(getResources().getColor(R.color.color_c4c4c4));
        }
        mBtnStartCar.setText(string);
    }

    @Override
    public void getOrderListSuccess(List<WaybillDto> data, String status) {
        hideProDialogHint();
        // The server's batch status replaces the one from the intent, so later button and dialog
        // choices use the latest state.
        mCurrentStatus = Integer.valueOf(StringUtil.formatStringTo0(status));
        initStartCarButton(data);
        if (mIsLoadMore) {
            // An empty load-more page means no more data, so the adapter shows its end footer
            // instead of completing normally.
            if (data != null && data.size() != 0) {
                mOrderCombineAdapter.addData(data);
                mOrderCombineAdapter.loadMoreComplete();
            } else {
                mOrderCombineAdapter.loadMoreEnd();
            }
            mIsLoadMore = false;
        } else {
            // A refresh response replaces the adapter data and ends the header animation and the
            // pull-to-refresh state.
            mOrderCombineAdapter.setNewData(data);
            mHeadAnimation.stop();
            if (mSrlOrder!=null) mSrlOrder.finishRefresh();
        }
    }

    @Override
    public void operaFail(int erroCode, String erro) {
        hideProDialogHint();
        // Constants.NONEDATA counts as "no more data" rather than an error: it ends load-more
        // without a toast, while any other code rolls back the page and shows the message.
        if (erroCode != Constants.NONEDATA){
            if (mIsLoadMore){
                mOrderCombineAdapter.loadMoreFail();
                mPage--;
                mIsLoadMore = false;
            }
            showToast(erro);
        }else {
            if (mIsLoadMore){
                mOrderCombineAdapter.loadMoreEnd();
                mIsLoadMore = false;
            }
        }
        // A running header animation means a refresh was pending, so only then is the refresh
        // layout finished.
        if (mHeadAnimation.isRunning()){
            mHeadAnimation.stop();
            mSrlOrder.finishRefresh();
        }

    }

    @Override
    public void opreaSucces(int currentStep) {
        // After a successful depart or arrive, location reporting is updated and the OperaEvent
        // makes every subscriber, this activity included, reload.
        showToast("操作成功");
        hideProDialogHint();
        upLoadBill();
        EventBus.getDefault().post(new OperaEvent(true));
    }

    @OnClick(R.id.btn_start_car)
    public void batchBill(){
        // Batch path: in the depart state the first waybill is checked for in-transit before
        // continuing; otherwise the batch checks in operaBatch run at once.
        isBatchBill = true;
        List<WaybillDto> data = mOrderCombineAdapter.getData();
        if (mCurrentStatus == 1 && data != null && data.size() > 0){
            showProDialogHint();
            mModel.getIntransitWaybill(data.get(0).getWaybillNumber());
        }else {
            operaBatch();
        }
    }

    /**
     * For a batch action the first row stands for the whole batch; for a row action the stored
     * mWaybillDto is used. Step 1 starts and step 2 stops location reporting with the concatenated
     * province, city and area as start and end; any other step does nothing.
     */
    private void upLoadBill() {
        WaybillDto wb = null;
        if (isBatchBill){
            List<WaybillDto> list = mOrderCombineAdapter.getData();
            if (list != null && list.size() > 0){
                wb = list.get(0) ;
            }
        }else {
            wb = mWaybillDto;
        }
        if (wb != null) {
            String start = wb.getSendProvince() + wb.getSendCity() + wb.getSendArea();
            String end = wb.getReceiveProvince() + wb.getReceiveCity() + wb.getReceiveArea();
            if (mCurrentStep == 1) {
                HdLocationUtil.getInstance(mContext).startOrder(wb.getWaybillNumber(), start, end, wb.getSettleCenterName(), wb.getCarNumber());
            }
            if (mCurrentStep == 2) {
                HdLocationUtil.getInstance(mContext).stopOrder(wb.getWaybillNumber(), start, end, wb.getSettleCenterName(), wb.getCarNumber());
            }
        }
    }

    @Override
    public void photoSuccess(String path) {
        // A chosen picture is uploaded at once; the result arrives in upLoadPicSuccess or
        // operaFail.
        showProDialogHint();
        mModel.upLoadPic(path);
    }

    @Override
    public void photoFail(String msg) {
        showToast(msg);
    }

    @Override
    public void photoCancel() {
        showToast("您取消操作");
    }

    @Override
    public void upLoadPicSuccess(String data) {
        // Unlocks the upload dialog's confirm button and replaces the placeholder with a thumbnail
        // loaded at a tenth of full size.
        hideProDialogHint();
        mBtnUploadInvoicePicConfirm.setEnabled(true);
        mIvUploadInvoicePicMask.setVisibility(View.VISIBLE);
        mIvUploadInvoicePic.setVisibility(View.VISIBLE);
        mLlUploadInvoicePic.setVisibility(View.GONE);
        Glide.with(mContext).load(data).thumbnail(0.1f).into(mIvUploadInvoicePic);
        mLoadPic = data;
    }

    @Override
    public void ouploadInvoiceSucces() {
        // Runs after the shipping note is uploaded and continues with departure; without a
        // location fix no request is sent.
        LocationInfo mLocationInfo = DataManager.getInstance().getmLocationInfo();
        if (mLocationInfo == null) return;
        mCurrentStep = 1;
        if (isBatchBill){
            mModel.operaBatch(mToken,mBatchNumber,mCurrentStatus,mLocationInfo.getLongitude(),mLocationInfo.getLatitude());
        }else {
            mModel.operaWayBill(mToken,mWaybillDto.getBatchNumber(),mWaybillDto.getWaybillNumber(),mCurrentStep,mLocationInfo.getLongitude(),mLocationInfo.getLatitude());
        }
    }


    /**
     * Checks run in a fixed order and the first match wins: a type 2 batch with dispatchBill 0,
     * status 1 and no load picture needs a shipping note; status 0 without an evaluation opens the
     * evaluation dialog; status 2 with a receipt required but not yet uploaded needs a receipt;
     * otherwise the plain confirmation opens with null for batch mode. An empty list does nothing.
     */
    private void operaBatch() {
        List<WaybillDto> data = mOrderCombineAdapter.getData();
        if (data == null || data.size() == 0) return;
        WaybillDto waybillDto = data.get(0);
        if (mBatchBill.getType() == 2
                && mBatchBill.getDispatchBill() == 0
                && mCurrentStatus == 1
                && StringUtil.isBlank(mBatchBill.getLoadPic())) {
            ShowInvoiceConfirmDialog(waybillDto.getWaybillNumber(),false);
            return;
        }

        if (mCurrentStatus == 0) {
            if (StringUtil.isBlank(waybillDto.getEvaluateCustomerState())) {
                JudgeUtil.getInstance().ShowJudgeDialog(mContext, waybillDto.getWaybillNumber());
                return;
            }
        }

        if (mCurrentStatus == 2) {
            if ("有回单".equals(waybillDto.getHasReceipt()) && !"1".equals(waybillDto.getIsReceipt())) {
                ShowInvoiceConfirmDialog(waybillDto.getWaybillNumber(),true);
                return;
            }
        }
        ShowConfirmPicDialog(null);
    }

    /**
     * Same decision as operaBatch but for one waybill, using its status text instead of the batch
     * code: evaluation first for arrived or signed waybills, then a receipt for loaded or moving
     * ones, then a shipping note for undeparted type 2 waybills without a load picture, else the
     * confirmation dialog.
     */
    private void operaBill() {
        String status = mWaybillDto.getStatus();
        if ("已到达".equals(status) || "已签收".equals(status)) {
            if (StringUtil.isBlank(mWaybillDto.getEvaluateCustomerState())) {
                JudgeUtil.getInstance().ShowJudgeDialog(mContext, mWaybillDto.getWaybillNumber());
                return;
            }
        }

        if ("已装货".equals(status) || "运输中".equals(status)) {
            if ("有回单".equals(mWaybillDto.getHasReceipt()) && !"1".equals(mWaybillDto.getIsReceipt())) {
                ShowInvoiceConfirmDialog(mWaybillDto.getWaybillNumber(),true);
                return;
            }
        }

        if (mWaybillDto.getType() == 2
                && mWaybillDto.getDispatchBill() == 0
                && ("已接单".equals(status) || "待发车".equals(status))
                && StringUtil.isBlank(mWaybillDto.getLoadPic())) {
            ShowInvoiceConfirmDialog(mWaybillDto.getWaybillNumber(),false);
            return;
        }
         ShowConfirmPicDialog(mWaybillDto);
    }

    @Override
    public void intransitWaybill() {
        hideProDialogHint();
        if (isBatchBill){
            operaBatch();
        }else {
            operaBill();
        }
    }

    @Override
    public void uploadBillSuccess() {
        LocationInfo mLocationInfo = DataManager.getInstance().getmLocationInfo();
        if (mLocationInfo == null) return;
        mCurrentStep = 2;
        if (isBatchBill){
            mModel.operaBatch(mToken,mBatchNumber,2,mLocationInfo.getLongitude(),mLocationInfo.getLatitude());
        }else {
            mModel.operaWayBill(mToken,mWaybillDto.getBatchNumber(),mWaybillDto.getWaybillNumber(),2,mLocationInfo.getLongitude(),mLocationInfo.getLatitude());
        }
    }

    /**
     * Passing null means a batch action; the dialog text and mCurrentStep are chosen when the
     * dialog view is built, before either button can be pressed.
     */
    public void ShowConfirmPicDialog(final WaybillDto info) {
        mWaybillDto = info;
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_confirm_order)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {

                        Button btnLatter = (Button) view.findViewById(R.id.btn_latter);
                        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
                        TextView tvContent = (TextView) view.findViewById(R.id.tv_dg_content);

                        // Depart is chosen for a row whose status is accepted or awaiting
                        // departure, or for a batch with status 1; every other case is treated as
                        // arrive.
                        boolean isNotStart=false;
                        if (info != null){
                            String status = info.getStatus();
                            if ("已接单".equals(status) || "待发车".equals(status)){
                                isNotStart = true;
                            }
                        }else {
                            // info 为 null, 说明是批量操作
                            // 判断是发车或者 到达
                            if (mCurrentStatus == 1){
                                isNotStart = true;
                            }
                        }
                        if (isNotStart){
                            tvContent.setText("是否确认发车");
                            imageView.setImageResource(R.mipmap.start_car);
                            btnConfirm.setText("确认发车");
                            mCurrentStep = 1;
                        }else {
                            tvContent.setText("是否确认到达");
                            imageView.setImageResource(R.mipmap.confirm_arrive);
                            btnConfirm.setText("确认到达");
                            mCurrentStep = 2;
                        }


                        btnLatter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });


                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A location fix is required because every operation call sends
                                // longitude and latitude; without one only a toast is shown.
                                LocationInfo mLocationInfo = DataManager.getInstance().getmLocationInfo();
                                if (mLocationInfo == null) {
                                    showToast("请开启定位权限");
                                    return;
                                }

                                if (info != null){
                                    // 单个运单操作
                                    mModel.operaWayBill(mToken,info.getBatchNumber(),info.getWaybillNumber(),mCurrentStep,mLocationInfo.getLongitude(),mLocationInfo.getLatitude());
                                }else {
                                    // The batch call sends mCurrentStatus as its action value,
                                    // while the single call sends mCurrentStep.
                                    mModel.operaBatch(mToken,mBatchNumber,mCurrentStatus,mLocationInfo.getLongitude(),mLocationInfo.getLatitude());
                                }
                                showProDialogHint();
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }

    /**
     * isBillBack true uploads a receipt and continues with arrival (uploadBillSuccess); false
     * uploads a shipping note and continues with departure (ouploadInvoiceSucces). billNum is the
     * waybill the picture belongs to.
     */
    public void ShowInvoiceConfirmDialog(final String billNum, final boolean isBillBack) {
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_upload_recips)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button button = (Button) view.findViewById(R.id.btn_latter);
                        // Stored in fields rather than locals so that upLoadPicSuccess, called
                        // later by the model, can update this dialog.
                        mBtnUploadInvoicePicConfirm = (Button) view.findViewById(R.id.btn_continue);
                        mIvUploadInvoicePicMask = (ImageView) view.findViewById(R.id.iv_respices_mask);
                        mIvUploadInvoicePic = (ImageView) view.findViewById(R.id.iv_respices);
                        mLlUploadInvoicePic = (LinearLayout) view.findViewById(R.id.ll_upload_pic);
                        TextView tvUploadTips = (TextView) view.findViewById(R.id.tv_upload_tips);
                        TextView tvUploadTitle = (TextView) view.findViewById(R.id.tv_upload_title);

                        if (isBillBack){
                            tvUploadTips.setText(R.string.upload_bill_back);
                            tvUploadTitle.setText("上传回单");
                            mBtnUploadInvoicePicConfirm.setText("确认到达");
                        }else {
                            tvUploadTips.setText(R.string.upload_recips);
                            tvUploadTitle.setText("上传发货单");
                            mBtnUploadInvoicePicConfirm.setText("立即发车");
                        }

                        // Tapping the empty placeholder or the picture mask both lead to the
                        // permission request and then the source picker.
                        mLlUploadInvoicePic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 照相机
                                oppenCamera();
                            }
                        });

                        mIvUploadInvoicePicMask.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                oppenCamera();
                            }
                        });


                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });


                        mBtnUploadInvoicePicConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the presence of a location fix is checked here; the
                                // operation after the upload reads it again and stops silently if
                                // it has gone.
                                if (DataManager.getInstance().getmLocationInfo() == null) {
                                    showToast("请开启定位权限");
                                    return;
                                }

                                showProDialogHint();
                                if (isBillBack){
                                    // The receipt is sent as a status report that carries the
                                    // uploaded picture address.
                                    mModel.upLoadBill(new RequestReportStatus(mToken,billNum,"上传回单","",mLoadPic));
                                }else {
                                    mModel.uploadInvoice(billNum,mLoadPic);
                                }
                                dialog.dismiss();

                            }
                        });

                    }
                })
                .setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }
    /**
     * RxPermissions emits a single true only when all three permissions are granted, so a partial
     * grant shows the toast and the picker does not open.
     */
    private void oppenCamera() {
        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isAllow) throws Exception {
                        if (isAllow) {
                            // 选择图片来源
                            ShowButtomPicDialog();
                        } else {
                            showToast("使用该功能,必须赋予该权限");
                        }
                    }
                });
    }

    /**
     * Bottom sheet for the picture source: the gallery row passes 0 and the capture row passes 1
     * to takePhoto. The model reports back through photoSuccess, photoFail or photoCancel.
     */
    public void ShowButtomPicDialog() {
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_choose_pic)
                .setScreenWidthP(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tvSelectFromGallery = (TextView) view.findViewById(R.id.tv_select_from_gralay);
                        TextView tvSelectFromCapture = (TextView) view.findViewById(R.id.tv_select_from_capture);
                        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                        tvSelectFromGallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mModel.takePhoto(0);
                                dialog.dismiss();
                            }
                        });

                        tvSelectFromCapture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mModel.takePhoto(1);
                                dialog.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy so EventBus holds no reference to a finished activity.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results go to the model, which turns them into the photo callbacks
        // above.
        mModel.onActivityResult(requestCode,resultCode,data);

    }


}
