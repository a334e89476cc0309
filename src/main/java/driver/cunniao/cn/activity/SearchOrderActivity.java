/*
 * Lists waybill batches for a date range the user picks and lets the driver depart, arrive, delete
 * or upload pictures for a batch from that list. The activity passes itself to an IOrderListModel
 * as both context and view, so every request it makes comes back through the IOrderMainView
 * callbacks below. A confirm tap stores the chosen batch in mCaravanWaybillDto. operaBillState
 * then picks an evaluation, invoice, receipt or plain confirmation dialog. Upload callbacks chain
 * to operaBatch with the typed weight and the current location. Success starts or stops location
 * tracking and posts an OperaEvent, which reloads the list from page one. Dialogs, callbacks and
 * camera flow share mCaravanWaybillDto, mUpLoadWeight, mList, mLoadPic and isBackPic, so only one
 * operation should be in progress at a time.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.adapter.BillBackPicListAdapter;
import driver.cunniao.cn.adapter.MainOrderAdapter;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.dto.CaravanWaybillDto;
import driver.cunniao.cn.entity.dto.WaybillDto;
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
import driver.cunniao.cn.widget.datepicker.DatePopupWindow;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that searches and operates on waybill batches; as the IOrderMainView it receives list
 * pages, upload results, deletion results and photo results from the model.
 */
