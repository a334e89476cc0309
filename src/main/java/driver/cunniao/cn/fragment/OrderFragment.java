/*
 * Shows the driver's waybill batches in a paged, pull-to-refresh list split into three tabs, and
 * walks a tapped batch through a contract check, weight entry, photo upload and a status change
 * request. The fragment is the view side of IOrderListModel: requests go out through mModel and
 * come back through the IOrderMainView callbacks, which either update the list or open the next
 * dialog. The chosen batch sits in mCaravanWaybillDto and the weight in mUpLoadWeight, and later
 * callbacks read both, so a dialog must set them before the upload callbacks fire. Picture uploads
 * share mList, mLoadPic and isBackPic between the picker, the upload callback and whichever upload
 * dialog is open. EventBus events and some activity results reload the list.
 */
package driver.cunniao.cn.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import driver.cunniao.cn.BaseFragment;
import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.BindCardStepOneActivity;
import driver.cunniao.cn.activity.OrderDetailActivity;
import driver.cunniao.cn.activity.PreViewPicActivity;
import driver.cunniao.cn.activity.YSXieYiActivity;
import driver.cunniao.cn.adapter.BillBackPicListAdapter;
import driver.cunniao.cn.adapter.MainOrderAdapter;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.TabEntity;
import driver.cunniao.cn.entity.dto.CaravanWaybillDto;
import driver.cunniao.cn.entity.dto.WaybillDto;
import driver.cunniao.cn.entity.event.NewMessageEvent;
import driver.cunniao.cn.entity.event.OperaEvent;
import driver.cunniao.cn.entity.request.RequestMainOrder;
import driver.cunniao.cn.entity.request.RequestReportStatus;
import driver.cunniao.cn.entity.response.IsSignResponse;
import driver.cunniao.cn.entity.response.SetCYHTResponse;
import driver.cunniao.cn.model.IOrderListModel;
import driver.cunniao.cn.model.impl.OrderListModelImp;
import driver.cunniao.cn.utils.ButtonUtils;
import driver.cunniao.cn.utils.JudgeUtil;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.utils.amap.LocationInfo;
import driver.cunniao.cn.utils.hgdp.HdLocationUtil;
import driver.cunniao.cn.view.IOrderMainView;
import driver.cunniao.cn.widget.CustomLoadMoreView;
import driver.cunniao.cn.widget.PointLengthFilter;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds no row data itself: MainOrderAdapter keeps the rows, and the fields below carry state
 * between user taps and the model's asynchronous callbacks.
 */
