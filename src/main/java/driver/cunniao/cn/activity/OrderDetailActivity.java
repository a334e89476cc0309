/*
 * Shows one waybill to a driver and moves it through its status steps: departure, arrival, receipt
 * upload, evaluation and cancellation. init reads the batch and waybill numbers from the intent
 * and builds two models. onResume asks those models for the detail and the status record, and
 * their callbacks fill the screen through initView and initOrderInfo. The confirm button starts a
 * chain of model calls and callbacks (contract check, optional in-transit check, then a dialog
 * chosen by opreaBill) that ends in operaWayBill. Picture uploads share currentPicType so
 * upLoadPicSuccess knows where a new picture belongs, and successful operations post an OperaEvent
 * that makes refreshMsg reload everything.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.liji.imagezoom.util.ImageZoom;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.adapter.BillBackPicListAdapter;
import driver.cunniao.cn.adapter.EditBackPicListAdapter;
import driver.cunniao.cn.adapter.OrderItemAdapter;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.dto.BillAdressInfo;
import driver.cunniao.cn.entity.dto.BillGoodsInfo;
import driver.cunniao.cn.entity.dto.CaravanWaybillDto;
import driver.cunniao.cn.entity.dto.WallBillDetailInfo;
import driver.cunniao.cn.entity.dto.WaybillRecordInfo;
import driver.cunniao.cn.entity.event.OperaEvent;
import driver.cunniao.cn.entity.request.RequestReportStatus;
import driver.cunniao.cn.entity.response.IsSignResponse;
import driver.cunniao.cn.entity.response.SetCYHTResponse;
import driver.cunniao.cn.model.IBillDetailModel;
import driver.cunniao.cn.model.IBillRecordModel;
import driver.cunniao.cn.model.impl.BillDetailModelImp;
import driver.cunniao.cn.model.impl.BillRecordModelImp;
import driver.cunniao.cn.utils.ButtonUtils;
import driver.cunniao.cn.utils.JudgeUtil;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.utils.amap.LocationInfo;
import driver.cunniao.cn.utils.hgdp.HdLocationUtil;
import driver.cunniao.cn.view.IBillRecordView;
import driver.cunniao.cn.view.IOrderDetailView;
import driver.cunniao.cn.widget.PointLengthFilter;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for both models. Through IOrderDetailView it receives detail, picture,
 * contract, cancel and operation callbacks from mModel, and through IBillRecordView it receives
 * the status record list from mRecordModel. Clicks on the views registered in initListener all
 * arrive in the single onClick switch, while dialogs and list items use their own anonymous
 * listeners.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, IOrderDetailView, IBillRecordView {


    //header view

    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.tv_start_person)
    TextView mTvStartPerson;
    @BindView(R.id.tv_start_phone)
    TextView mTvStartPhone;
    /**
     * Tapping this row opens AddressSearchActivity with the sender's full address and coordinates;
     * see the rl_start_address case in onClick.
     */
    @BindView(R.id.rl_start_address)
    RelativeLayout mRlStartAdress;
    @BindView(R.id.tv_start_place)
    TextView mTvStartCity;
    @BindView(R.id.tv_start_area)
    TextView mTvStartArea;
    @BindView(R.id.tv_start_adress)
    TextView mTvStartAdress;
    @BindView(R.id.tv_end_person)
    TextView mTvEndPerson;
    @BindView(R.id.tv_end_phone)
    TextView mTvEndPhone;
    @BindView(R.id.tv_end_place)
    TextView mTvSEndCity;
    @BindView(R.id.tv_end_area)
    TextView mTvEndArea;
    @BindView(R.id.tv_end_adress)
    TextView mTvEndAdress;
    /**
     * Tapping this row opens AddressSearchActivity with the receiver's full address and
     * coordinates; see the rl_end_adress case in onClick.
     */
    @BindView(R.id.rl_end_adress)
    RelativeLayout mRlEndAdress;
    @BindView(R.id.tv_driver_msg)
    TextView mTvDriverMsg;
    /**
     * Shows the detail's getHasReceipt text. The same text decides in opreaBill whether arrival
     * needs the receipt upload dialog, which happens when it equals "有回单".
     */
    @BindView(R.id.tv_has_return)
    TextView mTvHasReceipt;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_waybill_cost)
    TextView mTvWallBillCost;
    /**
     * Single cost row, shown only when the payment type is "整段付". For any other non-blank payment
     * type the split rows in mLlSprCost are shown instead.
     */
    @BindView(R.id.rl_waybill_cost)
    RelativeLayout mRlWayBillCost;
    @BindView(R.id.tv_pay_now)
    TextView mTvPayNow;
    @BindView(R.id.tv_pay_arrive)
    TextView mTvPayArrive;
    @BindView(R.id.tv_pay_end)
    TextView mTvPayEnd;
    /**
     * Holds the three split payment rows (now, on arrival, tail). initView makes it visible in
     * place of the single cost row whenever the payment type is not "整段付".
     */
    @BindView(R.id.ll_spr_cost)
    LinearLayout mLlSprCost;
    @BindView(R.id.tv_bill_num)
    TextView mTvBillNum;
    @BindView(R.id.tv_creat_time)
    TextView mTvCreatTime;
    @BindView(R.id.tv_copy_id)
    TextView mTvCopyId;
    /**
     * Opens OrderRecordActivity. onClick lets this entry through even before the detail has
     * loaded, because it needs only the waybill number.
     */
    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;
    /**
     * Error-report entry. It opens BillBackActivity with bill_status "异常上报" and, like the record
     * entry, works before the detail arrives. initView hides it in the finished-status branch.
     */
    @BindView(R.id.ll_erro_upload)
    LinearLayout mLllErroUpload;
    /**
     * Receipt upload button. It is wired in initListener, and initView sets it to GONE in every
     * status branch it handles.
     */
    @BindView(R.id.tv_upload_recip)
    Button mTvUploadRecip;
    /**
     * Main action button. initView sets its label from the status ("发车确认", "到达确认", "评价" or "已完成")
     * and disables it once an evaluation exists; its click starts the contract check in onClick.
     */
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    /**
     * Opens RoutingActivity with the address object. initListener underlines its text so it reads
     * as a link.
     */
    @BindView(R.id.tv_routing)
    TextView mTvRouting;
    /**
     * Action button row. initView hides it when the waybill's IsDeleted flag is "1", and nothing
     * in this class shows it again.
     */
    @BindView(R.id.rl_button)
    RelativeLayout rlButton;
    @BindView(R.id.tv_look)
    TextView tvLook;
    /**
     * Contract row. It is visible only when the detail carries a non-empty URL, and tvLook then
     * opens that URL in CustomWebActivity.
     */
    @BindView(R.id.ll_ht)
    LinearLayout llHt;
    /**
     * Tapping this row takes a load picture with currentPicType 1. initView hides it when
     * IsEditLoadPic is 2.
     */
    @BindView(R.id.rl_up)
    RelativeLayout rlUp;
    /**
     * Shown when DispatchBill is 0 and hidden otherwise.
     */
    @BindView(R.id.ll_up)
    LinearLayout llUp;
    /**
     * Shown in the finished-status branch when DispatchBill is 0 or IsReceipt is "1".
     */
    @BindView(R.id.ll_dj)
    LinearLayout llDj;
    /**
     * Shown when IsReceipt is "1" and hidden otherwise.
     */
    @BindView(R.id.ll_up2)
    LinearLayout llUp2;
    /**
     * Cancel entry. It is visible only while the status is "已接单" or "待发车"; its dialog calls
     * cannelWaybill with the batch number.
     */
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    private ClipboardManager mClipboard;//粘贴板
    /**
     * Full goods list from the latest detail. The adapter shows only the first item until
     * ll_get_more is tapped, which then shows this whole list.
     */
    private List<BillGoodsInfo> mBillGoodsList;
    private OrderItemAdapter mOrderItemAdapter;
    //for datas
    private WallBillDetailInfo mWallBillDetailInfo;
    /**
     * Read once from the intent extras "batchNumber" and "billNumber". The batch number goes to
     * contract, cancel and status operations; the waybill number goes to detail, record, picture
     * and receipt requests.
     */
    private String mBathBillNumber, mWaybillNumber;
    /**
     * Detail model. It handles loading, picture picking and upload, contract checks, cancel and
     * status operations, and it calls back into this activity as the view.
     */
    private IBillDetailModel mModel;
    /**
     * Record model. It loads the status history that getOrderRecordSuccess renders.
     */
    private IBillRecordModel mRecordModel;
    /**
     * Set to true by initView once the status falls outside the accepted and in-transit groups,
     * and never set back here. The track button passes it as "bill_finish".
     */
    private boolean mIsFinish;
    //for upload invoice pic
    private Button mBtnUploadInvoicePicConfirm;
    /**
     * These fields point into the invoice dialog built by ShowInvoiceConfirmDialog, so
     * upLoadPicSuccess can update that dialog's preview after an upload finishes. They stay null
     * until that dialog has been built once.
     */
    private ImageView mIvUploadInvoicePicMask, mIvUploadInvoicePic;
    private LinearLayout mLlUploadInvoicePic;
    /**
     * mLoadPic holds the last uploaded invoice or receipt picture path, sent on confirm.
     * mUpLoadWeight holds the weight in tons as text and is passed through StringUtil.TonToKg
     * whenever operaWayBill is called.
     */
    private String mLoadPic, mUpLoadWeight;
    /**
     * Adapter for the receipt pictures already on the waybill. It exists only when the detail's
     * ReceiptPic is non-blank.
     */
    private EditBackPicListAdapter mBackPicAdapter;
    /**
     * Receipt picture paths split out of ReceiptPic. upLoadPicSuccess replaces one entry for
     * currentPicType 6 and joins the list back with "@-@" before re-uploading.
     */
    private List<String> backPicInfoList;
    /**
     * Index into backPicInfoList of the receipt picture being replaced. It is set just before the
     * camera opens with currentPicType 6.
     */
    private int currentEditPosition;
    /**
     * Load picture view. Once a picture exists, tapping it opens ImageZoom on that one picture.
     */
    @BindView(R.id.iv_load)
    ImageView ivLoad;
    /**
     * Cost block. initView hides it when IsShowMoney is "1".
     */
    @BindView(R.id.ll_bill_cost)
    LinearLayout mLlBillCost;
    //for upload back pic
    private RecyclerView mRvPic;
    /**
     * Adapter for the pictures picked in the receipt dialog. ShowBillBackConfirmDialog creates a
     * new one each time the dialog is built.
     */
    private BillBackPicListAdapter mPicAdapter;
    /**
     * Paths of pictures added in the receipt dialog, capped at five by removing the footer. It is
     * recreated each time ShowBillBackConfirmDialog runs.
     */
    private List<String> mList;
    /**
     * Add-picture footer of the receipt dialog grid. It is removed at five pictures and added back
     * when one of five is deleted.
     */
    private View footView;
    /**
     * 1 for departure, 2 for arrival. It is set when a confirm dialog is built or an upload chain
     * succeeds, and upLoadBill reads it after a successful operation to choose startOrder or
     * stopOrder.
     */
    private int mCurrentStep;
    /**
     * Tells upLoadPicSuccess where an uploaded picture goes: 1 load picture, 5 receipt dialog
     * list, 6 replace an existing receipt, anything else (3 or 4 from the invoice dialog) the
     * invoice preview. It starts at -1.
     */
    private int currentPicType = -1;
    /**
     * Created up front so onResume can call isVisible safely before any dialog is assigned. Only
     * the contract dialog built in ShowQYConfirmDialog replaces it.
     */
    private HowsoDialog dialog = new HowsoDialog();
    @BindView(R.id.ll_buttom)
    LinearLayout mLlButtom;
    /**
     * Grid showing the existing receipt pictures, set up in initView when ReceiptPic is non-blank.
     */
    @BindView(R.id.rv_back_pic)
    RecyclerView rvBackPic;
    /**
     * "More goods" entry. It is hidden when there is exactly one goods item and after it has been
     * tapped once.
     */
    @BindView(R.id.ll_get_more)
    LinearLayout mLlGetMore;
    @BindView(R.id.rv_goods)
    RecyclerView mRvGoods;
    @BindView(R.id.tv_order_sn)
    TextView tv_order_sn;
    /**
     * Copies the customized number. It is visible only when that number is non-null and non-empty.
     */
    @BindView(R.id.tv_copy_id2)
    TextView mTvCopyId2;
    /**
     * Customized number row, shown when IsCustomizedNo is "1" or "2".
     */
    @BindView(R.id.ll_orderSn)
    LinearLayout ll_orderSn;
    /**
     * Remark row, shown when IsRemark is "1" or "2".
     */
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @Override
    protected boolean hasTitleBar() {
        // The title bar is needed because init sets its centre title and initListener installs the
        // right-side track button.
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void init() {
        // The EventBus registration is guarded because registering the same subscriber twice makes
        // EventBus throw; onDestroy unregisters with the same check.
        setCentreTitle("运单详情");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The detail model receives this activity both as context and as its view, so every result
        // comes back through the IOrderDetailView methods below.
        mModel = new BillDetailModelImp(this, this);
        mRecordModel = new BillRecordModelImp(this);
        mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // getExtras() must not be null here, so the starting intent has to carry the "batchNumber"
        // and "billNumber" extras.
        mBathBillNumber = getIntent().getExtras().getString("batchNumber");
        mWaybillNumber = getIntent().getExtras().getString("billNumber");
        mOrderItemAdapter = new OrderItemAdapter();

        // The goods list uses a vertical linear layout. Its data is supplied later by initView and
        // by the ll_get_more click.
        mRvGoods.setLayoutManager(new LinearLayoutManager(mContext));
        mRvGoods.setAdapter(mOrderItemAdapter);

        initListener();
        // The progress hint stays up until getOrderDetailSuccess or operaFail hides it. The data
        // itself is requested in onResume, which runs after init.
        showProDialogHint();

    }


    private void initListener() {
        mBtnConfirm.setOnClickListener(this);
        mLlRecord.setOnClickListener(this);
        mLlGetMore.setOnClickListener(this);
        mLllErroUpload.setOnClickListener(this);
        mTvUploadRecip.setOnClickListener(this);
        mRlStartAdress.setOnClickListener(this);
        mRlEndAdress.setOnClickListener(this);
        mTvRouting.setOnClickListener(this);
        mTvRouting.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // mIsFinish is read when the button is clicked, not when the listener is made, so the
        // track screen gets the state from the latest initView.
        setmLlRightTrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bill_finish", mIsFinish);
                bundle.putString("billNumber", mWaybillNumber);
                startActivity(DeliverTrackActivity.class, bundle);
            }
        });
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog for cancelling. Only the btn_continue button cancels; the
                // close icon and btn_latter just dismiss it.
                new HowsoDialog.Builder(mContext)
                        .setDialogView(R.layout.dialog_cancel_order)
                        .setScreenWidthP(0.74f)
                        .setGravity(Gravity.CENTER)
                        .setWindowBackgroundP(0.4f)
                        .setBuildChildListener(new IDialog.OnBuildListener() {
                            @Override
                            public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                                Button btnLatter = view.findViewById(R.id.btn_latter);
                                Button btnCancel = view.findViewById(R.id.btn_continue);
                                ImageView ivClose = view.findViewById(R.id.iv_close);
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // The dialog is dismissed before the request starts.
                                        // Success comes back in cannelWaybillSuccess, which leaves
                                        // this screen.
                                        mModel.cannelWaybill(mBathBillNumber);
                                    }
                                });
                                ivClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                btnLatter.setOnClickListener(new View.OnClickListener() {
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
        });
        rlUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 makes upLoadPicSuccess show the uploaded picture in ivLoad and send it
                // with uploadInvoice2.
                currentPicType = 1;
                oppenCamera();
            }
        });
    }

    /**
     * Runs on every detail load, including refreshes after each OperaEvent. It sets visibility in
     * both directions for most rows, so a changed status updates the screen. Payment amounts go
     * through Double.parseDouble, so non-numeric amount text throws.
     */
    private void initView(WallBillDetailInfo wbillInfo) {
        // Nothing is drawn for a null detail; mWallBillDetailInfo has already been set to null by
        // getOrderDetailSuccess, which keeps most onClick cases blocked.
        if (wbillInfo == null)
            return;
        //header views

        mTvCompanyName.setText(StringUtil.formatString(wbillInfo.getPlatformCompanyName()));
        mTvOrderStatus.setText(StringUtil.formatString(wbillInfo.getStatus()));
        // Only the exact value "1" hides the cost block; blank, null or any other value shows it.
        if (!StringUtil.isBlank(wbillInfo.getIsShowMoney())&&"1".equals(wbillInfo.getIsShowMoney())){
            mLlBillCost.setVisibility(View.GONE);
        }else {
            mLlBillCost.setVisibility(View.VISIBLE);
        }
        // The picture and its zoom listener are set only when a load picture path exists.
        // Otherwise ivLoad keeps whatever it showed before.
        if(wbillInfo.getLoadPic()!=null&&!wbillInfo.getLoadPic().equals("")){
            Glide.with(mContext).load(wbillInfo.getLoadPic()).into(ivLoad);
            List<String> picList = new ArrayList<>();
            picList.add(wbillInfo.getLoadPic());
            // Each listener captures its own one-element list, so zoom always opens exactly this
            // picture.
            ivLoad.setOnClickListener(view -> ImageZoom.show(OrderDetailActivity.this, 1, picList));
        }
        // The remark row is shown for "1" or "2" and hidden for other values. A null flag leaves
        // both the row and the text unchanged.
        if (wbillInfo.getIsRemark()!=null){
            if (!wbillInfo.getIsRemark().equals("2")&&!wbillInfo.getIsRemark().equals("1")){
                ll_remark.setVisibility(View.GONE);
            }else {
                ll_remark.setVisibility(View.VISIBLE);
            }
            if (wbillInfo.getRemark()!=null){
                tv_remark.setText(wbillInfo.getRemark());
            }
        }
        if (wbillInfo.getIsCustomizedNo()!=null){
            if (!wbillInfo.getIsCustomizedNo().equals("2")&&!wbillInfo.getIsCustomizedNo().equals("1")){
                ll_orderSn.setVisibility(View.GONE);
            }else {
                ll_orderSn.setVisibility(View.VISIBLE);
            }
            // The copy button follows the number itself: a null or empty customized number hides
            // it, any other value shows it along with the text.
            if (wbillInfo.getCustomizedNo()!=null){
                mTvCopyId2.setVisibility(View.VISIBLE);
                tv_order_sn.setText(wbillInfo.getCustomizedNo());
                if (wbillInfo.getCustomizedNo().equals("")){
                    mTvCopyId2.setVisibility(View.GONE);
                }
            }else{
                mTvCopyId2.setVisibility(View.GONE);
            }
        }
        // The editable receipt grid is built only when the detail already has receipt pictures.
        // IsEditReceiptPic goes to the adapter, which decides per item whether a replace control
        // is offered.
        if (!StringUtil.isBlank(wbillInfo.getReceiptPic())){
            mBackPicAdapter = new EditBackPicListAdapter(wbillInfo.getIsEditReceiptPic());
            rvBackPic.setLayoutManager(new GridLayoutManager(mContext,3));
            rvBackPic.setAdapter(mBackPicAdapter);
            mBackPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("can_edit",false);
                    bundle.putStringArrayList("pic_list",(ArrayList<String>) adapter.getData());
                    bundle.putInt("pic_pos",position);
                    // Opens a read-only preview (can_edit false) on the tapped picture. The result
                    // comes back through onActivityResult, which passes it to the model.
                    startActivityForResult(PreViewPicActivity.class,bundle,Constants.PIC_DELET_REQUEST_CODE);
                }
            });
            mBackPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only taps on the rl_up_pic child start a replacement. The position is stored
                    // first so upLoadPicSuccess knows which entry to overwrite.
                    if (view.getId() == R.id.rl_up_pic) {
                        currentPicType = 6;
                        currentEditPosition = position;
                        oppenCamera();
                    }
                }
            });
            // ReceiptPic holds several paths joined by "@-@". For example "a@-@b@-@c" becomes the
            // list a, b, c in that order.
            String[] picInfoList = wbillInfo.getReceiptPic().split("@-@");
            backPicInfoList = new ArrayList<>();
            for (String info:picInfoList){backPicInfoList.add(info);}
            mBackPicAdapter.setNewData(backPicInfoList);
        }

        // Only value 2 hides the load picture button, and nothing here shows it again on a later
        // refresh.
        if(wbillInfo.getIsEditLoadPic()==2){
            rlUp.setVisibility(View.GONE);
        }
        if (wbillInfo.getDispatchBill()==0){
            llUp.setVisibility(View.VISIBLE);
        }else{
            llUp.setVisibility(View.GONE);
        }
        if (wbillInfo.getIsReceipt().equals("1")){
            llUp2.setVisibility(View.VISIBLE);
        }else{
            llUp2.setVisibility(View.GONE);
        }
        // The contract link is active only for a non-null, non-empty URL. Otherwise the text is
        // greyed and the row hidden, with no click listener attached.
        if (wbillInfo.getUrl()!=null){
            if (!wbillInfo.getUrl().equals("")){
                tvLook.setTextColor(getResources().getColor(R.color.color_ffffa200));
                tvLook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailActivity.this, CustomWebActivity.class);
                        // CustomWebActivity receives the URL as "userportocol" together with the
                        // flag "ys" set to "1".
                        intent.putExtra("userportocol", wbillInfo.getUrl());
                        intent.putExtra("ys", "1");
                        startActivity(intent);
                    }
                });
                llHt.setVisibility(View.VISIBLE);
            }else{
                tvLook.setTextColor(getResources().getColor(R.color.text_unselect));
                llHt.setVisibility(View.GONE);
            }
        }else{
            tvLook.setTextColor(getResources().getColor(R.color.text_unselect));
            llHt.setVisibility(View.GONE);
        }

        // Sender and receiver texts are filled only when the address object exists. A missing
        // address leaves the previous texts in place.
        BillAdressInfo address = wbillInfo.getAddressObj();
        if (address != null) {
            mTvStartCity.setText(StringUtil.formatString(address.getSendCity()));
            mTvStartArea.setText(StringUtil.formatString(address.getSendArea()));
            mTvStartAdress.setText(StringUtil.formatString(address.getSendAddress()));
            mTvStartPerson.setText(StringUtil.formatString(address.getSendCustomer()));
            mTvStartPhone.setText(StringUtil.formatString(address.getSendPhone()));
            mTvSEndCity.setText(StringUtil.formatString(address.getReceiveCity()));
            mTvEndArea.setText(StringUtil.formatString(address.getReceiveArea()));
            mTvEndAdress.setText(StringUtil.formatString(address.getReceiveAddress()));
            mTvEndPerson.setText(StringUtil.formatString(address.getReceiveCustomer()));
            mTvEndPhone.setText(StringUtil.formatString(address.getReceivePhone()));
        }
        // Driver name from DataManager plus the car number, for example "Name / PlateNo".
        mTvDriverMsg.setText(DataManager.getInstance().getmDriverInfo().getDriverName() + " / " + wbillInfo.getCarNumber());
        mTvHasReceipt.setText(StringUtil.formatString(wbillInfo.getHasReceipt()));

        /**
         * 需要对运费的几种类型做处理
         */
        if (!StringUtil.isBlank(wbillInfo.getPaymentType())) {
            mTvPayType.setText(StringUtil.formatString(wbillInfo.getPaymentType()));
            if ("整段付".equals(wbillInfo.getPaymentType())) {
                mRlWayBillCost.setVisibility(View.VISIBLE);
                // The cost is rounded to two decimals with %.2f before StringUtil.formatStringTo0
                // is applied. For example "120.5" becomes "120.50".
                mTvWallBillCost.setText(StringUtil.formatStringTo0(String.format("%.2f", Double.parseDouble(wbillInfo.getWaybillCost())).toString()));
                mLlSprCost.setVisibility(View.GONE);
            } else {
                mRlWayBillCost.setVisibility(View.GONE);
                mLlSprCost.setVisibility(View.VISIBLE);
                // Each split fee is shown only when it has text. If the formatted result equals
                // "0.00" it is shown as "¥0", otherwise as "¥" followed by the formatted amount,
                // for example "30" shows "¥30.00".
                if(wbillInfo.getNowPay()!=null&&!TextUtils.isEmpty(wbillInfo.getNowPay())) {
                    if (StringUtil.formatStringTo0(String.format("%.2f", Double.parseDouble(wbillInfo.getNowPay())).toString()).equals("0.00")) {
                        mTvPayNow.setText("¥0");
                    } else {
                        mTvPayNow.setText("¥" + StringUtil.formatStringTo0(String.format("%.2f", Double.parseDouble(wbillInfo.getNowPay())).toString()));
                    }
                }
                if(wbillInfo.getToPay()!=null&&!TextUtils.isEmpty(wbillInfo.getToPay())) {
                    if (StringUtil.formatStringTo0(String.format("%.2f", Double.parseDouble(wbillInfo.getToPay())).toString()).equals("0.00")) {
                        mTvPayArrive.setText("¥0");
                    } else {
                        mTvPayArrive.setText("¥" + StringUtil.formatStringTo0(String.format("%.2f", Double.parseDouble(wbillInfo.getToPay())).toString()));
                    }
                }
                if(wbillInfo.getTailPay()!=null&&!TextUtils.isEmpty(wbillInfo.getTailPay())) {
                    if (StringUtil.formatStringTo0(String.format("%.2f", Double.parseDouble(wbillInfo.getTailPay())).toString()).equals("0.00")) {
                        mTvPayEnd.setText("¥0");
                    } else {
                        mTvPayEnd.setText("¥" + StringUtil.formatStringTo0(String.format("%.2f", Double.parseDouble(wbillInfo.getTailPay())).toString()));
                    }
                }
            }
        }

        //list views

        mBillGoodsList = wbillInfo.getGoodsObj();
        // The loading and unloading weight flags from the detail are copied into each goods item
        // (through setId and setEliminatePrice) so the adapter can read them per row; ll_get_more
        // repeats this before showing all items.
        if (mBillGoodsList != null && mBillGoodsList.size() > 0) {
            for (int i=0;i<mBillGoodsList.size();i++){
                mBillGoodsList.get(i).setId(wbillInfo.getIsLoadingWeight());
                mBillGoodsList.get(i).setEliminatePrice(wbillInfo.getIsUnloadingWeight());
            }
            // With exactly one item, the list is shown and the "more" entry is hidden. With
            // several, only the first item is shown and the full list stays in mBillGoodsList for
            // the ll_get_more click.
            if (mBillGoodsList.size() == 1) {
                mLlGetMore.setVisibility(View.GONE);
                mOrderItemAdapter.setNewData(mBillGoodsList);
            } else {
                mOrderItemAdapter.setNewData(Collections.singletonList(mBillGoodsList.get(0)));
            }
        }


        // Final so the copy listener below can capture the waybill number from this load.
        final String wallbillNum = wbillInfo.getWaybillNumber();
        mTvBillNum.setText(StringUtil.formatString(wallbillNum));
        mTvCreatTime.setText(StringUtil.formatString(wbillInfo.getCreateTime()));


        //button等界面显示判断
        String status = wbillInfo.getStatus();
        // A blank status leaves the buttons as they were. Unknown non-blank statuses fall into the
        // last branch and are treated as finished.
        if (!StringUtil.isBlank(status)) {
            // Before departure the main button confirms departure and the cancel entry is offered.
            if ("已接单".equals(status) || "待发车".equals(status)) {
                mBtnConfirm.setText("发车确认");
                mTvUploadRecip.setVisibility(View.GONE);
                llCancel.setVisibility(View.VISIBLE);
            } else if ("已装货".equals(status) || "运输中".equals(status)) {
                // In transit the main button confirms arrival and cancelling is no longer offered.
                mBtnConfirm.setText("到达确认");
                mTvUploadRecip.setVisibility(View.GONE);
                llCancel.setVisibility(View.GONE);

            } else {
                // Every other status counts as finished. The button offers an evaluation while
                // EvaluateCustomerState is blank and is disabled once it is set.
                mIsFinish = true;
                if (StringUtil.isBlank(wbillInfo.getEvaluateCustomerState())) {
                    mBtnConfirm.setText("评价");
                    mLllErroUpload.setVisibility(View.GONE);
                    mTvUploadRecip.setVisibility(View.GONE);
                    mBtnConfirm.setEnabled(true);
                } else {
                    mBtnConfirm.setText("已完成");
                    mLllErroUpload.setVisibility(View.GONE);
                    mTvUploadRecip.setVisibility(View.GONE);
                    mBtnConfirm.setEnabled(false);
                }
                // The llDj row is shown in finished states when DispatchBill is 0 or IsReceipt is
                // "1".
                if (wbillInfo.getDispatchBill()==0||"1".equals(wbillInfo.getIsReceipt())){
                    llDj.setVisibility(View.VISIBLE);
                }else{
                    llDj.setVisibility(View.GONE);
                }
                llCancel.setVisibility(View.GONE);
            }
        }
        // A deleted waybill loses its whole button row.
        if (!StringUtil.isBlank(wbillInfo.getIsDeleted())){
            if (wbillInfo.getIsDeleted().equals("1")){
                rlButton.setVisibility(View.GONE);
            }
        }
        mTvCopyId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isBlank(wallbillNum)) {
                    showToast("单号为空");
                } else {
                    try {
                        // Any exception while setting the clipboard is reported with its own toast
                        // and skips the success toast.
                        ClipData mClipData = ClipData.newPlainText("text", "" + wallbillNum);
                        mClipboard.setPrimaryClip(mClipData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("复制运单号发生异常");
                        return;
                    }
                    showToast("已成功复制运单号");
                }
            }
        });
        mTvCopyId2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the customized number from the captured detail when the user taps, so a
                // blank value gives a toast instead of an empty copy.
                if (StringUtil.isBlank(wbillInfo.getCustomizedNo())) {
                    showToast("自定义单号为空");
                } else {
                    try {
                        ClipData mClipData = ClipData.newPlainText("text", "" + wbillInfo.getCustomizedNo());
                        mClipboard.setPrimaryClip(mClipData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("复制自定义单号发生异常");
                        return;
                    }
                    showToast("已成功复制自定义单号");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from contract signing, receipt upload or the track
        // screen always shows fresh status and records.
        mModel.getBillDetaillInfo(mWaybillNumber);
        mRecordModel.getBillRecord(mWaybillNumber);
        // dialog only ever holds the contract dialog (or the empty starter object), so coming back
        // from the contract page closes that prompt.
        if (dialog.isVisible()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The waybill number is put into the bundle for every click, since the record, upload and
        // address screens all read "billNumber".
        Bundle bundle = new Bundle();
        bundle.putString("billNumber", mWaybillNumber);
        // Until the detail loads, only the record, receipt upload and error-report entries may
        // proceed; all other clicks are ignored.
        if (mWallBillDetailInfo == null && v.getId() != R.id.ll_record && v.getId() != R.id.tv_upload_recip && v.getId() != R.id.ll_erro_upload) {
            return;//详情未获取到
        }
        BillAdressInfo tmpAddressInfo = mWallBillDetailInfo == null ? null : mWallBillDetailInfo.getAddressObj();
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Checks the contract setting for the line and batch. The rest of the confirm flow
                // continues in isSetContractSuccess.
                mModel.isSetContract(mWallBillDetailInfo.getLineId(), mBathBillNumber);
                break;
            case R.id.tv_upload_recip:
                bundle.putString("bill_status", "上传回单");
                startActivity(BillBackActivity.class, bundle);
                break;
            case R.id.ll_record:
                startActivity(OrderRecordActivity.class, bundle);
                break;
            case R.id.ll_erro_upload:
                bundle.putString("bill_status", "异常上报");
                startActivity(BillBackActivity.class, bundle);
                break;
            // Shows all goods items after copying the two weight flags into each one again, then
            // hides the entry.
            case R.id.ll_get_more:
                mLlGetMore.setVisibility(View.GONE);
                for (int i=0;i<mBillGoodsList.size();i++){
                    mBillGoodsList.get(i).setId(mWallBillDetailInfo.getIsLoadingWeight());
                    mBillGoodsList.get(i).setEliminatePrice(mWallBillDetailInfo.getIsUnloadingWeight());
                }
                mOrderItemAdapter.setNewData(mBillGoodsList);
                break;
            case R.id.rl_start_address:
                // Province, city, area and street are joined without separators into one address
                // string; the coordinates are passed as the "lat" and "lon" strings.
                bundle.putString("address", StringUtil.formatString(tmpAddressInfo.getSendProvince() + tmpAddressInfo.getSendCity()+ tmpAddressInfo.getSendArea()+ tmpAddressInfo.getSendAddress()));
                bundle.putString("lat", mWallBillDetailInfo.getAddressObj().getSendLatitude());
                bundle.putString("lon", mWallBillDetailInfo.getAddressObj().getSendLongitude());
                startActivity(AddressSearchActivity.class, bundle);
                break;
            case R.id.rl_end_adress:
                bundle.putString("address", StringUtil.formatString(tmpAddressInfo.getReceiveProvince() + tmpAddressInfo.getReceiveCity() + tmpAddressInfo.getReceiveArea() + tmpAddressInfo.getReceiveAddress()));
                bundle.putString("lat", mWallBillDetailInfo.getAddressObj().getReceiveLatitude());
                bundle.putString("lon", mWallBillDetailInfo.getAddressObj().getReceiveLongitude());
                startActivity(AddressSearchActivity.class, bundle);
                break;
            case R.id.tv_routing:
                // Passes the whole address object, so BillAdressInfo must be Serializable for the
                // bundle.
                bundle.putSerializable("address_info", mWallBillDetailInfo.getAddressObj());
                startActivity(RoutingActivity.class, bundle);
                break;
            default:
                break;

        }
    }

    /**
     * 运单状态操作判断以及调用相应状态dialog
     */

    private void opreaBill() {
        // Chooses which dialog finishes the current step. The order matters: evaluation is checked
        // first, then the invoice upload before departure, then the receipt upload on arrival, and
        // the plain confirm dialog covers everything else.
        String status = mWallBillDetailInfo.getStatus();
        // Defaults a null unloading flag to "1" so the dialogs opened below can call equals on it
        // without failing.
        if (mWallBillDetailInfo.getIsUnloadingWeight()==null){
            mWallBillDetailInfo.setIsUnloadingWeight("1");
        }
        // Arrived or signed waybills with no evaluation yet open the evaluation dialog for the
        // waybill number.
        if (("已到达".equals(status) || "已签收".equals(status))
                && StringUtil.isBlank(mWallBillDetailInfo.getEvaluateCustomerState())) {
            JudgeUtil.getInstance().ShowJudgeDialog(mContext,mWallBillDetailInfo.getWaybillNumber());
        } else if (("已接单".equals(status)||"待发车".equals(status))
                &&mWallBillDetailInfo.getType()==2 && mWallBillDetailInfo.getDispatchBill() == 0 && StringUtil.isBlank(mWallBillDetailInfo.getLoadPic())) {
            // Before departure, when Type is 2, DispatchBill is 0 and no load picture exists,
            // departure goes through the invoice upload dialog instead of the plain confirm.
            ShowInvoiceConfirmDialog(false);
        } else if (("已装货".equals(status) || "运输中".equals(status)) && "有回单".equals(mWallBillDetailInfo.getHasReceipt()) && !"1".equals(mWallBillDetailInfo.getIsReceipt())) {
            // In transit with "有回单" and IsReceipt not "1", arrival requires the receipt picture
            // dialog.
            ShowBillBackConfirmDialog(true);
        }  else {
            ShowConfirmPicDialog();
        }
    }

    @Override
    public void getOrderDetailSuccess(WallBillDetailInfo item) {
        // The detail is stored before initView runs, so click handlers and later dialogs see the
        // same object that was drawn.
        mWallBillDetailInfo = item;
        initView(item);
        hideProDialogHint();
    }

    @Override
    public void getOrderRecordSuccess(List<WaybillRecordInfo> list) {
        initOrderInfo(list);
    }

    /**
     * Rebuilds the record timeline from scratch on each callback; removeAllViews stops refreshes
     * from stacking duplicate rows.
     */
    private void initOrderInfo(List<WaybillRecordInfo> list) {
        LinearLayout llContent = findViewById(R.id.ll_content);
        llContent.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same LayoutParams object, with a small bottom margin, is shared by every row.
        params.bottomMargin = (int) getResources().getDimension(R.dimen.dp_2);
        for (final WaybillRecordInfo tmpInfo : list) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_record, null);
            TextView tvStatus = itemView.findViewById(R.id.tv_title);
            TextView tvTime = itemView.findViewById(R.id.tv_time);
            TextView tvContent = itemView.findViewById(R.id.tv_record_content);
            // The content link is shown only when the record has remarks or at least one image.
            if (!StringUtil.isBlank(tmpInfo.getRemarks()) || (tmpInfo.getImagePath() != null && tmpInfo.getImagePath().size() > 0)) {
                tvContent.setVisibility(View.VISIBLE);
            }
            // Records whose status mentions "回单" are labelled as receipt content, and all others
            // as invoice content; both open BillBackActivity with the record.
            if(StringUtil.formatString(tmpInfo.getStatus()).contains("回单")){
                tvContent.setText("查看回单内容");
            }else {
                tvContent.setText("查看发货单内容");
            }
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bill_record", tmpInfo);
                    startActivity(BillBackActivity.class, bundle);
                }
            });
            View sendLine = itemView.findViewById(R.id.v_send_line);
            tvStatus.setText(StringUtil.formatString(tmpInfo.getStatus()));
            tvTime.setText(StringUtil.formatString(tmpInfo.getCreateTime()));
            // The connector line under the last row is hidden so the timeline ends at the final
            // record.
            if (list.indexOf(tmpInfo) == list.size() - 1) {
                sendLine.setVisibility(View.INVISIBLE);
            }
            itemView.setLayoutParams(params);
            llContent.addView(itemView);
        }
    }

    @Override
    public void operaFail(String erro) {
        // Failures hide the progress hint first so the screen stays usable, then show the model's
        // message.
        hideProDialogHint();
        showToast(erro);
    }

    /***
     * 上报位置信息
     */
    private void upLoadBill() {
        // Reports the trip to HdLocationUtil with province, city and area joined for both ends.
        // mCurrentStep 1 starts the order and any other value stops it.
        if (mWallBillDetailInfo != null) {
            String from = mWallBillDetailInfo.getAddressObj().getSendProvince() + mWallBillDetailInfo.getAddressObj().getSendCity() + mWallBillDetailInfo.getAddressObj().getSendArea();
            String end = mWallBillDetailInfo.getAddressObj().getReceiveProvince() + mWallBillDetailInfo.getAddressObj().getReceiveCity() + mWallBillDetailInfo.getAddressObj().getReceiveArea();
            if (mCurrentStep == 1) {
                HdLocationUtil.getInstance(mContext).startOrder(mWallBillDetailInfo.getWaybillNumber(), from, end, mWallBillDetailInfo.getSettleCenterName(), mWallBillDetailInfo.getCarNumber());
            } else {
                HdLocationUtil.getInstance(mContext).stopOrder(mWallBillDetailInfo.getWaybillNumber(), from, end, mWallBillDetailInfo.getSettleCenterName(), mWallBillDetailInfo.getCarNumber());
            }
        }

    }

    @Override
    public void opreaBillSuccess() {

        hideProDialogHint();
        // The location report must run here, after the server accepted the step, and before the
        // OperaEvent triggers a reload.
        upLoadBill();
        EventBus.getDefault().post(new OperaEvent(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMsg(OperaEvent event) {
        // Every OperaEvent, including those this activity posts itself, reloads both the detail
        // and the records on the main thread.
        mModel.getBillDetaillInfo(mWaybillNumber);
        mRecordModel.getBillRecord(mWaybillNumber);
    }

    /**
     * for upload pic to service
     */
    @Override
    public void photoSuccess(String path) {
        // The progress hint covers the upload; upLoadPicSuccess or operaFail hides it.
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
    public void upLoadPicSuccess(String path) {
        hideProDialogHint();
        // For type 1 with a non-null path, the new load picture is shown at once and also sent
        // with uploadInvoice2, whose callback posts a refresh.
        if (currentPicType == 1 || currentPicType == 2) {
            if (currentPicType == 1 && path!=null){
                Glide.with(mContext).load(path).into(ivLoad);
                mModel.uploadInvoice2(mWaybillNumber,path);
                List<String> picList = new ArrayList<>();
                picList.add(path);
                ivLoad.setOnClickListener(view -> ImageZoom.show(OrderDetailActivity.this, 1, picList));
            }
        } else if (currentPicType == 5) {
            // Appends the new picture to the receipt dialog list. At five pictures the footer is
            // removed so no more can be added, and the confirm button is enabled.
            mList.add(path);
            mPicAdapter.setNewData(mList);
            if (mList.size() == 5) {
                mPicAdapter.removeFooterView(footView);
            }
            mBtnUploadInvoicePicConfirm.setEnabled(true);
        } else if (currentPicType == 6) {
            // Replaces the chosen receipt and rejoins all paths with "@-@". For example list a, b,
            // c with position 1 replaced by d is sent as "a@-@d@-@c".
            backPicInfoList.set(currentEditPosition, path);
            StringBuilder str = new StringBuilder(backPicInfoList.get(0));
            for (int i=1;i<backPicInfoList.size();i++){
                str.append("@-@" + backPicInfoList.get(i));
            }
            // The joined list is sent as a "上传回单" report. uploadBillSuccess sees currentPicType 6
            // and only refreshes.
            mModel.upLoadBill(new RequestReportStatus(mToken, mWaybillNumber, "上传回单", "", str.toString()));
        } else {
            // Types 3 and 4 (and the initial -1) land here. The invoice dialog swaps its upload
            // prompt for a thumbnail preview, enables confirm and remembers the path for the final
            // upload.
            mBtnUploadInvoicePicConfirm.setEnabled(true);
            mIvUploadInvoicePicMask.setVisibility(View.VISIBLE);
            mIvUploadInvoicePic.setVisibility(View.VISIBLE);
            mLlUploadInvoicePic.setVisibility(View.GONE);
            Glide.with(mContext).load(path).thumbnail(0.1f).into(mIvUploadInvoicePic);

            mLoadPic = path;
        }
    }

    @Override
    public void ouploadInvoiceSucces() {
        // Second step of the departure-by-invoice flow. Once the invoice is accepted, departure is
        // sent as step 1 with the cached location; with no cached location it returns without
        // operating.
        LocationInfo loc = DataManager.getInstance().getmLocationInfo();
        if (loc == null) {
            return;
        }
        mCurrentStep = 1;
        // The weight is converted with StringUtil.TonToKg. The callback is opreaBillSuccess, which
        // starts the location report because mCurrentStep is 1.
        mModel.operaWayBill(mToken, mBathBillNumber, mWaybillNumber, 1, loc.getLongitude(), loc.getLatitude(),StringUtil.TonToKg(mUpLoadWeight));
    }
    @Override
    public void ouploadInvoiceSucces2() {
        // Load picture uploads end here: only a refresh is needed, with no status change.
        hideProDialogHint();
        EventBus.getDefault().post(new OperaEvent(true));
    }

    @Override
    public void uploadBillSuccess2() {
        hideProDialogHint();
        EventBus.getDefault().post(new OperaEvent(true));
    }

    @Override
    public void isSetContractSuccess(SetCYHTResponse.Data data) {
        // A null result stops the flow silently. A non-zero code skips the contract check, and so
        // does a setting other than "1"; a setting of "1" requires IsSignStatus "1" before the
        // step can proceed.
        if (data!=null){
            if (data.getCode()==0){
                if (data.getSetting().equals("1")){
                    if (mWallBillDetailInfo.getIsSignStatus().equals("1")){
                        String status = mWallBillDetailInfo.getStatus();
                        // Before departure the in-transit check runs first; its callback
                        // intransitWaybill then calls opreaBill. Other statuses go straight to
                        // opreaBill.
                        if ("已接单".equals(status) || "待发车".equals(status)){
                            showProDialogHint();
                            mModel.getIntransitWaybill(mWallBillDetailInfo.getWaybillNumber());
                        }else{
                            opreaBill();
                        }
                    }else{
                        // Contract required but not signed: the signing prompt is shown instead of
                        // the step dialog.
                        ShowQYConfirmDialog();
                    }
                }else{
                    String status = mWallBillDetailInfo.getStatus();
                    if ("已接单".equals(status) || "待发车".equals(status)){
                        showProDialogHint();
                        mModel.getIntransitWaybill(mWallBillDetailInfo.getWaybillNumber());
                    }else{
                        opreaBill();
                    }
                }
            }else{
                String status = mWallBillDetailInfo.getStatus();
                if ("已接单".equals(status) || "待发车".equals(status)){
                    showProDialogHint();
                    mModel.getIntransitWaybill(mWallBillDetailInfo.getWaybillNumber());
                }else{
                    opreaBill();
                }
            }
        }
    }

    @Override
    public void carriageContractSuccess(IsSignResponse.Data data) {
        if (data!=null){
            // Code 0 opens the contract page with the returned URL and the batch number; any other
            // code shows the server message.
            if (data.getCode()==0){
                Intent intent = new Intent(OrderDetailActivity.this, YSXieYiActivity.class);
                intent.putExtra("url",data.getUrl());
                intent.putExtra("id",mBathBillNumber);
                startActivity(intent);
            }else{
                Toast.makeText(OrderDetailActivity.this,data.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 运输合同签署弹窗
     */
    public void ShowQYConfirmDialog(){
        // Stored in the dialog field so onResume can dismiss it when the driver returns from the
        // signing page.
        dialog=new HowsoDialog.Builder(OrderDetailActivity.this)
                .setDialogView(R.layout.dialog_xieyi)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        ImageView iv = view.findViewById(R.id.iv_close);
                        TextView tvContent = view.findViewById(R.id.tv_dialog_tips);
                        RelativeLayout relativeLayout = view.findViewById(R.id.rl_go);
                        tvContent.setText("请签署货物运输合同");
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        relativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Requests the signing URL for the batch; carriageContractSuccess
                                // opens it.
                                mModel.carriageContract(mBathBillNumber);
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
     * 回调在途操作
     */
    @Override
    public void intransitWaybill() {
        // The in-transit check passed, so the progress hint from isSetContractSuccess is hidden
        // and the step dialog is chosen.
        hideProDialogHint();
        opreaBill();
    }

    /**
     * 取消订单
     */
    @Override
    public void cannelWaybillSuccess() {
        Toast.makeText(mContext,"取消成功",Toast.LENGTH_SHORT).show();
        Bundle bundle = new Bundle();
        bundle.putString("isScan", "yes");
        // The static MainOrderActivity instance, if any, is finished before a fresh one is started
        // with "isScan" set to "yes", so only one order list remains; this screen then closes.
        if (MainOrderActivity.instantce!=null){
            MainOrderActivity.instantce.finish();
        }
        startActivity(MainOrderActivity.class, bundle);
        finish();
    }

    /**
     * for operation waybill
     */
    @Override
    public void uploadBillSuccess() {
        // A receipt replacement (type 6) only needs a refresh. Any other receipt upload is the
        // arrival flow, which continues with step 2 below.
        if (currentPicType==6){
            hideProDialogHint();
            EventBus.getDefault().post(new OperaEvent(true));
            return;
        }
        LocationInfo loc = DataManager.getInstance().getmLocationInfo();
        if (loc == null) {
            return;
        }
        mCurrentStep = 2;
        // Arrival is sent as step 2 with the cached location and the weight converted by
        // StringUtil.TonToKg; opreaBillSuccess then stops the location report.
        mModel.operaWayBill(mToken, mBathBillNumber, mWaybillNumber, 2, loc.getLongitude(), loc.getLatitude(),StringUtil.TonToKg(mUpLoadWeight));
    }

    /**
     * Plain departure or arrival confirm. It decides the step from the status, shows a weight
     * field in the rule cases below, and on confirm sends operaWayBill with the step, location and
     * weight.
     */
    private void ShowConfirmPicDialog() {

        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_confirm_order)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button btnLatter = view.findViewById(R.id.btn_latter);
                        Button btnConfirm = view.findViewById(R.id.btn_confirm);
                        ImageView ivPic = view.findViewById(R.id.iv_icon);
                        TextView tvContent = view.findViewById(R.id.tv_dg_content);
                        LinearLayout llWeigt = view.findViewById(R.id.ll_weight);
                        EditText etWeight = view.findViewById(R.id.et_weight);
                        TextView tvWeigText = view.findViewById(R.id.tv_weigt_text);

                        // Every weight field in these dialogs gets the same PointLengthFilter(5)
                        // input filter.
                        etWeight.setFilters(new InputFilter[]{new PointLengthFilter(5)});
                        boolean isTaking = false;
                        if (mWallBillDetailInfo!=null){
                            String status = mWallBillDetailInfo.getStatus();
                            if ("已接单".equals(status) || "待发车".equals(status)){
                                isTaking = true;
                            }
                        }
                        if (isTaking) {
                            tvContent.setText("是否确认发车");
                            ivPic.setImageResource(R.mipmap.start_car);
                            btnConfirm.setText("确认发车");
                            // The step is fixed when the dialog is built, not when confirm is
                            // tapped, so mCurrentStep already matches this dialog before the
                            // request is sent.
                            mCurrentStep = 1;
                        } else {
                            tvContent.setText("是否确认到达");
                            ivPic.setImageResource(R.mipmap.confirm_arrive);
                            btnConfirm.setText("确认到达");
                            mCurrentStep = 2;
                        }
                        boolean isShowWeight = false;
                        // With no damage-cargo rule, a weight is asked for only when BillingRules
                        // is 1. For example SettleWeightBasis 3 asks for the shipping weight at
                        // departure and the unloading weight at arrival.
                        if (StringUtil.isBlank(mWallBillDetailInfo.getDamageCargoRules())){
                            if (mWallBillDetailInfo.getBillingRules() == 1){
                                // Basis 2 at arrival, or basis 1 at departure, asks for a weight
                                // only when the matching loading or unloading flag is "2". Bases 3
                                // and 4 ask at both steps, and basis 2 at departure and basis 1 at
                                // arrival ask without a flag check.
                                if (2 == mWallBillDetailInfo.getSettleWeightBasis() && !isTaking && mWallBillDetailInfo.getIsUnloadingWeight().equals("2")) {
                                    isShowWeight = true;
                                    llWeigt.setVisibility(View.VISIBLE);
                                    tvWeigText.setText("卸货重量");
                                    etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getUnloadingWeight()));
                                } else if (1 == mWallBillDetailInfo.getSettleWeightBasis() && isTaking && mWallBillDetailInfo.getIsLoadingWeight().equals("2")) {
                                    isShowWeight = true;
                                    llWeigt.setVisibility(View.VISIBLE);
                                    tvWeigText.setText("发货重量");
                                    etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getLoadingWeight()));
                                } else if (isTaking && (2 == mWallBillDetailInfo.getSettleWeightBasis()||3 == mWallBillDetailInfo.getSettleWeightBasis()||4 == mWallBillDetailInfo.getSettleWeightBasis())) {
                                    isShowWeight = true;
                                    llWeigt.setVisibility(View.VISIBLE);
                                    tvWeigText.setText("发货重量");
                                    etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getLoadingWeight()));
                                } else if (!isTaking && (1 == mWallBillDetailInfo.getSettleWeightBasis()||3 == mWallBillDetailInfo.getSettleWeightBasis()||4 == mWallBillDetailInfo.getSettleWeightBasis())) {
                                    isShowWeight = true;
                                    llWeigt.setVisibility(View.VISIBLE);
                                    tvWeigText.setText("卸货重量");
                                    etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getUnloadingWeight()));
                                }
                            }
                        } else {//损货规则显示重量输入
                            // A damage-cargo rule always shows the field: the loading weight at
                            // departure, the unloading weight at arrival.
                            isShowWeight = true;
                            llWeigt.setVisibility(View.VISIBLE);
                            if (isTaking) {
                                tvWeigText.setText("发货重量");
                                etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getLoadingWeight()));
                            } else {
                                tvWeigText.setText("卸货重量");
                                etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getUnloadingWeight()));
                            }
                        }
                        // A prefilled zero such as "0", "0.0" or "0.00" is cleared so the driver
                        // types a real weight instead of confirming zero.
                        if (etWeight.getText().toString().equals("0")||etWeight.getText().toString().equals("0.00")||etWeight.getText().toString().equals("0.0")){
                            etWeight.setText("");
                        }
                        btnLatter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // The preset weight comes from the loading weight, and a non-empty
                        // unloading weight replaces it. This preset is what gets sent when no
                        // weight field is validated below.
                        if (!(mWallBillDetailInfo.getLoadingWeight()==null||mWallBillDetailInfo.getLoadingWeight().equals(""))){
                            mUpLoadWeight =StringUtil.KgToTon(mWallBillDetailInfo.getLoadingWeight()) ;
                        }
                        if (!(mWallBillDetailInfo.getUnloadingWeight()==null||mWallBillDetailInfo.getUnloadingWeight().equals(""))){
                            mUpLoadWeight =StringUtil.KgToTon(mWallBillDetailInfo.getUnloadingWeight());
                        }
                        // The final copy lets the anonymous click listener read the decision made
                        // above.
                        final boolean finalIsShowWeight = isShowWeight;
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The typed weight is read and checked only when BillingRules is 1
                                // and the field was shown; otherwise the preset mUpLoadWeight is
                                // sent as is.
                                if (mWallBillDetailInfo.getBillingRules() == 1&& finalIsShowWeight) {
                                    mUpLoadWeight = etWeight.getText().toString();
                                    if (StringUtil.isBlank(mUpLoadWeight)||!checkWeight(mUpLoadWeight)) {
                                        showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                        return;
                                    }
                                 }
                                LocationInfo loc = DataManager.getInstance().getmLocationInfo();
                                // No cached location means no operation: the driver is asked to
                                // enable location and the dialog stays open.
                                if (loc == null) {
                                    showToast("请开启定位权限");
                                    return;
                                }
                                mModel.operaWayBill(mToken, mBathBillNumber, mWaybillNumber, mCurrentStep, loc.getLongitude(), loc.getLatitude(), StringUtil.TonToKg(mUpLoadWeight));
                                // The progress hint is shown and the dialog closed right after the
                                // request starts; opreaBillSuccess or operaFail hides the hint.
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
     * Returns true when no weight is needed for the batch status, otherwise only when
     * mUpLoadWeight is in range. For example basis 1 with status 1, or basis 2 with any other
     * status, is true; basis 3 needs a valid weight.
     */
    private boolean judegeWeidet(CaravanWaybillDto wbInfo) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric batch status.
        int status = Integer.parseInt(wbInfo.getBatchWaybillStatus());
        if (1 == wbInfo.getSettleWeightBasis() && status == 1) {
            return true;
        } else if (2 == wbInfo.getSettleWeightBasis() && status != 1) {
            return true;
        }else{
            if (!StringUtil.isBlank(mUpLoadWeight)&&checkWeight(mUpLoadWeight)){
                return true;
            }else{
                return false;
            }

        }
    }
    /**
     * Accepts weights from 0.5 to 99.99999 inclusive after StringUtil normalises and parses the
     * text. For example 0.4 and 100 fail while 0.5 and 99.99999 pass.
     */
    private boolean checkWeight(String volum) {
        String convertVolum = StringUtil.formatStringTo0(volum);
        double relWeigt = StringUtil.formatStringToDouble(convertVolum);
        if (relWeigt < 0.5 || relWeigt > 99.99999) {
            return false;
        }
        return true;
    }

    /**
     * 填写重量，上传发货单
     */
    public void ShowInvoiceConfirmDialog(final boolean isBillBack) {
        // Picture plus optional weight dialog. Called with false from opreaBill, it uploads an
        // invoice and then departs; with true it uploads a receipt and then arrives.
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_upload_recips)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button btnLatter = view.findViewById(R.id.btn_latter);
                        // Stored in fields rather than locals because upLoadPicSuccess updates
                        // this dialog after the asynchronous upload.
                        mBtnUploadInvoicePicConfirm = view.findViewById(R.id.btn_continue);
                        mIvUploadInvoicePicMask = view.findViewById(R.id.iv_respices_mask);
                        mIvUploadInvoicePic = view.findViewById(R.id.iv_respices);
                        mLlUploadInvoicePic = view.findViewById(R.id.ll_upload_pic);
                        TextView tvTips = view.findViewById(R.id.tv_upload_tips);
                        TextView title = view.findViewById(R.id.tv_upload_title);
                        LinearLayout llWeight = view.findViewById(R.id.ll_weight);
                        EditText etWeight = view.findViewById(R.id.et_weight);
                        TextView tvWeigText = view.findViewById(R.id.tv_weigt_text);
                        etWeight.setFilters(new InputFilter[]{new PointLengthFilter(5)});
                        if (isBillBack) {
                            tvTips.setText(R.string.upload_bill_back);
                            title.setText("上传回单");
                            mBtnUploadInvoicePicConfirm.setText("确认到达");
                        } else {
                            tvTips.setText(R.string.upload_recips);
                            title.setText("上传发货单");
                            mBtnUploadInvoicePicConfirm.setText("立即发车");
                        }
                        // Weight fields appear only when BillingRules is 1. The receipt variant
                        // asks for the unloading weight unless the basis is 2, and the invoice
                        // variant asks for the loading weight unless the basis is 1.
                        if (mWallBillDetailInfo.getBillingRules() == 1) {
                            if (isBillBack && mWallBillDetailInfo.getSettleWeightBasis() != 2) {
                                llWeight.setVisibility(View.VISIBLE);
                                tvWeigText.setText("卸货重量");
                                etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getUnloadingWeight()));
                            }
                            if (!isBillBack && mWallBillDetailInfo.getSettleWeightBasis() != 1) {
                                llWeight.setVisibility(View.VISIBLE);
                                tvWeigText.setText("发货重量");
                                etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getLoadingWeight()));
                            }
                            boolean isTaking = false;
                            if (mWallBillDetailInfo!=null){
                                String status = mWallBillDetailInfo.getStatus();
                                if ("已接单".equals(status) || "待发车".equals(status)){
                                    isTaking = true;
                                }
                            }
                            // Basis 1 at departure, or basis 2 at arrival, also asks for a weight
                            // when the matching loading or unloading flag is "2".
                            if(isTaking && mWallBillDetailInfo.getBillingRules() == 1&&mWallBillDetailInfo.getSettleWeightBasis() == 1 && mWallBillDetailInfo.getIsLoadingWeight().equals("2")){
                                llWeight.setVisibility(View.VISIBLE);
                                tvWeigText.setText("发货重量");
                                etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getLoadingWeight()));
                            }
                            if(!isTaking && mWallBillDetailInfo.getBillingRules() == 1&&mWallBillDetailInfo.getSettleWeightBasis() == 2 && mWallBillDetailInfo.getIsUnloadingWeight().equals("2")){
                                llWeight.setVisibility(View.VISIBLE);
                                tvWeigText.setText("卸货重量");
                                etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getUnloadingWeight()));
                            }
                        }
                        // Both the empty prompt (type 3) and the preview mask (type 4) open the
                        // camera; either type makes upLoadPicSuccess refresh this dialog's
                        // preview.
                        mLlUploadInvoicePic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPicType = 3;
                                oppenCamera();
                            }
                        });
                        mIvUploadInvoicePicMask.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPicType = 4;
                                oppenCamera();
                            }
                        });
                        btnLatter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        if (etWeight.getText().toString().equals("0")||etWeight.getText().toString().equals("0.00")||etWeight.getText().toString().equals("0.0")){
                            etWeight.setText("");
                        }
                        mBtnUploadInvoicePicConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The checks repeat the field rules above, so each weight that was
                                // asked for must pass checkWeight before anything is sent.
                                if (mWallBillDetailInfo.getBillingRules() == 1) {
                                    mUpLoadWeight = etWeight.getText().toString();
                                    if (isBillBack && mWallBillDetailInfo.getSettleWeightBasis() != 2) {
                                        if (StringUtil.isBlank(mUpLoadWeight)||!checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                    if (!isBillBack && mWallBillDetailInfo.getSettleWeightBasis() != 1) {
                                        if (StringUtil.isBlank(mUpLoadWeight)||!checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                    boolean isTaking = false;
                                    if (mWallBillDetailInfo!=null){
                                        String status = mWallBillDetailInfo.getStatus();
                                        if ("已接单".equals(status) || "待发车".equals(status)){
                                            isTaking = true;
                                        }
                                    }
                                    if(isTaking && mWallBillDetailInfo.getBillingRules() == 1&&mWallBillDetailInfo.getSettleWeightBasis() == 1 && mWallBillDetailInfo.getIsLoadingWeight().equals("2")){
                                        if (StringUtil.isBlank(mUpLoadWeight)||!checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                    if(!isTaking && mWallBillDetailInfo.getBillingRules() == 1&&mWallBillDetailInfo.getSettleWeightBasis() == 2 && mWallBillDetailInfo.getIsUnloadingWeight().equals("2")){
                                        if (StringUtil.isBlank(mUpLoadWeight)||!checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                }
                                LocationInfo loc = DataManager.getInstance().getmLocationInfo();
                                if (loc == null) {
                                    showToast("请开启定位权限");
                                    return;
                                }
                                showProDialogHint();
                                if (isBillBack) {
                                    // Receipt upload ends in uploadBillSuccess, which sends
                                    // arrival. Invoice upload ends in ouploadInvoiceSucces, which
                                    // sends departure; both send mLoadPic.
                                    mModel.upLoadBill(new RequestReportStatus(mToken, mWaybillNumber, "上传回单", "", mLoadPic));
                                } else {
                                    mModel.uploadInvoice(mWaybillNumber, mLoadPic);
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
     * 上传回单，填写重量
     */
    public void ShowBillBackConfirmDialog(final boolean isBillBack) {

        // A fresh list for each dialog, so pictures from an earlier dialog are not carried over.
        mList = new ArrayList<>();
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_upload_back)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button btnLatter = view.findViewById(R.id.btn_latter);
                        mBtnUploadInvoicePicConfirm = view.findViewById(R.id.btn_continue);
                        TextView tvTips = view.findViewById(R.id.tv_upload_tips);
                        mRvPic = view.findViewById(R.id.rv_pic);
                        LinearLayout llWeight = view.findViewById(R.id.ll_weight);
                        EditText etWeight = view.findViewById(R.id.et_weight);
                        TextView tvWeigText = view.findViewById(R.id.tv_weigt_text);

                        etWeight.setFilters(new InputFilter[]{new PointLengthFilter(5)});

                        mPicAdapter = new BillBackPicListAdapter();
                        // initFootView needs mPicAdapter created and mRvPic found first, because
                        // it inflates against mRvPic's parent and attaches the footer to the
                        // adapter.
                        initFootView();
                        mRvPic.setLayoutManager(new GridLayoutManager(mContext, 2));
                        mRvPic.setAdapter(mPicAdapter);
                        mPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Bundle bundle=new Bundle();
                                bundle.putBoolean("can_edit",false);
                                bundle.putStringArrayList("pic_list",(ArrayList<String>) adapter.getData());
                                bundle.putInt("pic_pos",position);
                                // Opens a read-only preview of the picked pictures. The result is
                                // forwarded to the model by onActivityResult.
                                startActivityForResult(PreViewPicActivity.class,bundle,Constants.PIC_DELET_REQUEST_CODE);
                            }
                        });
                        mPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // The size checks run before the removal. Size 1 means the list is
                                // about to become empty, so confirm is disabled; size 5 means it
                                // drops below the cap, so the add footer returns.
                                if (view.getId() == R.id.iv_del) {
                                    // the last picture is being removed
                                    if (mList.size() == 1) {
                                        mBtnUploadInvoicePicConfirm.setEnabled(false);
                                    }
                                    if (mList.size() == 5) {
                                        mPicAdapter.addFooterView(footView);
                                    }
                                    mList.remove(position);
                                    mPicAdapter.setNewData(mList);
                                }
                            }
                        });

                        if (isBillBack) {
                            tvTips.setText(R.string.upload_bill_back);
                            mBtnUploadInvoicePicConfirm.setText("确认到达");
                        } else {
                            tvTips.setText(R.string.upload_recips);
                            mBtnUploadInvoicePicConfirm.setText("立即发车");
                        }
                        // Same weight rules as the invoice dialog: field visibility depends on
                        // BillingRules, SettleWeightBasis, the step and the loading or unloading
                        // flag.
                        if (mWallBillDetailInfo.getBillingRules() == 1) {
                            if (isBillBack && mWallBillDetailInfo.getSettleWeightBasis() != 2) {
                                llWeight.setVisibility(View.VISIBLE);
                                tvWeigText.setText("卸货重量");
                                etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getUnloadingWeight()));
                            }
                            if (!isBillBack && mWallBillDetailInfo.getSettleWeightBasis() != 1) {
                                llWeight.setVisibility(View.VISIBLE);
                                tvWeigText.setText("发货重量");
                                etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getLoadingWeight()));
                            }
                            boolean isTaking = false;
                            if (mWallBillDetailInfo!=null){
                                String status = mWallBillDetailInfo.getStatus();
                                if ("已接单".equals(status) || "待发车".equals(status)){
                                    isTaking = true;
                                }
                            }
                            if(isTaking && mWallBillDetailInfo.getBillingRules() == 1&&mWallBillDetailInfo.getSettleWeightBasis() == 1 && mWallBillDetailInfo.getIsLoadingWeight().equals("2")){
                                llWeight.setVisibility(View.VISIBLE);
                                tvWeigText.setText("发货重量");
                                etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getLoadingWeight()));
                            }
                            if(!isTaking && mWallBillDetailInfo.getBillingRules() == 1&&mWallBillDetailInfo.getSettleWeightBasis() == 2 && mWallBillDetailInfo.getIsUnloadingWeight().equals("2")){
                                llWeight.setVisibility(View.VISIBLE);
                                tvWeigText.setText("卸货重量");
                                etWeight.setText(StringUtil.kgToTon(mWallBillDetailInfo.getUnloadingWeight()));
                            }
                        }
                        btnLatter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        if (etWeight.getText().toString().equals("0")||etWeight.getText().toString().equals("0.00")||etWeight.getText().toString().equals("0.0")){
                            etWeight.setText("");
                        }
                        mBtnUploadInvoicePicConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Validation matches the field rules above, and any failed check
                                // returns before location is read or the upload starts.
                                if (mWallBillDetailInfo.getBillingRules() == 1) {
                                    mUpLoadWeight = etWeight.getText().toString();
                                    if (isBillBack && mWallBillDetailInfo.getSettleWeightBasis() != 2) {
                                        if (StringUtil.isBlank(mUpLoadWeight)||!checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                    if (!isBillBack && mWallBillDetailInfo.getSettleWeightBasis() != 1) {
                                        if (StringUtil.isBlank(mUpLoadWeight)||!checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                    boolean isTaking = false;
                                    if (mWallBillDetailInfo!=null){
                                        String status = mWallBillDetailInfo.getStatus();
                                        if ("已接单".equals(status) || "待发车".equals(status)){
                                            isTaking = true;
                                        }
                                    }
                                    if(isTaking && mWallBillDetailInfo.getBillingRules() == 1&&mWallBillDetailInfo.getSettleWeightBasis() == 1 && mWallBillDetailInfo.getIsLoadingWeight().equals("2")){
                                        if (StringUtil.isBlank(mUpLoadWeight)||!checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                    if(!isTaking && mWallBillDetailInfo.getBillingRules() == 1&&mWallBillDetailInfo.getSettleWeightBasis() == 2 && mWallBillDetailInfo.getIsUnloadingWeight().equals("2")){
                                        if (StringUtil.isBlank(mUpLoadWeight)||!checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }

                                }

                                LocationInfo loc = DataManager.getInstance().getmLocationInfo();
                                if (loc == null) {
                                    showToast("请开启定位权限");
                                    return;
                                }
                                showProDialogHint();
                                // Joins the picked paths with "@-@". mList must hold at least one
                                // picture here; for example a, b is sent as "a@-@b".
                                StringBuilder str = new StringBuilder(mList.get(0));
                                for (int i = 1; i < mList.size(); i++) {
                                    str.append("@-@" + mList.get(i));
                                }
                                // A fast repeated tap on btn_continue skips the upload, but the
                                // dialog is still dismissed.
                                if (!ButtonUtils.isFastDoubleClick(R.id.btn_continue)) {
                                    mModel.upLoadBill(new RequestReportStatus(mToken, mWaybillNumber, "上传回单", "", str.toString()));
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

    private void initFootView() {
        // Inflated with the grid's parent for layout parameters but not attached, since the
        // adapter places it as the footer.
        footView = LayoutInflater.from(mContext).inflate(R.layout.item_upload_back_pic, (ViewGroup) mRvPic.getParent(), false);
        LinearLayout llUploadPic = footView.findViewById(R.id.ll_upload_pic);
        // Tapping the footer adds a receipt picture with type 5, which upLoadPicSuccess appends to
        // mList.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentPicType = 5;
                oppenCamera();
            }
        });
        mPicAdapter.setFooterView(footView);
        // The footer is laid out as a grid cell after the pictures rather than as a full-width
        // row.
        mPicAdapter.setFooterViewAsFlow(true);
    }

    /**
     * Set once the permission request is refused. oppenCamera then shows a toast and stops without
     * asking again.
     */
    private boolean isNo = false;

    /**
     * 开启照相机
     */
    private void oppenCamera() {
        if (isNo) {
            showToast("已拒绝权限，该功能不可用");
            return;
        }
        // RxPermissions asks for camera and storage access; the Boolean is true only when all
        // three are granted, and only then does the picture source sheet open.
        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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
     * 上传照片选择弹窗
     */
    public void ShowButtomPicDialog() {
        // Full-width bottom sheet. Each choice calls takePhoto with 0 or 1 and closes; the result
        // returns through photoSuccess, photoFail or photoCancel.
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_choose_pic)
                .setScreenWidthP(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tvPic = view.findViewById(R.id.tv_select_from_gralay);
                        TextView tvCapture = view.findViewById(R.id.tv_select_from_capture);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        tvPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tv_select_from_gralay view passes 0 to the model.
                                mModel.takePhoto(0);
                                dialog.dismiss();
                            }
                        });
                        tvCapture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tv_select_from_capture view passes 1 to the model.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, including those from the picture preview, is passed unchanged to
        // the model.
        mModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same check init used for registering, so OperaEvent delivery stops
        // once this screen is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