public class SearchOrderActivity extends BaseActivity implements IOrderMainView {

    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.srl_order)
    SmartRefreshLayout mSrlOrder;
    @BindView(R.id.iv_head_fresh)
    ImageView mIvHeadFresh;

    /**
     * Query bounds sent with every list request; both stay null until a range is picked in the
     * date popup, which is also when pull-to-refresh gets enabled.
     */
    private String mStartTime;
    private String mEndTime;


    private ArrayList<CustomTabEntity> mCustomTabEntities = new ArrayList<>();
    private AnimationDrawable mHeadAnimation;
    private View mEmptyView;
    private MainOrderAdapter mMainOrderAdapter;
    /**
     * One-based page index; reset to 1 on refresh, incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int mPage = 1;
    /**
     * Page size sent with every list request.
     */
    private int mSize = 10;
    /**
     * Tells the list callbacks whether a response belongs to a load-more request (append) or a
     * refresh (replace); it is cleared once the response is handled.
     */
    private boolean mIsLoadMore;
    private IOrderListModel mModel;
    /**
     * Batch whose confirm button was tapped last; the later upload and operation callbacks read
     * its number, status and first waybill, so it must be set before any of those callbacks run.
     */
    private CaravanWaybillDto mCaravanWaybillDto;
    private Button mBtnUploadInvoicePicConfirm;
    /**
     * Weight in tons exactly as typed; every confirmation dialog resets it to null, and the
     * operation callbacks convert it with StringUtil.TonToKg when calling operaBatch.
     */
    private String mUpLoadWeight;
    private ImageView mIvUploadInvoicePic, mIvUploadInvoicePicMask;
    /**
     * URL of the single invoice or receipt picture uploaded from the invoice dialog; sent when
     * that dialog is confirmed.
     */
    private String mLoadPic;
    private LinearLayout mLlUploadInvoicePic;
    private BillBackPicListAdapter mPicAdapter;
    private RecyclerView mRvPic;
    private View footView;
    /**
     * Receipt picture URLs collected in the receipt dialog, at most five; it is recreated each
     * time that dialog opens.
     */
    private List<String> mList;
    /**
     * Routes the next uploaded picture: 1 appends it to the receipt grid, 0 shows it as the single
     * invoice picture; set just before the camera flow starts.
     */
    private int isBackPic = 0;
    /**
     * Adapter position of the batch awaiting deletion, or -1 when no deletion has been requested
     * yet.
     */
    private int currentDelPos = -1;
    /**
     * Becomes true after the permission request is refused, and from then on oppenCamera refuses
     * at once until a later request succeeds, which cannot happen while this stays true.
     */
    private boolean isNo = false;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        // Sets up the title, the EventBus subscription, the date-picker icon, the model and the
        // list wiring; the isRegistered guard keeps a repeated init from registering the same
        // subscriber twice.
        setCentreTitle("运单搜索");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The title bar's right icon doubles as the date picker trigger; the content description
        // gives it an accessible label.
        mIvRightMore.setVisibility(View.VISIBLE);
        mIvRightMore.setImageResource(R.mipmap.date_icon);
        mIvRightMore.setContentDescription("选择日期");
        // Passing this activity twice makes it both the context and the view that the model
        // reports results to.
        mModel = new OrderListModelImp(this, this);
        // Frame animation used as the refresh header image; started in the refresh listener and
        // stopped when a refresh succeeds or fails.
        mHeadAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.iv_head_git);
        mIvHeadFresh.setBackground(mHeadAnimation);
        mMainOrderAdapter = new MainOrderAdapter();
        mRvOrder.setLayoutManager(new LinearLayoutManager(mContext));
        mRvOrder.setAdapter(mMainOrderAdapter);
        mMainOrderAdapter.setLoadMoreView(new CustomLoadMoreView());

        // Opening a batch uses only its first waybill's number, together with the batch number and
        // line id, as the detail screen's extras.
        mMainOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CaravanWaybillDto item = (CaravanWaybillDto) adapter.getItem(position);
                WaybillDto dto = item.getBillList().get(0);
                Bundle bundle = new Bundle();
                bundle.putString("billNumber", dto.getWaybillNumber());
                bundle.putString("batchNumber", item.getBatchNumber());
                bundle.putString("lineId", item.getLineId());
                startActivity(OrderDetailActivity.class, bundle);
            }
        });
        mIvRightMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCustomDatePicker(v);
            }
        });
        // Row buttons: btn_confirm starts the depart or arrive flow for the row's batch, btn_del
        // asks before deleting it.
        mMainOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_confirm:
                        // For a batch in status 1 with at least one waybill, the model is first
                        // asked for the in-transit waybill and the progress dialog stays up;
                        // intransitWaybill later hides it and continues with operaBillState. Every
                        // other case hides the dialog and continues immediately.
                        showProDialogHint();
                        CaravanWaybillDto item = (CaravanWaybillDto) adapter.getItem(position);
                        mCaravanWaybillDto = item;
                        if (Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus()) == 1 && item.getBillList() != null && item.getBillList().size() > 0) {
                            WaybillDto dto = item.getBillList().get(0);
                            mModel.getIntransitWaybill(dto.getWaybillNumber());
                            return;
                        }
                        hideProDialogHint();
                        operaBillState();
                        break;
                    case R.id.btn_del:
                        // The batch number is what gets deleted; the position is kept so the row
                        // can be removed when deletion succeeds.
                        CaravanWaybillDto caravanWaybillDto = (CaravanWaybillDto) adapter.getItem(position);
                        showDelDialog(caravanWaybillDto.getBatchNumber(), position);
                        break;
                }
            }
        });
        // Refresh stays off until a date range exists, so no list request goes out with null
        // bounds from a pull gesture.
        mSrlOrder.setEnableRefresh(false);
        mSrlOrder.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and clears the load-more flag so the result
                // replaces the current rows instead of appending.
                mHeadAnimation.start();
                mPage = 1;
                mIsLoadMore = false;
                mModel.getOrderList(new RequestMainOrder(mToken, mStartTime, mEndTime, mPage, mSize));
                showProDialogHint();
            }
        });
        mMainOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page is advanced before the request; if page 3 fails, operaFail steps it back to
                // 2 so the next scroll retries the same page.
                mPage++;
                mIsLoadMore = true;
                mModel.getOrderList(new RequestMainOrder(mToken, mStartTime, mEndTime, mPage, mSize));
            }
        }, mRvOrder);

        // Builds the placeholder shown while the list has no rows.
        initEmptyView();

    }

    /**
     * Asks for confirmation before deleting a batch; the position is saved first because
     * delOrderSuccess removes that row when the model reports success, and dismissing with the
     * other button leaves everything unchanged.
     */
    public void showDelDialog(String mId, int delPosition) {
        currentDelPos = delPosition;
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_info_old)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button btnLatter = view.findViewById(R.id.btn_latter);
                        Button btnConfirm = view.findViewById(R.id.btn_confirm);
                        TextView tvContent = view.findViewById(R.id.tv_dg_content);
                        btnConfirm.setText("确定");
                        tvContent.setText("是否删除该运单");
                        btnLatter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

    private void initEmptyView() {
        // Inflated against the list's parent for layout parameters but not attached; the adapter
        // shows it itself whenever its data is empty, including after operaFail sets null data.
        mEmptyView = getLayoutInflater().inflate(R.layout.item_load_empty, (ViewGroup) mRvOrder.getParent(), false);
        ImageView ivEmpty = mEmptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = mEmptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.image_zwyd);
        tvEmpty.setText(R.string.bill_empty);
        mMainOrderAdapter.setEmptyView(mEmptyView);
    }

    /**
     * Chooses the next step for the selected batch; the first matching rule wins. Status 0 with no
     * customer evaluation opens the evaluation dialog. Type 2, dispatchBill 0, status 1 and no
     * loading picture opens the departure invoice dialog. Status 2 with a receipt required but not
     * yet received opens the multi-picture receipt dialog. Anything else, for example status 2
     * with the receipt already received, gets the plain depart or arrive confirmation.
     */
    private void operaBillState() {
        WaybillDto dto = mCaravanWaybillDto.getBillList().get(0);
        //判断后台是否需要客户评价
        if (Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus()) == 0 && StringUtil.isBlank(mCaravanWaybillDto.getEvaluateCustomerState())) {
            JudgeUtil.getInstance().ShowJudgeDialog(mContext, dto.getWaybillNumber());
            return;
        }
        if (mCaravanWaybillDto.getType() == 2 && mCaravanWaybillDto.getDispatchBill() == 0 && Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus()) == 1 && StringUtil.isBlank(mCaravanWaybillDto.getLoadPic())) {
            ShowInvoiceConfirmDialog(dto, false);
            return;
        }
        if (Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus()) == 2 && "有回单".equals(dto.getHasReceipt()) && !"1".equals(dto.getIsReceipt())) {
            ShowBillBackConfirmDialog(dto, true, mCaravanWaybillDto);
            return;
        }
        ShowConfirmPicDialog(mCaravanWaybillDto);
    }

    /**
     * Receipt upload dialog allowing up to five pictures; it clears the typed weight and the
     * picture list, so each opening starts empty and the previous dialog's pictures are discarded.
     */
    public void ShowBillBackConfirmDialog(WaybillDto waybill, boolean isBillBack, CaravanWaybillDto mCaravanWaybillDto) {
        mUpLoadWeight = null;
        mList = new ArrayList<>();
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_upload_back)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        LinearLayout layout = view.findViewById(R.id.ll_weight);
                        EditText etWeight = view.findViewById(R.id.et_weight);
                        // The picture grid and its adapter are stored in fields because
                        // upLoadPicSuccess, which runs after the camera flow, adds to them.
                        mRvPic = view.findViewById(R.id.rv_pic);
                        etWeight.setFilters(new InputFilter[]{new PointLengthFilter(5)});
                        TextView tvWeigText = view.findViewById(R.id.tv_weigt_text);
                        Button button = view.findViewById(R.id.btn_latter);
                        mBtnUploadInvoicePicConfirm = view.findViewById(R.id.btn_continue);
                        TextView tvUploadTips = view.findViewById(R.id.tv_upload_tips);
                        mPicAdapter = new BillBackPicListAdapter();
                        // The footer must be created after the adapter exists, because
                        // initFootView attaches it to mPicAdapter.
                        initFootView();
                        mRvPic.setLayoutManager(new GridLayoutManager(mContext, 2));
                        mRvPic.setAdapter(mPicAdapter);

                        // Tapping a picture opens a read-only preview of all current URLs at that
                        // index; the result comes back through onActivityResult, which forwards it
                        // to the model.
                        mPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("can_edit", false);
                                bundle.putStringArrayList("pic_list", (ArrayList<String>) adapter.getData());
                                bundle.putInt("pic_pos", position);
                                startActivityForResult(PreViewPicActivity.class, bundle, Constants.PIC_DELET_REQUEST_CODE);
                            }
                        });

                        mPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // At five pictures the add tile was removed, so it is put back
                                // before a deletion; for example, deleting one of five leaves four
                                // pictures plus the tile. Deleting the last picture disables
                                // confirmation, since at least one picture is required.
                                if (view.getId() == R.id.iv_del) {
                                    if (mList.size() == 5) {
                                        mPicAdapter.addFooterView(footView);
                                    }
                                    mList.remove(position);
                                    if (mList.size() == 0) {
                                        mBtnUploadInvoicePicConfirm.setEnabled(false);
                                    }
                                    mPicAdapter.setNewData(mList);
                                }
                            }
                        });
                        if (isBillBack) {
                            tvUploadTips.setText(R.string.upload_bill_back);
                            mBtnUploadInvoicePicConfirm.setText("确认到达");
                        } else {
                            tvUploadTips.setText(R.string.upload_recips);
                            mBtnUploadInvoicePicConfirm.setText("立即发车");
                        }

                        // Weight field rules for billing rule 1: an arrival shows unloading weight
                        // unless the settlement basis is 2, a departure shows loading weight
                        // unless the basis is 1. Two batch-level rules may then force the field:
                        // status 1 with basis 1 and loading weight flag "2" shows loading weight,
                        // any other status with basis 2 and unloading weight flag "2" shows
                        // unloading weight. A later matching rule overwrites the label and value
                        // of an earlier one.
                        if (waybill.getBillingRules() == 1) {
                            if (isBillBack && waybill.getSettleWeightBasis() != 2) {
                                layout.setVisibility(View.VISIBLE);
                                tvWeigText.setText("卸货重量");
                                etWeight.setText(StringUtil.kgToTon(waybill.getUnloadingWeight()));
                            }
                            if (!isBillBack && waybill.getSettleWeightBasis() != 1) {
                                layout.setVisibility(View.VISIBLE);
                                tvWeigText.setText("发货重量");
                                etWeight.setText(StringUtil.kgToTon(waybill.getLoadingWeight()));
                            }
                            int batchStatus = Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus());
                            if (batchStatus == 1 && mCaravanWaybillDto.getBillingRules() == 1 && mCaravanWaybillDto.getSettleWeightBasis() == 1 && mCaravanWaybillDto.getIsLoadingWeight().equals("2")) {
                                layout.setVisibility(View.VISIBLE);
                                tvWeigText.setText("发货重量");
                                etWeight.setText(StringUtil.kgToTon(waybill.getLoadingWeight()));
                            }
                            if (batchStatus != 1 && mCaravanWaybillDto.getBillingRules() == 1 && mCaravanWaybillDto.getSettleWeightBasis() == 2 && mCaravanWaybillDto.getIsUnloadingWeight().equals("2")) {
                                layout.setVisibility(View.VISIBLE);
                                tvWeigText.setText("卸货重量");
                                etWeight.setText(StringUtil.kgToTon(waybill.getUnloadingWeight()));
                            }
                            // A stored weight of zero, in any of the three formats
                            // StringUtil.kgToTon may produce, is cleared so the driver must type a
                            // real value instead of confirming zero.
                            if (etWeight.getText().toString().equals("0") || etWeight.getText().toString().equals("0.00") || etWeight.getText().toString().equals("0.0")) {
                                etWeight.setText("");
                            }
                        }

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        mBtnUploadInvoicePicConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Validation follows the same four rules that decided whether the
                                // weight field is shown. Any rule that matched requires a
                                // non-blank value between 0.5 and 99.99999; the error message
                                // reuses the field's current label.
                                if (waybill.getBillingRules() == 1) {
                                    mUpLoadWeight = etWeight.getText().toString();
                                    if (isBillBack && waybill.getSettleWeightBasis() != 2) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                    if (!isBillBack && waybill.getSettleWeightBasis() != 1) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                    int batchStatus = Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus());
                                    if (batchStatus == 1 && mCaravanWaybillDto.getBillingRules() == 1 && mCaravanWaybillDto.getSettleWeightBasis() == 1 && mCaravanWaybillDto.getIsLoadingWeight().equals("2")) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                    if (batchStatus != 1 && mCaravanWaybillDto.getBillingRules() == 1 && mCaravanWaybillDto.getSettleWeightBasis() == 2 && mCaravanWaybillDto.getIsUnloadingWeight().equals("2")) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                }
                                // A location is required here because uploadBillSuccess sends the
                                // current coordinates with the batch operation and silently stops
                                // when none is known.
                                if (DataManager.getInstance().getmLocationInfo() == null) {
                                    showToast("请开启定位权限");
                                    return;
                                }

                                showProDialogHint();
                                // Receipt URLs are joined with "@-@" into one string; for example,
                                // three URLs a, b and c become "a@-@b@-@c".
                                StringBuilder builder = new StringBuilder(mList.get(0));
                                for (int i = 1; i < mList.size(); i++) {
                                    builder.append("@-@" + mList.get(i));
                                }
                                // A fast second tap skips the upload request, but the dialog is
                                // dismissed on every tap that gets this far.
                                if (!ButtonUtils.isFastDoubleClick(R.id.btn_continue)) {
                                    mModel.upLoadBill(new RequestReportStatus(mToken, waybill.getWaybillNumber(), "上传回单", "", builder.toString()));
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
     * Builds the add-picture tile shown after the receipt pictures; tapping it sets isBackPic to 1
     * before the camera flow so the uploaded URL is appended to mList. Flow mode lays the footer
     * out as a grid cell beside the pictures.
     */
    private void initFootView() {
        footView = LayoutInflater.from(mContext).inflate(R.layout.item_upload_back_pic, (ViewGroup) mRvPic.getParent(), false);
        LinearLayout layout = footView.findViewById(R.id.ll_upload_pic);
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

    /**
     * A load-more result is appended and the loading row reset; a refresh result replaces the rows
     * and ends the header animation and the refresh state.
     */
    @Override
    public void getOrderListSuccess(List<CaravanWaybillDto> list) {
        hideProDialogHint();
        if (mIsLoadMore) {
            mMainOrderAdapter.addData(list);
            mIsLoadMore = false;
            mMainOrderAdapter.loadMoreComplete();
        } else {
            mMainOrderAdapter.setNewData(list);
            mHeadAnimation.stop();
            mSrlOrder.finishRefresh();
        }
    }

    /**
     * Handles the variant that also carries a message, which is ignored; the rows are treated
     * exactly as in the single-argument version.
     */
    @Override
    public void getOrderListSuccess(List<CaravanWaybillDto> list, String msg) {
        hideProDialogHint();
        if (mIsLoadMore) {
            mMainOrderAdapter.addData(list);
            mIsLoadMore = false;
            mMainOrderAdapter.loadMoreComplete();
        } else {
            mMainOrderAdapter.setNewData(list);
            mHeadAnimation.stop();
            mSrlOrder.finishRefresh();
        }
    }

    @Override
    public void getOrderListSuccess(String msg) {

    }

    /**
     * Constants.NONEDATA during load-more means the last page was reached. During a refresh it
     * empties the list so the placeholder appears. Any other error rolls a failed load-more page
     * back and shows the message. The header is stopped only if a refresh actually started it.
     */
    @Override
    public void operaFail(int erroCode, String erro) {
        hideProDialogHint();
        if (erroCode == Constants.NONEDATA) {
            if (mIsLoadMore) {
                mMainOrderAdapter.loadMoreEnd();
                mIsLoadMore = false;
            } else {
                mMainOrderAdapter.setNewData(null);
            }
        } else {
            if (mIsLoadMore) {
                mMainOrderAdapter.loadMoreFail();
                mPage--;
                mIsLoadMore = false;
            }
            showToast(erro);
        }
        if (mHeadAnimation.isRunning()) {
            mHeadAnimation.stop();
            mSrlOrder.finishRefresh();
        }
    }

    /**
     * The subscription is removed on destroy so EventBus stops delivering OperaEvent to this
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs when the model reports a successful operation. Location tracking is started or stopped
     * for the selected batch based on its status before the operation. The OperaEvent is posted to
     * every subscriber, including refreshOrder here, which reloads the list.
     */
    @Override
    public void opreaSucces() {
        hideProDialogHint();
        if (mCaravanWaybillDto != null) {
            upLoadBill(mCaravanWaybillDto);
        }
        EventBus.getDefault().post(new OperaEvent(true));
    }

    /**
     * A chosen or captured picture is uploaded at once; the progress dialog stays until
     * upLoadPicSuccess hides it.
     */
    @Override
    public void photoSuccess(String path) {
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

    /**
     * Any successful upload enables the dialog's confirm button. With isBackPic 1 the URL joins
     * the receipt grid, and the add tile is removed once the fifth picture arrives. Otherwise the
     * picture replaces the invoice placeholder, the mask is shown so it can be tapped to retake,
     * and the URL is kept in mLoadPic.
     */
    @Override
    public void upLoadPicSuccess(String picUrl) {
        hideProDialogHint();
        mBtnUploadInvoicePicConfirm.setEnabled(true);
        if (isBackPic == 1) {
            mList.add(picUrl);
            mPicAdapter.setNewData(mList);
            if (mList.size() == 5) {
                mPicAdapter.removeFooterView(footView);
            }
        } else {
            mIvUploadInvoicePicMask.setVisibility(View.VISIBLE);
            mIvUploadInvoicePic.setVisibility(View.VISIBLE);
            mLlUploadInvoicePic.setVisibility(View.GONE);
            Glide.with(mContext).load(picUrl).thumbnail(0.1f).into(mIvUploadInvoicePic);
            mLoadPic = picUrl;
        }
    }

    /**
     * After the invoice is uploaded, the selected batch is moved on with its status, the typed
     * weight in kilograms, the current coordinates and its first waybill number. Without a
     * location nothing is sent and no message appears.
     */
    @Override
    public void ouploadInvoiceSucces() {
        LocationInfo info = DataManager.getInstance().getmLocationInfo();
        if (info == null) return;
        mModel.operaBatch(mToken, mCaravanWaybillDto.getBatchNumber(), Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus()),
                StringUtil.TonToKg(mUpLoadWeight), info.getLongitude(), info.getLatitude(), mCaravanWaybillDto.getBillList().get(0).getWaybillNumber());
    }

    /**
     * The in-transit check for a status 1 batch has come back, so the normal decision in
     * operaBillState can continue.
     */
    @Override
    public void intransitWaybill() {
        hideProDialogHint();
        operaBillState();
    }


    /**
     * After a receipt upload the batch is moved on exactly as after an invoice upload, using the
     * stored weight and the current location.
     */
    @Override
    public void uploadBillSuccess() {
        LocationInfo info = DataManager.getInstance().getmLocationInfo();
        if (info == null) return;
        mModel.operaBatch(mToken, mCaravanWaybillDto.getBatchNumber(),
                Integer.parseInt(mCaravanWaybillDto.getBatchWaybillStatus()),
                StringUtil.TonToKg(mUpLoadWeight),
                info.getLongitude(), info.getLatitude(), mCaravanWaybillDto.getBillList().get(0).getWaybillNumber());
    }

    /**
     * Removes the row saved by showDelDialog; a position of -1 means no deletion was requested, so
     * nothing changes.
     */
    @Override
    public void delOrderSuccess() {
        if (currentDelPos != -1) {
            mMainOrderAdapter.remove(currentDelPos);
            mMainOrderAdapter.notifyDataSetChanged();
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void isSetContractSuccess(SetCYHTResponse.Data data) {

    }

    @Override
    public void carriageContractSuccess(IsSignResponse.Data data) {

    }

    /**
     * Runs on the main thread for every OperaEvent, including the one this activity posts;
     * autoRefresh triggers the refresh listener, which reloads page 1 with the current date range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(OperaEvent event) {
        mSrlOrder.autoRefresh();
    }


    /**
     * Builds the sender and receiver addresses by joining province, city and area, then starts
     * tracking for status 1 or stops tracking for status 2 using the first waybill. Other
     * statuses, or a batch without waybills, do nothing.
     */
    private void upLoadBill(CaravanWaybillDto info) {
        int batchStatus = Integer.parseInt(info.getBatchWaybillStatus());
        WaybillDto dto = null;
        if (info.getBillList() != null && info.getBillList().size() > 0) {
            dto = info.getBillList().get(0);
        }
        if (dto != null) {
            String sendAddress = dto.getSendProvince() + dto.getSendCity() + dto.getSendArea();
            String receiveAddress = dto.getReceiveProvince() + dto.getReceiveCity() + dto.getReceiveArea();
            if (batchStatus == 1) {
                HdLocationUtil.getInstance(mContext).startOrder(dto.getWaybillNumber(), sendAddress, receiveAddress, dto.getSettleCenterName(), dto.getCarNumber());
            }
            if (batchStatus == 2) {
                HdLocationUtil.getInstance(mContext).stopOrder(dto.getWaybillNumber(), sendAddress, receiveAddress,dto.getSettleCenterName(), dto.getCarNumber());
            }
        }
    }


    /**
     * 确认发车或到达
     */
    public void ShowConfirmPicDialog(CaravanWaybillDto info) {
        mUpLoadWeight = null;
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_confirm_order)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button button = view.findViewById(R.id.btn_latter);
                        Button btnConfirm = view.findViewById(R.id.btn_confirm);
                        ImageView ivIcon = view.findViewById(R.id.iv_icon);
                        LinearLayout layout = view.findViewById(R.id.ll_weight);
                        EditText etWeight = view.findViewById(R.id.et_weight);
                        TextView tvConfirmTips = view.findViewById(R.id.tv_dg_content);
                        final TextView tvWeigText = view.findViewById(R.id.tv_weigt_text);
                        etWeight.setFilters(new InputFilter[]{new PointLengthFilter(5)});
                        int batchStatus = Integer.parseInt(info.getBatchWaybillStatus());
                        if (batchStatus == 1) {
                            tvConfirmTips.setText("是否确认发车");
                            ivIcon.setImageResource(R.mipmap.start_car);
                            btnConfirm.setText("确认发车");
                        } else {
                            tvConfirmTips.setText("是否确认到达");
                            ivIcon.setImageResource(R.mipmap.confirm_arrive);
                            btnConfirm.setText("确认到达");
                        }

                        if (!StringUtil.isBlank(info.getDamageCargoRules())) {
                            layout.setVisibility(View.VISIBLE);
                            if (batchStatus == 1) {
                                tvWeigText.setText("发货重量");
                                etWeight.setText(StringUtil.kgToTon(info.getLoadingWeight()));
                            } else {
                                tvWeigText.setText("卸货重量");
                                etWeight.setText(StringUtil.kgToTon(info.getUnloadingWeight()));
                            }
                        } else if (info.getBillingRules() == 1) {
                            if (1 == info.getSettleWeightBasis()) {
                                //1：发货 只需要录入卸货重量
                                if (batchStatus != 1) {
                                    layout.setVisibility(View.VISIBLE);
                                    tvWeigText.setText("卸货重量");
                                    etWeight.setText(StringUtil.kgToTon(info.getUnloadingWeight()));
                                }
                            } else if (2 == info.getSettleWeightBasis()) {
                                //2：卸货重量 只需要录入发货重量
                                if (batchStatus == 1) {
                                    layout.setVisibility(View.VISIBLE);
                                    tvWeigText.setText("发货重量");
                                    etWeight.setText(StringUtil.kgToTon(info.getLoadingWeight()));
                                }
                            } else {
                                layout.setVisibility(View.VISIBLE);
                                if (batchStatus == 1) {
                                    tvWeigText.setText("发货重量");
                                    etWeight.setText(StringUtil.kgToTon(info.getLoadingWeight()));
                                } else {
                                    tvWeigText.setText("卸货重量");
                                    etWeight.setText(StringUtil.kgToTon(info.getUnloadingWeight()));
                                }
                            }
                        }
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Zero weights are cleared so the field reads empty rather than offering
                        // zero as a valid default.
                        if (etWeight.getText().toString().equals("0") || etWeight.getText().toString().equals("0.00") || etWeight.getText().toString().equals("0.0")) {
                            etWeight.setText("");
                        }
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only billing rule 1 reads and validates the weight; other rules
                                // keep mUpLoadWeight null when operaBatch converts it.
                                if (info.getBillingRules() == 1) {
                                    mUpLoadWeight = etWeight.getText().toString();
                                    if (!judegeWeidet(info)) {
                                        showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                        return;
                                    }
                                }
                                LocationInfo locationInfo = DataManager.getInstance().getmLocationInfo();
                                if (locationInfo == null) {
                                    showToast("请开启定位权限");
                                    return;
                                }
                                // The batch operation is sent directly from here with the current
                                // coordinates, and opreaSucces handles the result.
                                mModel.operaBatch(mToken, info.getBatchNumber(), Integer.parseInt(info.getBatchWaybillStatus()),
                                        StringUtil.TonToKg(mUpLoadWeight),
                                        locationInfo.getLongitude(),
                                        locationInfo.getLatitude(), info.getBillList().get(0).getWaybillNumber());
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
     * Returns true without checking the weight when there are no damage cargo rules and the field
     * was hidden, meaning basis 1 on departure or basis 2 on arrival. For example, basis 1 with
     * status 1 passes even with an empty field. Every other case needs a non-blank weight that
     * checkWeight accepts.
     */
    private boolean judegeWeidet(CaravanWaybillDto info) {
        int batchStatus = Integer.parseInt(info.getBatchWaybillStatus());
        if (StringUtil.isBlank(info.getDamageCargoRules()) && ((1 == info.getSettleWeightBasis() && batchStatus == 1) || (2 == info.getSettleWeightBasis() && batchStatus != 1))) {
            return true;
        } else {
            return !StringUtil.isBlank(mUpLoadWeight) && checkWeight(mUpLoadWeight);
        }
    }

    /**
     * Single-picture dialog for a shipping invoice, or a receipt when isBillBack is true.
     * Confirmation uploads mLoadPic through upLoadBill for a receipt or uploadInvoice for an
     * invoice, and the matching success callback then runs the batch operation.
     */
    public void ShowInvoiceConfirmDialog(WaybillDto waybill, boolean isBillBack) {
        mUpLoadWeight = null;
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_upload_recips)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        LinearLayout layout = view.findViewById(R.id.ll_weight);
                        EditText etWeight = view.findViewById(R.id.et_weight);
                        TextView tvDgContent = view.findViewById(R.id.tv_dg_content);
                        TextView tvWeigText = view.findViewById(R.id.tv_weigt_text);
                        Button button = view.findViewById(R.id.btn_latter);
                        mBtnUploadInvoicePicConfirm = view.findViewById(R.id.btn_continue);
                        mIvUploadInvoicePicMask = view.findViewById(R.id.iv_respices_mask);
                        mIvUploadInvoicePic = view.findViewById(R.id.iv_respices);
                        mLlUploadInvoicePic = view.findViewById(R.id.ll_upload_pic);
                        TextView tvUploadTips = view.findViewById(R.id.tv_upload_tips);
                        TextView tvUploadTitle = view.findViewById(R.id.tv_upload_title);
                        etWeight.setFilters(new InputFilter[]{new PointLengthFilter(5)});
                        if (isBillBack) {
                            tvUploadTips.setText(R.string.upload_bill_back);
                            tvUploadTitle.setText("上传回单");
                            mBtnUploadInvoicePicConfirm.setText("确认到达");
                        } else {
                            tvUploadTips.setText(R.string.upload_recips);
                            tvUploadTitle.setText("上传发货单");
                            mBtnUploadInvoicePicConfirm.setText("立即发车");
                        }

                        // A weight appears only for billing rule 1: unloading weight for a receipt
                        // unless the basis is 2, loading weight for an invoice unless the basis is
                        // 1.
                        if (waybill.getBillingRules() == 1) {
                            if (isBillBack && waybill.getSettleWeightBasis() != 2) {
                                layout.setVisibility(View.VISIBLE);
                                tvWeigText.setText("卸货重量");
                                etWeight.setText(StringUtil.kgToTon(waybill.getUnloadingWeight()));
                            }
                            if (!isBillBack && waybill.getSettleWeightBasis() != 1) {
                                layout.setVisibility(View.VISIBLE);
                                tvWeigText.setText("发货重量");
                                etWeight.setText(StringUtil.kgToTon(waybill.getLoadingWeight()));
                            }
                        }
                        if (etWeight.getText().toString().equals("0") || etWeight.getText().toString().equals("0.00") || etWeight.getText().toString().equals("0.0")) {
                            etWeight.setText("");
                        }
                        // Both the empty placeholder and the mask over an uploaded picture reopen
                        // the camera with isBackPic 0, so a new picture replaces mLoadPic.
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

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        mBtnUploadInvoicePicConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The weight rules mirror the ones that decided the field's
                                // visibility, so a hidden field is never validated.
                                if (waybill.getBillingRules() == 1) {
                                    mUpLoadWeight = etWeight.getText().toString();
                                    if (isBillBack && waybill.getSettleWeightBasis() != 2) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                    if (!isBillBack && waybill.getSettleWeightBasis() != 1) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                }
                                // Location is checked before uploading because the success
                                // callbacks need coordinates for the batch operation.
                                if (DataManager.getInstance().getmLocationInfo() == null) {
                                    showToast("请开启定位权限");
                                    return;
                                }
                                showProDialogHint();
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
     * Parses the typed tons and accepts 0.5 to 99.99999 inclusive; for example "0.4" is rejected
     * and "12.5" accepted.
     */
    private boolean checkWeight(String volum) {
        double weight = StringUtil.formatStringToDouble(volum);
        return weight >= 0.5 && weight <= 99.99999;
    }

    private void oppenCamera() {
        // After one refusal, the camera flow is blocked with a message and no new permission
        // request is made.
        if (isNo) {
            showToast("已拒绝权限，该功能不可用");
            return;
        }
        // Requests camera and storage access; the single Boolean is true only when every
        // permission is granted, and only then is the picture source sheet shown.
        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isAllow) throws Exception {
                if (isAllow) {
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
     * Bottom sheet for choosing the picture source: the gallery entry calls takePhoto(0), the
     * capture entry takePhoto(1), and results return through photoSuccess, photoFail or
     * photoCancel.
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
                        TextView tvSelectFromGralay = view.findViewById(R.id.tv_select_from_gralay);
                        TextView tvSelectFromCapture = view.findViewById(R.id.tv_select_from_capture);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);

                        tvSelectFromGralay.setOnClickListener(new View.OnClickListener() {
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

    /**
     * 运单搜索日历
     */
    private void createCustomDatePicker(View v) {
        // The popup opens at today's date. The picked day strings get a start-of-day and
        // end-of-day time so the query covers both end days in full. Refresh is then enabled and
        // triggered to load page 1.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePopupWindow.Builder(this, Calendar.getInstance().getTime(), v)
                .setInitSelect(6, 6, 6, 7)
                .setInitDay(true)
                .setScreenHeightP(0.8f)
                .setDateOnClickListener(new DatePopupWindow.DateOnClickListener() {
                    @Override
                    public void getDate(String startDate, String endDate, int startGroupPosition, int startChildPosition, int endGroupPosition, int endChildPosition) {
                        mStartTime = startDate + " 00:00:00";
                        mEndTime = endDate + " 23:59:59";
                        mSrlOrder.setEnableRefresh(true);
                        mSrlOrder.autoRefresh();
                    }
                })
                .builder();

    }

    /**
     * Forwards every activity result, such as picture selection and preview results, to the model,
     * which turns them into the photo callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mModel.onActivityResult(requestCode, resultCode, data);
    }
}