public class OrderFragment extends BaseFragment implements IOrderMainView {
    private AnimationDrawable mHeadAnimation;
    @BindView(R.id.ctl_title)
    CommonTabLayout mCtlTitle;
    @BindView(R.id.srl_order)
    SmartRefreshLayout mSrlOrder;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.iv_head_fresh)
    ImageView mIvHeadFresh;
    @BindView(R.id.ll_bind)
    LinearLayout llBind;
    @BindView(R.id.tv_go)
    TextView tvGo;

    /**
     * Index of the last tab whose refresh actually started; the tab listener uses it to roll the
     * tab bar back when a new refresh cannot start.
     */
    private int lastPosition;

    private ArrayList<CustomTabEntity> mCustomTabEntities = new ArrayList<>();
    private IOrderListModel mModel;
    private MainOrderAdapter mMainOrderAdapter;
    /**
     * Set only by the load-more listener and cleared in the list callbacks; it tells
     * getOrderListSuccess and operaFail whether to append to the rows or replace them.
     */
    private boolean mIsLoadMore;
    /**
     * Page number sent with each list request: reset to 1 on refresh, raised on load more and
     * lowered again when a load more fails, so the next attempt asks for the same page. Page size
     * stays 10.
     */
    private int mPage = 1;
    private int mSize = 10;
    /**
     * List filter sent as the step of RequestMainOrder; it is the tab index plus one, so the three
     * tabs map to 1, 2 and 3.
     */
    private int mStep = 1;
    private View mEmptyView;

    // 上传发票
    private Button mBtnUploadInvoicePicConfirm;
    /**
     * Views of the single-picture dialog, bound each time ShowInvoiceConfirmDialog builds its view
     * and changed by upLoadPicSuccess when isBackPic is 0.
     */
    private ImageView mIvUploadInvoicePic;
    private ImageView mIvUploadInvoicePicMask;
    private LinearLayout mLlUploadInvoicePic;

    /**
     * URL of the last single picture uploaded; it is sent as the picture when
     * ShowInvoiceConfirmDialog is confirmed.
     */
    private String mLoadPic;
    /**
     * Weight from the last confirm or upload dialog, in tons; each dialog resets it to null when
     * it opens, and the status request converts it with StringUtil.TonToKg.
     */
    private String mUpLoadWeight;
    /**
     * Batch the current action works on; set by the confirm button or reSetOrder and read by every
     * later callback in the action chain.
     */
    private CaravanWaybillDto mCaravanWaybillDto;

    /**
     * Callback for the host, run by the item and confirm clicks instead of acting when the stored
     * editLocation flag is neither 1 nor 2.
     */
    public interface OnPermissionsClickListener {
        void onClick();
    }

    private OnPermissionsClickListener mListener;

    public OrderFragment() {
    }

    /**
     * Takes the listener that the item and confirm clicks call when the stored flag holds them
     * back.
     */
    public OrderFragment(OnPermissionsClickListener listener) {
        mListener = listener;
    }

    /**
     * Starts as an empty dialog so isSetContractSuccess can call isVisible before any contract
     * dialog has been built; ShowQYConfirmDialog replaces it.
     */
    private HowsoDialog ysDialog = new HowsoDialog();

    @Override
    protected View bindView(ViewGroup container) {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_order, container, false);
    }

    @Override
    protected void initView() {
        // EventBus refuses to register the same subscriber twice, so the check keeps this setup
        // from throwing when the fragment is already registered; onDestroy undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The model receives this fragment as its view, and that link is how all the result
        // callbacks below reach it.
        mModel = new OrderListModelImp(getActivity(), this);
        // Frame animation on the header image; each pull-to-refresh starts it and the list
        // callbacks stop it.
        mHeadAnimation = (AnimationDrawable) getResources().getDrawable(
                R.drawable.iv_head_git);
        mIvHeadFresh.setBackground(mHeadAnimation);
        initTab();

        mMainOrderAdapter = new MainOrderAdapter();
        mRvOrder.setLayoutManager(new LinearLayoutManager(mContext));
        mRvOrder.setAdapter(mMainOrderAdapter);
        mMainOrderAdapter.setLoadMoreView(new CustomLoadMoreView());

        mMainOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the click so reSetOrder can replay it; cType 0 marks an item click,
                // which opens the detail page.
                cAdapter = adapter;
                cPosition = position;

                cType = 0;
                // The stored flag decides whether the click goes ahead: 1 or 2 opens the detail
                // page, while any other value, including the default 0, is handed to mListener.
                String no = mContext.getSharedPreferences("editLocation", Context.MODE_PRIVATE)
                        .getString("isNo", "0");
                if(no == null) no = "";
                if(no.equals("1") || no.equals("2")) {
                    CaravanWaybillDto item = (CaravanWaybillDto) adapter.getItem(position);
                    // The detail page is keyed by the first waybill of the batch together with the
                    // batch number and line id.
                    WaybillDto waybillDto = item.getBillList().get(0);
                    Bundle bundle = new Bundle();
                    bundle.putString("billNumber", waybillDto.getWaybillNumber());
                    bundle.putString("batchNumber", item.getBatchNumber());
                    bundle.putString("lineId", item.getLineId());
                    startActivity(OrderDetailActivity.class, bundle);
                } else mListener.onClick();
            }
        });
        // Child clicks: btn_confirm starts the status action for the batch, btn_del asks whether
        // to delete it.
        mMainOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_confirm:
                        cAdapter = adapter;
                        cPosition = position;

                        // cType 1 marks the confirm button, so a replay through reSetOrder
                        // restarts the contract check.
                        cType = 1;
                        String no = mContext.getSharedPreferences("editLocation", Context.MODE_PRIVATE)
                                .getString("isNo", "0");
                        if(no == null) no = "";
                        if(no.equals("1") || no.equals("2")) {
                            CaravanWaybillDto item = (CaravanWaybillDto) adapter.getItem(position);
                            mCaravanWaybillDto = item;
                            // Starts the confirm chain; the answer arrives in
                            // isSetContractSuccess, which reads the mCaravanWaybillDto set just
                            // above.
                            mModel.isSetContract(mCaravanWaybillDto.getLineId(), mCaravanWaybillDto.getBatchNumber());
                        } else mListener.onClick();

                        break;
                    case R.id.btn_del:
                        CaravanWaybillDto item = (CaravanWaybillDto) adapter.getItem(position);
                        // The position is kept so delOrderSuccess can remove the row once the
                        // server confirms the delete.
                        showDelDialog(item.getBatchNumber(), position);
                        break;
                }
            }
        });
        // Link in the bank-card banner: a dialog asks first, its positive button opens the first
        // card-binding screen and its negative button only closes the dialog.
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                builder.setTitle("");
                builder.setMessage("运费将会在绑定银行卡后30分钟内到账");
                builder.setPositiveButton("去绑卡", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(BindCardStepOneActivity.class);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.show();
            }
        });
        mSrlOrder.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always asks for page 1 of the current tab, so getOrderListSuccess
                // replaces the rows.
                showProDialogHint();
                mHeadAnimation.start();
                mPage = 1;
                mModel.getOrderList(new RequestMainOrder(mToken,mStep,mPage,mSize));
            }
        });
        // Passing mRvOrder lets the adapter watch the list scroll and call this listener when the
        // end is reached.
        mMainOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page goes up before the request; operaFail lowers it again on a real failure
                // so the next attempt repeats that page.
                mPage++;
                mIsLoadMore = true;
                mModel.getOrderList(new RequestMainOrder(mToken,mStep,mPage,mSize));
            }
        },mRvOrder);

        // Loads the first page once the view is set up; the empty view set right after shows
        // whenever the row list is empty.
        mSrlOrder.autoRefresh();
        initEmptyView();
    }

    /**
     * Which click reSetOrder replays (0 item, 1 confirm), with the adapter and position it came
     * from.
     */
    private int cType;
    private BaseQuickAdapter cAdapter;
    private int cPosition;
    /**
     * Replays the last recorded item or confirm click without the flag check, so an item or
     * confirm click must have set cAdapter and cPosition first; the batch is read again from the
     * adapter by position.
     */
    public void reSetOrder() {
        if(cType == 1) {
            CaravanWaybillDto item = (CaravanWaybillDto) cAdapter.getItem(cPosition);
            mCaravanWaybillDto = item;
            mModel.isSetContract(mCaravanWaybillDto.getLineId(), mCaravanWaybillDto.getBatchNumber());
        } else {
            CaravanWaybillDto item = (CaravanWaybillDto) cAdapter.getItem(cPosition);
            WaybillDto waybillDto = item.getBillList().get(0);
            Bundle bundle = new Bundle();
            bundle.putString("billNumber", waybillDto.getWaybillNumber());
            bundle.putString("batchNumber", item.getBatchNumber());
            bundle.putString("lineId", item.getLineId());
            startActivity(OrderDetailActivity.class, bundle);
        }
    }

    /**
     * 删除时的弹窗
     */
    private int currentDelPos = -1;

    /**
     * Builds the question dialog from the shared info layout; confirming sends deleteByDriver with
     * the batch number, and the answer lands in delOrderSuccess.
     */
    public void showDelDialog(String mId, int pos) {
        currentDelPos = pos;
        HowsoDialog howsoDialog = new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_info_old)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button btn_latter = view.findViewById(R.id.btn_latter);
                        Button btn_confirm = view.findViewById(R.id.btn_confirm);
                        TextView tv_content = view.findViewById(R.id.tv_dg_content);
                        btn_confirm.setText("确定");
                        tv_content.setText("是否删除该运单");
                        btn_latter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes at once; the row leaves the list only when
                                // delOrderSuccess reports success.
                                mModel.deleteByDriver(mId);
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
     * 操作运单状态
     */
    private void operaBillState() {
        // Every branch below works on the first waybill of the batch.
        final WaybillDto waybillDto = mCaravanWaybillDto.getBillList().get(0);
        // Missing flags default to 1, so the equals("2") checks in the upload dialogs always have
        // a value to compare.
        if (mCaravanWaybillDto.getIsUnloadingWeight() == null) {
            mCaravanWaybillDto.setIsUnloadingWeight("1");
        }
        if (mCaravanWaybillDto.getIsLoadingWeight() == null) {
            mCaravanWaybillDto.setIsLoadingWeight("1");
        }
        // Branches are tried in order and only the first match runs: status 0 without a customer
        // evaluation opens the evaluation dialog; type 2, dispatchBill 0, status 1 and no load
        // picture opens the single delivery-note upload; status 2 with a receipt expected but not
        // yet given opens the multi-picture receipt upload; anything else opens the plain confirm
        // dialog.
        if (Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus()) == 0 && StringUtil.isBlank(mCaravanWaybillDto.getEvaluateCustomerState())) {
            //售后评价
            JudgeUtil.getInstance().ShowJudgeDialog(mContext, waybillDto.getWaybillNumber());
        } else if (mCaravanWaybillDto.getType() == 2 && mCaravanWaybillDto.getDispatchBill() == 0
                && Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus()) == 1 && StringUtil.isBlank(mCaravanWaybillDto.getLoadPic())) {
            //可重发小票
            ShowInvoiceConfirmDialog(waybillDto, false, mCaravanWaybillDto);
        } else if (Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus()) == 2 && "有回单".equals(waybillDto.getHasReceipt()) && !"1".equals(waybillDto.getIsReceipt())) {
            // 送达，需要上传回单
            ShowBillBackConfirmDialog(waybillDto, true, mCaravanWaybillDto);
        } else ShowConfirmPicDialog(mCaravanWaybillDto);
    }

    /**
     * 显示确认拍照的弹窗（相册和拍照）
     *
     * @param isBillBack 是否是交货单（false 为小票）
     */
    public void ShowBillBackConfirmDialog(final WaybillDto waybill, final boolean isBillBack, final CaravanWaybillDto mCaravanWaybillDto) {
        // Clears the weight left by an earlier dialog and starts a fresh picture list, which
        // upLoadPicSuccess fills while isBackPic is 1.
        mUpLoadWeight = null;
        mList = new ArrayList<>();
        HowsoDialog ysDialog = new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_upload_back)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        final LinearLayout ll_weight = view.findViewById(R.id.ll_weight);
                        final EditText et_weight = view.findViewById(R.id.et_weight);
                        mRvPic = view.findViewById(R.id.rv_pic);
                        et_weight.setFilters(new InputFilter[]{new PointLengthFilter(5)});
                        final TextView tv_weigt_text = view.findViewById(R.id.tv_weigt_text);

                        Button btn_latter = view.findViewById(R.id.btn_latter);
                        mBtnUploadInvoicePicConfirm = view.findViewById(R.id.btn_continue);
                        TextView tv_upload_tips = view.findViewById(R.id.tv_upload_tips);
                        // A new adapter for each dialog; initFootView attaches the add-picture
                        // footer to it, so the adapter has to exist before that call.
                        mPicAdapter = new BillBackPicListAdapter();
                        initFootView();
                        mRvPic.setLayoutManager(new GridLayoutManager(mContext, 2));
                        mRvPic.setAdapter(mPicAdapter);
                        mPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("can_edit",false);
                                // Opens the preview read-only at the tapped picture; its result
                                // comes back through onActivityResult under
                                // PIC_DELET_REQUEST_CODE.
                                bundle.putStringArrayList("pic_list", (ArrayList<String>) adapter.getData());
                                bundle.putInt("pic_pos", position);
                                startActivityForResult(PreViewPicActivity.class, bundle, Constants.PIC_DELET_REQUEST_CODE);
                            }
                        });
                        mPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.iv_del:
                                        // The list holds at most 5 pictures and the footer is
                                        // removed at 5, so deleting from a full list puts the
                                        // footer back first. Removing the last picture disables
                                        // the confirm button.
                                        if (mList.size() == 5) {
                                            mPicAdapter.addFooterView(footView);
                                        }
                                        mList.remove(position);
                                        if (mList.size() == 0) {
                                            mBtnUploadInvoicePicConfirm.setEnabled(false);
                                        }
                                        mPicAdapter.setNewData(mList);
                                        break;
                                }
                            }
                        });
                        // isBillBack picks the texts: true for the arrival receipt, false for the
                        // departure note.
                        if (isBillBack) {
                            tv_upload_tips.setText(R.string.upload_bill_back);
                            mBtnUploadInvoicePicConfirm.setText("确认到达");
                        } else {
                            tv_upload_tips.setText(R.string.upload_recips);
                            mBtnUploadInvoicePicConfirm.setText("立即发车");
                        }
                        // Weight rules for billing rule 1, applied in order so a later match
                        // overwrites the label and value of an earlier one. Example: a receipt at
                        // status 2 with basis 1 shows the unloading weight from the first check,
                        // and no later check matches.
                        if (waybill.getBillingRules() == 1) {
                            if (isBillBack && waybill.getSettleWeightBasis() != 2) {
                                ll_weight.setVisibility(View.VISIBLE);
                                tv_weigt_text.setText("卸货重量");
                                et_weight.setText(StringUtil.kgToTon(waybill.getUnloadingWeight()));
                            }
                            if (!isBillBack && waybill.getSettleWeightBasis() != 1) {
                                ll_weight.setVisibility(View.VISIBLE);
                                tv_weigt_text.setText("发货重量");
                                et_weight.setText(StringUtil.kgToTon(waybill.getLoadingWeight()));
                            }
                            int batchWaybillStatus = Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus());
                            if (batchWaybillStatus == 1 && mCaravanWaybillDto.getBillingRules() == 1 && (mCaravanWaybillDto.getSettleWeightBasis() == 1) && (mCaravanWaybillDto.getIsLoadingWeight().equals("2"))) {
                                ll_weight.setVisibility(View.VISIBLE);
                                tv_weigt_text.setText("发货重量");
                                et_weight.setText(StringUtil.kgToTon(waybill.getLoadingWeight()));
                            }

                            if (batchWaybillStatus != 1 && mCaravanWaybillDto.getBillingRules() == 1 && (mCaravanWaybillDto.getSettleWeightBasis() == 2) && mCaravanWaybillDto.getIsUnloadingWeight().equals("2")) {
                                ll_weight.setVisibility(View.VISIBLE);
                                tv_weigt_text.setText("卸货重量");
                                et_weight.setText(StringUtil.kgToTon(waybill.getUnloadingWeight()));
                            }
                            // A converted zero written as 0, 0.0 or 0.00 is cleared, so the field
                            // starts empty and the driver has to type a value.
                            if (et_weight.getText().toString().equals("0") || et_weight.getText().toString().equals("0.00") || et_weight.getText().toString().equals("0.0")) {
                                et_weight.setText("");
                            }
                        }
                        btn_latter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // The continue button both checks the input and uploads; the receipt
                        // upload then continues in uploadBillSuccess.
                        mBtnUploadInvoicePicConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Validation repeats the four display conditions, so a weight is
                                // required exactly where one of them showed the field; each
                                // failure shows the 0.5 to 99.99999 range with the field's label
                                // and leaves the dialog open.
                                if (waybill.getBillingRules() == 1) {//按量
                                    mUpLoadWeight = et_weight.getText().toString();
                                    if (isBillBack && (waybill.getSettleWeightBasis() != 2)) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tv_weigt_text.getText().toString());
                                            return;
                                        }
                                    }
                                    if (!isBillBack && (waybill.getSettleWeightBasis() != 1)) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tv_weigt_text.getText().toString());
                                            return;
                                        }
                                    }
                                    int batchWaybillStatus = Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus());
                                    if (batchWaybillStatus == 1 && mCaravanWaybillDto.getBillingRules() == 1 && (mCaravanWaybillDto.getSettleWeightBasis() == 1) && mCaravanWaybillDto.getIsLoadingWeight().equals("2")) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tv_weigt_text.getText().toString());
                                            return;
                                        }
                                    }
                                    if (batchWaybillStatus != 1 && mCaravanWaybillDto.getBillingRules() == 1 && (mCaravanWaybillDto.getSettleWeightBasis() == 2) && mCaravanWaybillDto.getIsUnloadingWeight().equals("2")) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tv_weigt_text.getText().toString());
                                            return;
                                        }
                                    }
                                }
                                // The status update in uploadBillSuccess needs a location, so the
                                // upload is refused before anything is sent.
                                if (DataManager.getInstance().getmLocationInfo() == null) {
                                    showToast("请开启定位权限");
                                    return;
                                }
                                showProDialogHint();

                                // Joins the picture URLs with @-@; for example a, b and c become
                                // a@-@b@-@c. At least one picture must be in mList.
                                StringBuilder pic = new StringBuilder(mList.get(0));
                                for (int i = 1; i < mList.size(); i++) {
                                    pic.append("@-@" + mList.get(i));
                                }
                                // A rapid second tap of the same button skips the request; the
                                // dialog closes either way.
                                if (!ButtonUtils.isFastDoubleClick(R.id.btn_continue)) {
                                    mModel.upLoadBill(new RequestReportStatus(mToken, waybill.getWaybillNumber(), "上传回单", "", pic.toString()));
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                }).setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }


    private View footView;

    /**
     * Inflates the add-picture cell and sets it as the adapter footer; tapping it marks the next
     * upload as a receipt picture (isBackPic 1) before asking for camera access.
     * setFooterViewAsFlow places the footer in the grid like an item.
     */
    private void initFootView() {
        footView = LayoutInflater.from(mContext).inflate(R.layout.item_upload_back_pic, (ViewGroup) mRvPic.getParent(), false);
        LinearLayout ll_upload_pic = footView.findViewById(R.id.ll_upload_pic);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBackPic = 1;
                oppenCamera();
            }
        });
        mPicAdapter.setFooterView(footView);
        mPicAdapter.setFooterViewAsFlow(true);
    }

    private BillBackPicListAdapter mPicAdapter;
    private RecyclerView mRvPic;

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The adapter shows this view whenever the row list is empty, for example after operaFail
     * clears it on a no-data answer.
     */
    private void initEmptyView() {
        mEmptyView = getLayoutInflater().inflate(R.layout.item_load_empty, (ViewGroup) mRvOrder.getParent(), false);
        ImageView iv_empty = mEmptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = mEmptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.image_zwyd);
        tv_empty.setText(R.string.bill_empty);
        mMainOrderAdapter.setEmptyView(mEmptyView);
    }

    /**
     * Tabs map to steps 1, 2 and 3 by index.
     */
    private void initTab() {
        mCustomTabEntities.add(new TabEntity("进行中"));
        mCustomTabEntities.add(new TabEntity("已完成"));
        mCustomTabEntities.add(new TabEntity("全部"));
        mCtlTitle.setTabData(mCustomTabEntities);
        mCtlTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mStep = position + 1;
                showProDialogHint();
                // autoRefresh returns false when a refresh cannot start, for example while one is
                // still running; then the step and tab roll back. Example: on tab 0 the driver
                // picks tab 2 during a refresh, so mStep returns to 1 and tab 0 is selected again.
                boolean isFresh = mSrlOrder.autoRefresh();
                if (!isFresh) {
                    hideProDialogHint();
                    mStep = lastPosition + 1;
                    mCtlTitle.setCurrentTab(lastPosition);
                    Log.d("zheli", "isFresh=" + isFresh);
                } else {
                    lastPosition = position;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * A new-message event reloads the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMsg(NewMessageEvent event) {
        mSrlOrder.autoRefresh();
    }

    /**
     * opreaSucces posts this event itself, so a finished status change reloads the list as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(OperaEvent event) {
        mSrlOrder.autoRefresh();
    }

    /**
     * Load-more results are appended and end the footer's loading state; any other result replaces
     * the rows and ends the header animation and the pull-to-refresh.
     */
    @Override
    public void getOrderListSuccess(List<CaravanWaybillDto> caravanWaybillDto) {
        hideProDialogHint();
        if (mIsLoadMore) {
            mMainOrderAdapter.addData(caravanWaybillDto);
            mIsLoadMore = false;
            mMainOrderAdapter.loadMoreComplete();
        } else {
            mMainOrderAdapter.setNewData(caravanWaybillDto);
            mHeadAnimation.stop();
            mSrlOrder.finishRefresh();
        }
    }

    @Override
    public void getOrderListSuccess(List<CaravanWaybillDto> caravanWaybillDto, String msg) {
        hideProDialogHint();
        if (mIsLoadMore) {
            mMainOrderAdapter.addData(caravanWaybillDto);
            mIsLoadMore = false;
            mMainOrderAdapter.loadMoreComplete();
        } else {
            if (msg != null) {
                if(msg.contains("请及时绑定银行卡收款")) llBind.setVisibility(View.VISIBLE);
                else llBind.setVisibility(View.GONE);
            }


            mMainOrderAdapter.setNewData(caravanWaybillDto);
            mHeadAnimation.stop();
            mSrlOrder.finishRefresh();
        }
    }

    /**
     * Message-only variant; the list stays as it is.
     */
    @Override
    public void getOrderListSuccess(String msg) {

    }

    /**
     * NONEDATA counts as an empty answer, not an error: it ends load more, or clears the rows so
     * the empty view shows. Other codes undo the page step of a failed load more and show the
     * message.
     */
    @Override
    public void operaFail(int code, String errorMsg) {
        hideProDialogHint();
        if (code != Constants.NONEDATA) {
            if (mIsLoadMore) {
                mMainOrderAdapter.loadMoreFail();
                mPage--;
                mIsLoadMore = false;
            }
            showToast(errorMsg);
        } else {
            if (mIsLoadMore) {
                mMainOrderAdapter.loadMoreEnd();
                mIsLoadMore = false;
            } else
                mMainOrderAdapter.setNewData(null);
        }
        // The animation runs only during a pull-to-refresh, so the refresh is ended only in that
        // case.
        if (mHeadAnimation.isRunning()) {
            mHeadAnimation.stop();
            mSrlOrder.finishRefresh();
        }
    }

    /**
     * Called after a status change succeeds: it starts or stops location reporting for the batch
     * through upLoadBill, then posts OperaEvent, which reloads the list.
     */
    @Override
    public void opreaSucces() {
        hideProDialogHint();
        if (mCaravanWaybillDto != null) {
            upLoadBill(mCaravanWaybillDto);
        }
        EventBus.getDefault().post(new OperaEvent(true));
    }

    @Override
    public void photoSuccess(String imageUrl) {
        showProDialogHint();
        mModel.upLoadPic(imageUrl);
    }

    /**
     * Failures and cancels of the photo step only show a toast; the open upload dialog stays as it
     * is.
     */
    @Override
    public void photoFail(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void photoCancel() {
        showToast("您取消操作");
    }

    //开始上传返回照片
    @Override
    public void upLoadPicSuccess(String imageUrl) {
        hideProDialogHint();
        // Any successful upload enables the confirm button of the open upload dialog.
        mBtnUploadInvoicePicConfirm.setEnabled(true);
        // isBackPic, set by whichever view opened the camera, picks the target: 1 adds to the
        // receipt list and removes the add footer at 5 pictures, 0 shows the single picture and
        // keeps its URL in mLoadPic.
        if (isBackPic == 1) {
            mList.add(imageUrl);
            mPicAdapter.setNewData(mList);
            if (mList.size() == 5) {
                mPicAdapter.removeFooterView(footView);
            }
        } else {
            mIvUploadInvoicePicMask.setVisibility(View.VISIBLE);
            mIvUploadInvoicePic.setVisibility(View.VISIBLE);
            mLlUploadInvoicePic.setVisibility(View.GONE);
            // Glide loads a one-tenth-size thumbnail first while the full image comes in.
            Glide.with(mContext).load(imageUrl).thumbnail(0.1f).into(mIvUploadInvoicePic);
            mLoadPic = imageUrl;
        }
    }

    @Override
    public void ouploadInvoiceSucces() {
        LocationInfo locationInfo = DataManager.getInstance().getmLocationInfo();
        if (locationInfo == null)
            return;
        mModel.operaBatch(mToken,
                mCaravanWaybillDto.getBatchNumber(),
                Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus()), StringUtil.TonToKg(mUpLoadWeight), locationInfo.getLongitude(), locationInfo.getLatitude()
                , mCaravanWaybillDto.getBillList().get(0).getWaybillNumber());
    }


    @Override
    public void intransitWaybill() {
        hideProDialogHint();
        operaBillState();
    }

    @Override
    public void uploadBillSuccess() {
        LocationInfo locationInfo = DataManager.getInstance().getmLocationInfo();
        if (locationInfo == null)
            return;
        mModel.operaBatch(mToken,
                mCaravanWaybillDto.getBatchNumber(),
                Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus()), StringUtil.TonToKg(mUpLoadWeight), locationInfo.getLongitude(), locationInfo.getLatitude()
                , mCaravanWaybillDto.getBillList().get(0).getWaybillNumber());
    }

    @Override
    public void delOrderSuccess() {
        if (currentDelPos != -1) {
            mMainOrderAdapter.remove(currentDelPos);
            mMainOrderAdapter.notifyDataSetChanged();
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        }
    }

    //判断是否是签约正常的司机,若正常则签物流运输合同，否则弹框之后再签
    @Override
    public void isSetContractSuccess(SetCYHTResponse.Data response) {
        if (response != null) {
            if (response.getCode() == 0) {
                if (response.getSetting().equals("1")) {    //签约状态正常
                    if (mCaravanWaybillDto.getIsSignStatus().equals("1")) {
                        int batchStatus = Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus());
                        if (batchStatus == 1 && mCaravanWaybillDto.getBillList() != null && mCaravanWaybillDto.getBillList().size() > 0) {
                            showProDialogHint();
                            mModel.getIntransitWaybill(mCaravanWaybillDto.getBillList().get(0).getWaybillNumber());
                        } else {
                            operaBillState();
                        }
                    } else {
                        // Keeps a second contract dialog from stacking on one already showing.
                        if (!ysDialog.isVisible()) {
                            ShowQYConfirmDialog();
                        }
                    }
                } else {    //签约状态异常，弹框后再签约
                    int batchStatus = Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus());
                    if (batchStatus == 1 && mCaravanWaybillDto.getBillList() != null && mCaravanWaybillDto.getBillList().size() > 0) {
                        showProDialogHint();
                        mModel.getIntransitWaybill(mCaravanWaybillDto.getBillList().get(0).getWaybillNumber());
                    } else {
                        operaBillState();
                    }
                }
            } else {    //查询异常
                int batchStatus = Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus());
                if (batchStatus == 1 && mCaravanWaybillDto.getBillList() != null && mCaravanWaybillDto.getBillList().size() > 0) {
                    showProDialogHint();
                    mModel.getIntransitWaybill(mCaravanWaybillDto.getBillList().get(0).getWaybillNumber());
                } else {
                    operaBillState();
                }
            }
        }

    }

    //返回签约的链接
    @Override
    public void carriageContractSuccess(IsSignResponse.Data response) {
        // On code 0 opens the signing page with the returned URL and the batch number as id;
        // otherwise shows the server message.
        if (response != null) {
            if (response.getCode()==0) {
                Intent intent = new Intent(getContext(),YSXieYiActivity.class);
                intent.putExtra("url",response.getUrl());
                intent.putExtra("id",mCaravanWaybillDto.getBatchNumber());
                startActivity(intent);
            }else {
                Toast.makeText(getContext(),response.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void ShowQYConfirmDialog() {
        // The dialog goes into the field so isSetContractSuccess can see whether it is showing;
        // the close icon and the go button both dismiss it, and go asks for the signing link
        // answered in carriageContractSuccess.
        ysDialog = new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_xieyi)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        ImageView iv_close = view.findViewById(R.id.iv_close);
                        TextView tv_dialog_tips = view.findViewById(R.id.tv_dialog_tips);
                        RelativeLayout rl_go = view.findViewById(R.id.rl_go);
                        tv_dialog_tips.setText("请签署货物运输合同");
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ysDialog.dismiss();
                            }
                        });
                        rl_go.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ysDialog.dismiss();
                                mModel.carriageContract(mCaravanWaybillDto.getBatchNumber());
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
     * 确认送达或者卸货 | 发车和取货
     */
    public void ShowConfirmPicDialog(final CaravanWaybillDto info) {
        // Status 1 makes this a departure confirmation and any other status an arrival
        // confirmation; the labels, icon and which weight is shown follow from that.
        mUpLoadWeight = null;
        HowsoDialog ysDialog = new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_confirm_order)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button btn_latter = view.findViewById(R.id.btn_latter);
                        Button btn_confirm = view.findViewById(R.id.btn_confirm);
                        ImageView iv_icon = view.findViewById(R.id.iv_icon);
                        final LinearLayout ll_weight = view.findViewById(R.id.ll_weight);
                        final EditText et_weight = view.findViewById(R.id.et_weight);
                        et_weight.setFilters(new InputFilter[]{new PointLengthFilter(5)});
                        TextView tv_dg_content = view.findViewById(R.id.tv_dg_content);
                        TextView tv_weigt_text = view.findViewById(R.id.tv_weigt_text);
                        // Records whether any branch showed the weight field; on confirm the
                        // weight is checked only if it did and the billing rule is 1.
                        boolean isShowWeight = false;
                        int st = Integer.parseInt(info.getBatchWaybillStatus());
                        if (st == 1) {
                            tv_dg_content.setText("是否确认发车");
                            iv_icon.setImageResource(R.mipmap.start_car);
                            btn_confirm.setText("确认发车");
                        } else {
                            tv_dg_content.setText("是否确认到达");
                            iv_icon.setImageResource(R.mipmap.confirm_arrive);
                            btn_confirm.setText("确认到达");
                        }
                        // A non-blank damage rule always shows the weight: loading weight at
                        // status 1, unloading weight otherwise.
                        if (!StringUtil.isBlank(info.getDamageCargoRules())) {
                            ll_weight.setVisibility(View.VISIBLE);
                            isShowWeight = true;
                            if (st == 1) {
                                tv_weigt_text.setText("发货重量");
                                et_weight.setText(StringUtil.kgToTon(info.getLoadingWeight()));
                            } else {
                                tv_weigt_text.setText("卸货重量");
                                et_weight.setText(StringUtil.kgToTon(info.getUnloadingWeight()));
                            }
                        } else {
                            // Without a damage rule only billing rule 1 can show a weight, and
                            // only the first matching branch applies.
                            if (info.getBillingRules() == 1) {
                                if (info.getIsUnloadingWeight() == null) {
                                    info.setIsUnloadingWeight("1");
                                }
                                if (info.getIsLoadingWeight() == null) {
                                    info.setIsLoadingWeight("1");
                                }
                                if (st != 1 && (2) == info.getSettleWeightBasis() && info.getIsUnloadingWeight().equals("2")) {
                                    ll_weight.setVisibility(View.VISIBLE);
                                    isShowWeight = true;
                                    tv_weigt_text.setText("卸货重量");
                                    et_weight.setText(StringUtil.kgToTon(info.getUnloadingWeight()));
                                } else if (st == 1 && (1) == info.getSettleWeightBasis() && info.getIsLoadingWeight().equals("2")) {
                                    ll_weight.setVisibility(View.VISIBLE);
                                    isShowWeight = true;
                                    tv_weigt_text.setText("发货重量");
                                    et_weight.setText(StringUtil.kgToTon(info.getLoadingWeight()));
                                } else if ((st == 1 && ((2) == info.getSettleWeightBasis() || (3) == info.getSettleWeightBasis() || (4) == info.getSettleWeightBasis()))) {
                                    ll_weight.setVisibility(View.VISIBLE);
                                    isShowWeight = true;
                                    tv_weigt_text.setText("发货重量");
                                    et_weight.setText(StringUtil.kgToTon(info.getLoadingWeight()));
                                } else if ((st == 2 && (1) == info.getSettleWeightBasis()) || (3) == info.getSettleWeightBasis()||(4) == info.getSettleWeightBasis()) {
                                    ll_weight.setVisibility(View.VISIBLE);
                                    isShowWeight = true;
                                    tv_weigt_text.setText("卸货重量");
                                    et_weight.setText(StringUtil.kgToTon(info.getUnloadingWeight()));
                                }
                            }
                        }
                        btn_latter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        if (et_weight.getText().toString().equals("0") || et_weight.getText().toString().equals("0.00") || et_weight.getText().toString().equals("0.0")) {
                            et_weight.setText("");
                        }
                        // Presets the weight from the batch so a confirm without the field still
                        // sends one; when both weights exist the unloading weight wins. The preset
                        // uses KgToTon and the request turns it back with TonToKg.
                        if (info.getLoadingWeight() != null && !info.getLoadingWeight().equals("")) {
                            mUpLoadWeight = StringUtil.KgToTon(info.getLoadingWeight());
                        }
                        if (info.getUnloadingWeight() != null && !info.getUnloadingWeight().equals("")) {
                            mUpLoadWeight = StringUtil.KgToTon(info.getUnloadingWeight());
                        }
                        final boolean finalIsShowWeight = isShowWeight;
                        btn_confirm.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // When the field is shown under billing rule 1, the typed value
                                // replaces the preset and must pass checkWeight.
                                if (info.getBillingRules() == 1 && finalIsShowWeight) {
                                    mUpLoadWeight = et_weight.getText().toString();
                                    if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                        showToast("请填写大于等于0.5、小于等于99.99999的" + tv_weigt_text.getText().toString());
                                        return;
                                    }
                                }

                                LocationInfo locationInfo = DataManager.getInstance().getmLocationInfo();
                                if (locationInfo == null) {
                                    showToast("请开启定位权限");
                                    return;
                                }
                                // The waybill number is read from the field mCaravanWaybillDto,
                                // and operaBillState passes that same object in as info; success
                                // arrives in opreaSucces.
                                mModel.operaBatch(mToken,
                                        info.getBatchNumber(),
                                        Integer.parseInt(info.getBatchWaybillStatus()), StringUtil.TonToKg(mUpLoadWeight), locationInfo.getLongitude(), locationInfo.getLatitude()
                                        , mCaravanWaybillDto.getBillList().get(0).getWaybillNumber());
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
     * Accepts 0.5 to 99.99999 inclusive after StringUtil.formatStringTo0; for example 0.4 fails,
     * 0.5 and 12 pass, 100 fails.
     */
    private boolean checkWeight(String volum) {
        double dVolum = Double.valueOf(StringUtil.formatStringTo0(volum));
        if (dVolum >= 0.5 && dVolum <= 99.99999) {
            return true;
        }
        return false;
    }

    /**
     * Returns true without looking at the weight when there is no damage rule and either basis 1
     * at status 1 or basis 2 at any other status; otherwise mUpLoadWeight must pass checkWeight.
     * Example: blank damage rule, basis 2, status 2 gives true even with no weight.
     */
    private boolean judegeWeidet(CaravanWaybillDto info) {
        int st = Integer.parseInt(info.getBatchWaybillStatus());
        //是否存在货损货差
        if (StringUtil.isBlank(info.getDamageCargoRules())
                && ((1 == info.getSettleWeightBasis() && st == 1)
                || (2 == info.getSettleWeightBasis() && st != 1))
        ) {
            return true;
        }
        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the first waybill, if any, to describe the trip as province, city and area for start
     * and end. Status 1 starts location reporting for that waybill through HdLocationUtil and
     * status 2 stops it; other statuses and an empty bill list do nothing.
     */
    private void upLoadBill(CaravanWaybillDto res) {
        int batchStatus = Integer.parseInt(res.getBatchWaybillStatus());
        WaybillDto waybillDto = null;

        if (res.getBillList() != null && res.getBillList().size() > 0) {
            waybillDto = res.getBillList().get(0);
        }

        if (waybillDto != null) {

            String start = waybillDto.getSendProvince() + waybillDto.getSendCity() +
                    waybillDto.getSendArea();
            String end = waybillDto.getReceiveProvince() + waybillDto.getReceiveCity() +
                    waybillDto.getReceiveArea();

            if (batchStatus == 1) {
                HdLocationUtil.getInstance(mContext).startOrder(
                        waybillDto.getWaybillNumber(),
                        start, end, waybillDto.getSettleCenterName(), waybillDto.getCarNumber()
                );
            }

            if (batchStatus == 2) {
                HdLocationUtil.getInstance(mContext).
                        stopOrder(
                                waybillDto.getWaybillNumber(),
                                start, end,
                                waybillDto.getSettleCenterName(), waybillDto.getCarNumber());
            }
        }


    }

    /**
     * Single-picture upload: with isBillBack false, as operaBillState calls it, it uploads a
     * delivery note and waits for ouploadInvoiceSucces; with true it uploads a receipt and waits
     * for uploadBillSuccess. Inside this method the parameter mCaravanWaybillDto shadows the
     * field.
     */
    public void ShowInvoiceConfirmDialog(final WaybillDto waybill, final boolean isBillBack, CaravanWaybillDto mCaravanWaybillDto) {
        mUpLoadWeight = null;
        HowsoDialog ysDialog = new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_upload_recips)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {

                        final LinearLayout ll_weight = view.findViewById(R.id.ll_weight);
                        final EditText et_weight = view.findViewById(R.id.et_weight);
                        et_weight.setFilters(new InputFilter[]{new PointLengthFilter(5)});
                        TextView tv_dg_content = view.findViewById(R.id.tv_dg_content);
                        final TextView tv_weigt_text = view.findViewById(R.id.tv_weigt_text);


                        Button btn_latter = view.findViewById(R.id.btn_latter);
                        mBtnUploadInvoicePicConfirm = view.findViewById(R.id.btn_continue);
                        mIvUploadInvoicePicMask = view.findViewById(R.id.iv_respices_mask);
                        mIvUploadInvoicePic = view.findViewById(R.id.iv_respices);
                        // These views are kept in fields because upLoadPicSuccess swaps the upload
                        // prompt for the preview once the picture arrives.
                        mLlUploadInvoicePic = view.findViewById(R.id.ll_upload_pic);
                        TextView tv_upload_tips = view.findViewById(R.id.tv_upload_tips); //回单描述
                        TextView tv_upload_title = view.findViewById(R.id.tv_upload_title); //回单标题
                        if (isBillBack) {
                            tv_upload_tips.setText(R.string.upload_bill_back);
                            tv_upload_title.setText("上传回单");
                            mBtnUploadInvoicePicConfirm.setText("确认到达");
                        } else {
                            tv_upload_tips.setText(R.string.upload_recips);
                            tv_upload_title.setText("上传发货单");
                            mBtnUploadInvoicePicConfirm.setText("立即发车");
                        }

                        // Same weight rules and order as in ShowBillBackConfirmDialog, with later
                        // matches overwriting earlier ones.
                        if (waybill.getBillingRules() == 1) {
                            if (isBillBack && (waybill.getSettleWeightBasis() != 2)) {
                                ll_weight.setVisibility(View.VISIBLE);
                                tv_weigt_text.setText("卸货重量");
                                et_weight.setText(StringUtil.kgToTon(waybill.getUnloadingWeight()));
                            }
                            if (!isBillBack && (waybill.getSettleWeightBasis() != 1)) {
                                ll_weight.setVisibility(View.VISIBLE);
                                tv_weigt_text.setText("发货重量");
                                et_weight.setText(StringUtil.kgToTon(waybill.getLoadingWeight()));
                            }
                            int batchWaybillStatus = Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus());
                            if (batchWaybillStatus == 1 && mCaravanWaybillDto.getBillingRules() == 1 && (mCaravanWaybillDto.getSettleWeightBasis() == 1) && mCaravanWaybillDto.getIsLoadingWeight().equals("2")) {
                                ll_weight.setVisibility(View.VISIBLE);
                                tv_weigt_text.setText("发货重量");
                                et_weight.setText(StringUtil.kgToTon(waybill.getLoadingWeight()));
                            }

                            if (batchWaybillStatus != 1 && mCaravanWaybillDto.getBillingRules() == 1 && (mCaravanWaybillDto.getSettleWeightBasis() == 2) && mCaravanWaybillDto.getIsUnloadingWeight().equals("2")) {
                                ll_weight.setVisibility(View.VISIBLE);
                                tv_weigt_text.setText("卸货重量");
                                et_weight.setText(StringUtil.kgToTon(waybill.getUnloadingWeight()));
                            }
                            if (et_weight.getText().toString().equals("0") || et_weight.getText().toString().equals("0.00") || et_weight.getText().toString().equals("0.0")) {
                                et_weight.setText("");
                            }
                        }
                        // Both the empty prompt and the mask over a chosen picture open the camera
                        // with isBackPic 0, so a new picture replaces the old one.
                        mLlUploadInvoicePic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isBackPic = 0;
                                oppenCamera();
                            }
                        });
                        mIvUploadInvoicePicMask.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isBackPic = 0;
                                oppenCamera();
                            }
                        });
                        btn_latter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        mBtnUploadInvoicePicConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same validation as the multi-picture dialog: the weight is
                                // required exactly where it was shown.
                                if (waybill.getBillingRules() == 1) {//按量
                                    mUpLoadWeight = et_weight.getText().toString();
                                    if (isBillBack && (waybill.getSettleWeightBasis() != 2)) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tv_weigt_text.getText().toString());
                                            return;
                                        }
                                    }
                                    if (!isBillBack && (waybill.getSettleWeightBasis() != 1)) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tv_weigt_text.getText().toString());
                                            return;
                                        }
                                    }
                                    int batchWaybillStatus = Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus());
                                    if (batchWaybillStatus == 1 && mCaravanWaybillDto.getBillingRules() == 1 && (mCaravanWaybillDto.getSettleWeightBasis() == 1) && mCaravanWaybillDto.getIsLoadingWeight().equals("2")) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tv_weigt_text.getText().toString());
                                            return;
                                        }
                                    }
                                    if (batchWaybillStatus != 1 && mCaravanWaybillDto.getBillingRules() == 1 && (mCaravanWaybillDto.getSettleWeightBasis() == 2) && mCaravanWaybillDto.getIsUnloadingWeight().equals("2")) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tv_weigt_text.getText().toString());
                                            return;
                                        }
                                    }
                                }
                                if (DataManager.getInstance().getmLocationInfo() == null) {
                                    showToast("请开启定位权限");
                                    return;
                                }
                                showProDialogHint();
                                // Both paths send mLoadPic, the URL from the last single-picture
                                // upload.
                                if (isBillBack) {
                                    mModel.upLoadBill(new RequestReportStatus(mToken, waybill.getWaybillNumber(), "上传回单", "", mLoadPic));
                                } else {
                                    mModel.uploadInvoice(waybill.getWaybillNumber(), mLoadPic);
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
     * Set before each camera request and read in upLoadPicSuccess to route the uploaded URL.
     */
    private int isBackPic = 0; // 0 表示小票，1 表示返回单
    /**
     * Set when the permission request is refused; after that, taps in this fragment only show a
     * toast and do not ask again.
     */
    private boolean isNo = false;
    private void oppenCamera() {
        if (isNo) {
            showToast("已拒绝权限，该功能不可用");
            return;
        }


        // Camera and both storage permissions are asked for together; the single Boolean is true
        // only if all are granted, and then the gallery or camera sheet opens.
        mRxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {

                            isNo = false;
                            ShowButtomPicDialog();
                        } else {
                            isNo = true;
                            showToast("使用该功能,必须赋予该权限");

                        }
                    }
                });
    }

    /**
     * Receipt picture URLs for the open multi-picture dialog, at most 5; ShowBillBackConfirmDialog
     * starts a new list each time it opens.
     */
    private List<String> mList;

    /**
     * Bottom sheet for the photo source: the gallery item calls takePhoto(0) and the capture item
     * takePhoto(1); results come back through photoSuccess, photoFail or photoCancel.
     */
    public void ShowButtomPicDialog() {
        HowsoDialog pickerDialog = new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_choose_pic)
                .setScreenWidthP(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_gralay = view.findViewById(R.id.tv_select_from_gralay);
                        TextView tv_capture = view.findViewById(R.id.tv_select_from_capture);
                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

                        tv_gralay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mModel.takePhoto(0);
                                dialog.dismiss();
                            }
                        });
                        tv_capture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mModel.takePhoto(1);
                                dialog.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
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
        // Pairs with the registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the model first; the result codes below then decide only whether to
        // reload the list.
        mModel.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Result code 1001 reloads only when the returned extras hold isScan equal to yes;
            // 1002 always reloads.
            case 1001:
                String isScan = data.getExtras().getString("isScan");
                if (isScan != null && isScan.equals("yes")) {
                    mSrlOrder.autoRefresh();
                }
                break;
            case 1002:
                mSrlOrder.autoRefresh();
                break;
        }
    }
}
