/*
 * Shows a shipping order reached by a scan id and lets the driver accept it. init asks
 * IScanDetailModel for the order, the route's leaders and the driver's bound cars, and the model
 * answers through the IScandetailView callbacks. getScanDetailById stores the order in
 * mScanDetailInfo and calls initData, which fills the views and decides which inputs are shown,
 * required or editable from the billing rule, unit and flag fields. Car, leader and photo choices
 * come back through onActivityResult and the photo callbacks and are kept in fields. acceptOrder
 * reads those fields and inputs, validates them in a fixed order and sends a RequestAcceptOrder;
 * success, failure, an already accepted order or an expired licence each return through a separate
 * callback.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.BindCarInfo;
import driver.cunniao.cn.entity.dto.CarLeaderInfo;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.entity.dto.LoginInfo;
import driver.cunniao.cn.entity.dto.ScanDetailInfo;
import driver.cunniao.cn.entity.request.RequestAcceptOrder;
import driver.cunniao.cn.entity.response.OrderDetailInfoBean;
import driver.cunniao.cn.model.IScanDetailModel;
import driver.cunniao.cn.model.impl.ScanDetailModelImp;
import driver.cunniao.cn.utils.ButtonUtils;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IScandetailView;
import driver.cunniao.cn.widget.PointLengthFilter;
import driver.cunniao.cn.widget.dialog.CommonRefusedDialog;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ScanDetailActivity extends BaseActivity implements IScandetailView {
    /**
     * etXf, etDf and etWk show the fee breakdown, filled from the spot, arrival and rest amounts
     * when the billing rule is 2 and money is shown; llYunfei is the row that holds them.
     */
    @BindView(R.id.et_wk)
    EditText etWk;
    @BindView(R.id.et_df)
    EditText etDf;
    @BindView(R.id.et_xf)
    EditText etXf;
    @BindView(R.id.ll_yunfei)
    LinearLayout llYunfei;
    /**
     * Quantity row; initData hides it for the units 方, 吨 and 车, where acceptOrder takes the
     * quantity from volume, weight or the constant 1 instead.
     */
    @BindView(R.id.rl_count)
    RelativeLayout mRlOrderCount;
    /**
     * Volume row, made visible only for the unit 方; its input must then lie between 1 and 130.
     */
    @BindView(R.id.rl_order_volume)
    RelativeLayout mRlOrderVolume;
    private static final int CAMERA_PERMISSION_CODE = 0x22;//相机权限请求code
    private static final int READ_EXTERNAL_STORAGE_CODE = 0x11;//存储权限请求code
    /**
     * Request codes passed to startActivityForResult in clickView and matched again in
     * onActivityResult to tell the car picker result from the leader picker result.
     */
    static final int REQUESTCODE_CHOOSE_CAR = 4353;
    static final int REQUESTCODE_CHOOSE_LEADER = 4354;
    @BindView(R.id.tv_receiver_num)
    TextView mTvReceiverNum;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_car_driver)
    TextView mTvdriverName;
    @BindView(R.id.tv_release_time)
    TextView mTvReleaseTime;
    @BindView(R.id.tv_start_person)
    TextView mTvStartPerson;
    @BindView(R.id.tv_start_phone)
    TextView mTvStartPhone;
    @BindView(R.id.tv_route_name)
    TextView mTvRouteName;
    @BindView(R.id.tv_order_name)
    TextView mTvOrderName;
    @BindView(R.id.tv_goods_type)
    TextView mTvGoodsType;
    @BindView(R.id.tv_freight_unit)
    TextView mTvFreightUnit;
    @BindView(R.id.tv_start_pri)
    TextView mTvStartPri;
    @BindView(R.id.tv_end_pri)
    TextView mTvEndpri;
    @BindView(R.id.tv_load_place)
    TextView mTvLoadPlace;
    @BindView(R.id.tv_unload_place)
    TextView mTvUnLoadPlace;
    /**
     * Total freight text; initData and the load-weight watcher write it, and acceptOrder sends its
     * text unchanged as the total freight amount.
     */
    @BindView(R.id.tv_total_account)
    TextView mTvOrderTotalAccount;
    /**
     * Upload entry and picture preview swap visibility: a successful upload hides the entry and
     * shows the preview, and the delete icon reverses that.
     */
    @BindView(R.id.ll_upload_pic)
    LinearLayout mLlUploadPic;
    @BindView(R.id.rl_pic_container)
    RelativeLayout mRlPicContainer;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.iv_del_pic)
    ImageView mIvDelPic;
    @BindView(R.id.ll_car_leader_content)
    LinearLayout mLlCarLeaderContent;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_total_weg)
    TextView mTvTotalWeg;
    @BindView(R.id.tv_total_weg_tip)
    TextView mTvTotalWegTip;
    @BindView(R.id.rl_load_weight)
    RelativeLayout mRlLoadWeight;
    @BindView(R.id.rl_amount)
    RelativeLayout mRlAmount;
    @BindView(R.id.tv_rest_weg)
    TextView mTvRestWeg;
    /**
     * Order weight in tons; acceptOrder multiplies it by 1000 before sending, and its enabled
     * state decides whether weight validation runs at all.
     */
    @BindView(R.id.et_order_wg)
    EditText mEtOrderWg;
    @BindView(R.id.et_order_volume)
    EditText mEtOrderVolume;
    @BindView(R.id.et_order_num)
    EditText mEtOrderNum;
    /**
     * Unit price input, the only field given CustomTextWatcher, which caps it at two decimals and
     * strips leading zeros.
     */
    @BindView(R.id.et_order_univalence)
    EditText mEtOrderunivalence;

    @BindView(R.id.tv_order_num_unit)
    TextView mTvOrderNumUnit;
    @BindView(R.id.tv_order_num_condi)
    TextView mTvOrderNumCondi;

    @BindView(R.id.iv_copy_start)
    ImageView ivCopyStart;
    @BindView(R.id.iv_copy_end)
    ImageView ivCopyEnd;
    @BindView(R.id.tv_car_num)
    TextView mTvCarNum;
    @BindView(R.id.tv_car_leader)
    TextView mTvCarLeader;
    @BindView(R.id.ll_order_num)
    LinearLayout mLlOrderNum;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.vv1)
    View vv1;
    @BindView(R.id.vv2)
    View vv2;
    @BindView(R.id.et_unit)
    EditText mEtOrderUnit;
    @BindView(R.id.ll_load_order_title)
    TextView ll_load_order_title;
    /**
     * Load weight input; its watcher copies every change into mEtOrderWg and recomputes the total,
     * so when this row is shown the driver sets the weight here.
     */
    @BindView(R.id.et_load_order_weight)
    EditText mEtLoadOrderWeight;
    @BindView(R.id.iv_has_respices)
    ImageView mIvHasRespices;

    @BindView(R.id.et_order_sn)
    EditText et_order_sn;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.ll_orderSn)
    LinearLayout ll_orderSn;
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;
    @BindView(R.id.tv_load_tag)
    TextView tv_load_tag;
    @BindView(R.id.tv_sn_tag)
    TextView tv_sn_tag;
    @BindView(R.id.tv_remark_tag)
    TextView tv_remark_tag;

    /**
     * Model that performs every network and photo request; created in init before any request, so
     * all later methods rely on it being non-null.
     */
    private IScanDetailModel mModel;
    /**
     * Car the order will be accepted with; set automatically when exactly one matching bound car
     * exists or by the car picker, and required by acceptOrder.
     */
    private BindCarInfo mBindCarInfo;
    private CarLeaderInfo mCarLeaderInfo;
    /**
     * Order returned by the model; stays null until getScanDetailById runs, and clickView refuses
     * to accept while it is null.
     */
    private ScanDetailInfo mScanDetailInfo;
    /**
     * URL of the uploaded load picture, set in upLoadPicSuccess and sent with the accept request.
     */
    private String mLoadPic;
    /**
     * Scan id from the starting intent, used for the detail and leader requests, passed to the
     * leader picker and sent as the request id.
     */
    private String mId;

    /**
     * True when the order's setting field is "1"; it keeps the weight field editable and adds the
     * empty-or-zero weight check in acceptOrder.
     */
    private boolean isSet = false;

    @Override
    protected void init() {

        // The clipboard is fetched here, before the detail request, because the copy listeners
        // installed later by initData use it.
        mModel = new ScanDetailModelImp(this, this);
        mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        setCentreTitle("运单详情");
        // The scan id is read from the extras without a null check, so this screen must be started
        // with a bundle holding "scanid".
        Bundle bundle = getIntent().getExtras();
        mId = bundle.getString("scanid");
        // The three requests are fired together and may answer in any order; each answer only
        // touches its own views and fields.
        mModel.queryScanMsgById(mId);
        mModel.getLeadersByLineId(mId, null);
        mModel.getBindCarInfo(mToken);
    }

    private void initData() {
        // Price, quantity, weight and volume fields all take decimal numbers; both weight fields
        // are further limited by PointLengthFilter(5).
        mEtOrderunivalence.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        mEtOrderNum.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        mEtOrderunivalence.addTextChangedListener(new CustomTextWatcher(mEtOrderunivalence));
        mEtOrderWg.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        mEtOrderVolume.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        mEtOrderWg.setFilters(new InputFilter[]{new PointLengthFilter(5)});
        mEtLoadOrderWeight.setFilters(new InputFilter[]{new PointLengthFilter(5)});
        // The driver name comes from the shared DataManager, not from the order, so it is filled
        // even before the order arrives.
        if (DataManager.getInstance().getmDriverInfo() != null) {
            mTvdriverName.setText(StringUtil.formatString(DataManager.getInstance().getmDriverInfo().getDriverName()));
        }
        // Everything below depends on the order, so a null order leaves the screen with only the
        // driver name and static views.
        if (mScanDetailInfo != null) {
            mTvCompanyName.setText(StringUtil.formatString(mScanDetailInfo.getProjectName()));
            mTvReleaseTime.setText(StringUtil.formatString("发布时间：" + mScanDetailInfo.getCreateTime()));
            mTvStartPerson.setText(StringUtil.formatString(mScanDetailInfo.getSenderName()));
            mTvStartPhone.setText(StringUtil.formatString(mScanDetailInfo.getSenderPhone()));
            mTvRouteName.setText(StringUtil.formatString(mScanDetailInfo.getLineName()));
            mTvOrderName.setText(StringUtil.formatString(mScanDetailInfo.getCargoName()));
            String unit = StringUtil.formatString(mScanDetailInfo.getUnit());
            // Units 方, 吨 and 车 derive their quantity elsewhere, so the count row is hidden for
            // them; 方 additionally shows the volume row.
            if ("方".equals(unit) || "吨".equals(unit) || "车".equals(unit)) {
                mRlOrderCount.setVisibility(View.GONE);
            }
            if ("方".equals(unit)) {
                mRlOrderVolume.setVisibility(View.VISIBLE);
            }
            // isShowMoney "1" hides the unit price row; the fee breakdown further down needs
            // isShowMoney "0".
            if ("1".equals(mScanDetailInfo.getIsShowMoney())) {
                //隐藏运费单价
                mRlAmount.setVisibility(View.GONE);
            }
            // Values are formatted to two decimals and isInteger strips a trailing ".00": a
            // remaining count of 12 becomes "12.00" and then "12吨", while 12.5 stays "12.50吨".
            if (mScanDetailInfo.getRemaningCount() != null) {
                if (!isInteger(String.format("%.2f", Double.parseDouble(mScanDetailInfo.getRemaningCount().toPlainString())).toString())) {
                    mTvRestWeg.setText(String.format("%.2f", Double.parseDouble(mScanDetailInfo.getRemaningCount().toPlainString())).toString() + "吨");

                } else {
                    mTvRestWeg.setText(String.format("%.2f", Double.parseDouble(mScanDetailInfo.getRemaningCount().toPlainString())).toString().replaceAll("\\.00", "") + "吨");
                }
            }
            if (mScanDetailInfo.getTotalQuantityShipped() != null) {
                if (!isInteger(String.format("%.2f", Double.parseDouble(mScanDetailInfo.getTotalQuantityShipped().toPlainString())).toString())) {
                    mTvTotalWeg.setText(String.format("%.2f", Double.parseDouble(mScanDetailInfo.getTotalQuantityShipped().toPlainString())).toString() + "吨");

                } else {
                    mTvTotalWeg.setText(String.format("%.2f", Double.parseDouble(mScanDetailInfo.getTotalQuantityShipped().toPlainString())).toString().replaceAll("\\.00", "") + "吨");
                }
            }
            // The whole quantity-progress row is hidden only when both the remaining and the
            // shipped totals are zero.
            if (StringUtil.formatBigDecimal(mScanDetailInfo.getRemaningCount()).doubleValue() == 0 && StringUtil.formatBigDecimal(mScanDetailInfo.getTotalQuantityShipped()).doubleValue() == 0) {
                mLlOrderNum.setVisibility(View.GONE);
            }
            if (mScanDetailInfo.getSetting() != null) {

                if (mScanDetailInfo.getSetting().equals("1")) {
                    isSet = true;
                } else {
                    isSet = false;
                }
            }

            if ((mScanDetailInfo.getBillingRules() == 0)) {
                mTvTotalWegTip.setVisibility(View.VISIBLE);
                mRlLoadWeight.setVisibility(View.GONE);
            } else {
                if (!isSet && mScanDetailInfo.getBillingRules() != 2) {
                    mEtOrderWg.setEnabled(false);
                }
                mTvTotalWegTip.setVisibility(View.GONE);
                mScanDetailInfo.getSettleWeightBasis();
            }
            // Rule 2 with money shown replaces the unit price and load weight rows with the three
            // fee fields, each formatted to two decimals; a field whose amount is null stays
            // empty.
            if ((mScanDetailInfo.getBillingRules() == 2) && mScanDetailInfo.getIsShowMoney().equals("0")) {
                //显示运费分项
                llYunfei.setVisibility(View.VISIBLE);
                mRlAmount.setVisibility(View.GONE);
                mRlLoadWeight.setVisibility(View.GONE);
                vv1.setVisibility(View.GONE);
                vv2.setVisibility(View.GONE);
                if (mScanDetailInfo.getSpotAmount() != null) {
                    etXf.setText(String.format("%.2f", Double.parseDouble(mScanDetailInfo.getSpotAmount())).toString());

                }
                if (mScanDetailInfo.getArriveAmount() != null) {
                    etDf.setText(String.format("%.2f", Double.parseDouble(mScanDetailInfo.getArriveAmount())).toString());

                }
                if (mScanDetailInfo.getRestAmount() != null) {
                    etWk.setText(String.format("%.2f", Double.parseDouble(mScanDetailInfo.getRestAmount())).toString());

                }
            } else {
                llYunfei.setVisibility(View.GONE);
            }
            // When setting is present it overrides the tip visibility chosen by the billing rule
            // above.
            if (mScanDetailInfo.getSetting() != null) {
                if (mScanDetailInfo.getSetting().equals("1")) {
                    mTvTotalWegTip.setVisibility(View.VISIBLE);
                } else {
                    mTvTotalWegTip.setVisibility(View.GONE);
                }
            }
            mTvStartPri.setText(StringUtil.formatString(mScanDetailInfo.getScity()) + StringUtil.formatString(mScanDetailInfo.getSdistrict()));
            tvStartAddress.setText(StringUtil.formatString(mScanDetailInfo.getSenderAddressDetail()));
            mTvEndpri.setText(StringUtil.formatString(mScanDetailInfo.getRcity()) + StringUtil.formatString(mScanDetailInfo.getRdistrict()));
            tvEndAddress.setText(StringUtil.formatString(mScanDetailInfo.getReceiverAddressDetail()));
            // dispatchBill "0" shows the receipt marker icon.
            if (mScanDetailInfo.getDispatchBill().equals("0")) {
                mIvHasRespices.setVisibility(View.VISIBLE);

            }
            // Copies city, district and detailed address as one plain-text string; on an exception
            // the error toast is shown and the early return skips the success toast.
            ivCopyStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // 创建一个新的文本clip对象
                        ClipData clip = ClipData.newPlainText("text", mTvStartPri.getText().toString() + tvStartAddress.getText().toString());
                        // 把clip对象放在剪贴板中
                        mClipboard.setPrimaryClip(clip);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("复制发生异常");
                        return;
                    }
                    showToast("内容已复制");
                }
            });
            ivCopyEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // 创建一个新的文本clip对象
                        ClipData clip = ClipData.newPlainText("text", mTvEndpri.getText().toString() + tvEndAddress.getText().toString());
                        // 把clip对象放在剪贴板中
                        mClipboard.setPrimaryClip(clip);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("复制发生异常");
                        return;
                    }
                    showToast("内容已复制");
                }
            });
            mTvGoodsType.setText(StringUtil.formatString(mScanDetailInfo.getCargoType()));
            mTvGoodsName.setText(StringUtil.formatString(mScanDetailInfo.getCargoName()));
            mTvLoadPlace.setText(StringUtil.formatString(mScanDetailInfo.getSenderAddress()) + StringUtil.formatString(mScanDetailInfo.getSenderAddressDetail()));
            mTvUnLoadPlace.setText(StringUtil.formatString(mScanDetailInfo.getReceiverAddress()) + StringUtil.formatString(mScanDetailInfo.getReceiverAddressDetail()));
            // Fixed price uses defaultMoney as is; otherwise price per ton times default weight in
            // kilograms over 1000, e.g. 50 × 20000 / 1000 = 1000, shown as "1000.00"; missing
            // values give "0".
            String money;
            //计费方式为一口价
            if (mScanDetailInfo.getBillingRules() == 0) {
                money = StringUtil.formatString(mScanDetailInfo.getDefaultMoney());

            } else if (!StringUtil.isBlank(mScanDetailInfo.getDefaultWeight()) && !StringUtil.isBlank(mScanDetailInfo.getDefaultMoney())) {

                money = String.valueOf(Double.valueOf(mScanDetailInfo.getDefaultMoney()) * Double.valueOf(mScanDetailInfo.getDefaultWeight()) / 1000);

            } else {
                money = "0";
            }
            mTvOrderTotalAccount.setText(String.format("%.2f", Double.parseDouble(money)).toString());
            // The default weight is converted with StringUtil.kgToTon so the field holds tons like
            // the rest of the screen.
            mEtOrderWg.setText(StringUtil.kgToTon(mScanDetailInfo.getDefaultWeight()));
            // Countable units 件, 箱, 台 and 块 show the condition marker because acceptOrder rejects
            // them without a quantity.
            if ("件".equals(unit) || "箱".equals(unit) || "台".equals(unit) || "块".equals(unit)) {
                mTvOrderNumCondi.setVisibility(View.VISIBLE);
            }
            if ("方".equals(unit) && mScanDetailInfo.getVolume()!=null) {
                mEtOrderVolume.setText(StringUtil.formatString2(mScanDetailInfo.getVolume().toPlainString()));
            }
            if (mScanDetailInfo.getQuantity() != null) {
                // Quantity is rounded half-up to five decimals before display, e.g. 3.1234567
                // becomes 3.12346.
                mEtOrderNum.setText(StringUtil.formatString(mScanDetailInfo.getQuantity().setScale(5, RoundingMode.HALF_UP).toPlainString()));
            }
            if (mScanDetailInfo.getUnit() != null) {

                mTvOrderNumUnit.setText(StringUtil.formatString(mScanDetailInfo.getUnit()));
            }
            mTvReceiverNum.setText(StringUtil.formatString(mScanDetailInfo.getReceiverPhone()));
            // A default weight of "0" is cleared so the field is left empty rather than showing
            // zero.
            if (mEtOrderWg.getText().toString().equals("0")) {
                mEtOrderWg.setText("");
            }

            //自定义单号
            if (mScanDetailInfo.getIsCustomizedNo() != null) {
                String sn = mScanDetailInfo.getIsCustomizedNo();
                if (sn.equals("0")) {//不显示
                    ll_orderSn.setVisibility(View.GONE);
                } else if (sn.equals("1")) {//显示不要求
                    ll_orderSn.setVisibility(View.VISIBLE);
                    tv_sn_tag.setVisibility(View.GONE);
                } else if (sn.equals("2")) {//显示要求
                    ll_orderSn.setVisibility(View.VISIBLE);
                    tv_sn_tag.setVisibility(View.VISIBLE);

                }
            }
            //备注
            if (mScanDetailInfo.getIsRemark() != null) {
                String remark = mScanDetailInfo.getIsRemark();
                if (remark.equals("0")) {//不显示
                    ll_remark.setVisibility(View.GONE);
                } else if (remark.equals("1")) {//显示不要求
                    ll_remark.setVisibility(View.VISIBLE);
                    tv_remark_tag.setVisibility(View.GONE);
                } else if (remark.equals("2")) {//显示要求
                    ll_remark.setVisibility(View.VISIBLE);
                    tv_remark_tag.setVisibility(View.VISIBLE);
                }
            }
            // A null loading-weight flag is treated as "0", meaning the row is not shown.
            String load = "0";
            if (mScanDetailInfo.getIsLoadingWeight() != null) {
                load = mScanDetailInfo.getIsLoadingWeight();
            }
            // The following checks run in sequence and later ones win. Rule 1 with settle basis 1
            // follows the loading-weight flag; any non-zero rule with another basis shows the row;
            // rule 0 hides it; rule 2 with money shown hides it again.
            if (mScanDetailInfo.getBillingRules() == 1 && mScanDetailInfo.getSettleWeightBasis() == 1){
                if (load.equals("2")) {//显示要求
                    mRlLoadWeight.setVisibility(View.VISIBLE);
                    tv_load_tag.setVisibility(View.VISIBLE);
                } else if (load.equals("1")) {//显示不要求
                    mRlLoadWeight.setVisibility(View.GONE);
                    tv_load_tag.setVisibility(View.GONE);
                } else {//不显示
                    mRlLoadWeight.setVisibility(View.GONE);
                }
            }
            if (mScanDetailInfo.getBillingRules() != 0 && 1 != mScanDetailInfo.getSettleWeightBasis()) {
                mRlLoadWeight.setVisibility(View.VISIBLE);
            }
            if (mScanDetailInfo.getBillingRules() == 0) {
                mRlLoadWeight.setVisibility(View.GONE);
            }
            if (mScanDetailInfo.getBillingRules() == 2 && mScanDetailInfo.getIsShowMoney().equals("0")) {
                //显示运费分项时不显示发货重量
                mRlLoadWeight.setVisibility(View.GONE);


            }

            // isShown is true only when the view and all its ancestors are visible; if the load
            // weight row ends up hidden, the weight field is re-enabled so a weight can still be
            // typed.
            if (!mRlLoadWeight.isShown()) {

                mEtOrderWg.setEnabled(true);
            }
            // Registered on every initData call. A blank load weight clears the weight and sets
            // the total to "0"; otherwise the text is mirrored into the weight field and total =
            // price per ton × tons, e.g. 50 × 20 = "1000.00".
            mEtLoadOrderWeight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (StringUtil.isBlank(editable.toString())) {
                        mEtOrderWg.setText("");
                        mTvOrderTotalAccount.setText("0");
                        return;
                    }
                    String total;
                    mEtOrderWg.setText(editable.toString());
                    if (!StringUtil.isBlank(mScanDetailInfo.getDefaultMoney())) {
                        total = String.valueOf(Double.valueOf(mScanDetailInfo.getDefaultMoney()) * StringUtil.formatStringToDouble(editable.toString()));
                        mTvOrderTotalAccount.setText(String.format("%.2f", Double.parseDouble(total)).toString());

                    } else {
                        mTvOrderTotalAccount.setText("0");

                    }
                }
            });

        }
    }


    /**
     * Single ButterKnife handler for the clickable views; accept is ignored until the order has
     * loaded and while ButtonUtils reports a fast repeated click.
     */
    @OnClick({R.id.iv_del_pic, R.id.ll_upload_pic, R.id.ll_accept, R.id.tv_car_num, R.id.tv_car_leader})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.tv_car_num:
                Bundle carInfo = new Bundle();
                carInfo.putBoolean("choose_car", true);
                // The picker is opened in choose mode; its result arrives under
                // REQUESTCODE_CHOOSE_CAR with the extra "car_num".
                startActivityForResult(CarArrangeActivity.class, carInfo, REQUESTCODE_CHOOSE_CAR);
                break;
            case R.id.tv_car_leader:
                // The leader picker gets the scan id so it can list leaders for this route; the
                // choice returns under "choose_car_leader".
                Intent intent = new Intent(this, CarLeaderChooseActivity.class);
                intent.putExtra("scanid", mId);
                startActivityForResult(intent, REQUESTCODE_CHOOSE_LEADER);
                break;
            // Deleting only swaps the preview back to the upload entry.
            case R.id.iv_del_pic:
                mLlUploadPic.setVisibility(View.VISIBLE);
                mRlPicContainer.setVisibility(View.GONE);
                break;
            case R.id.ll_accept:
                if (mScanDetailInfo != null && !ButtonUtils.isFastDoubleClick(R.id.ll_accept)) {
                    acceptOrder();
                }
                break;
            case R.id.ll_upload_pic:
                ShowButtomPicDialog();
                break;
        }
    }

    /**
     * 接单
     */
    private void acceptOrder() {
        // Values are read from the views first; every check below shows a toast and returns before
        // anything is sent, so the order of checks decides which message the driver sees first.
        RequestAcceptOrder requestContent = new RequestAcceptOrder();
        DriverInfo driver = DataManager.getInstance().getmDriverInfo();
        String carNum = mTvCarNum.getText().toString();
        String carLeader = mTvCarLeader.getText().toString();
        String orderWg = mEtOrderWg.getText().toString();
        String orderVl = mEtOrderVolume.getText().toString();
        String orderNum = mEtOrderNum.getText().toString();
        String orderUni = mEtOrderunivalence.getText().toString();
        String orderUnit = StringUtil.formatString(mScanDetailInfo.getUnit());
        String orderTotal = mTvOrderTotalAccount.getText().toString();
        if (driver == null) {
            showToast("司机信息为空");
            return;
        }
        if (mBindCarInfo == null || StringUtil.isBlank(mBindCarInfo.getCarNumber())) {
            showToast("请选择车辆");
            return;
        }
        // Fails only when the unit is countable (件, 箱, 台, 块) and the quantity is blank; every
        // other case passes through the empty branch.
        if (!(("件".equals(orderUnit) || "箱".equals(orderUnit) || "台".equals(orderUnit) || "块".equals(orderUnit)) && StringUtil.isBlank(orderNum))) {

        } else {
            showToast("请输入正确货物数量");
            return;
        }
        // The || chain short-circuits, so checkVolum, which parses with Double.valueOf, runs only
        // after the text is non-blank and accepted by StringUtil.isNum.
        if ("方".equals(orderUnit) && (StringUtil.isBlank(orderVl) || !StringUtil.isNum(orderVl) || !checkVolum(orderVl))) {
            showToast("请输入正确的体积,数字大于等于1小于等于130");
            return;
        }
        // The sent quantity is derived per unit: 方 uses the volume, 吨 uses the weight in tons, 车
        // is always one truck; other units keep the typed count.
        if ("方".equals(orderUnit)) {
            orderNum = orderVl;
        } else if ("吨".equals(orderUnit)) {
            orderNum = orderWg;
        } else if ("车".equals(orderUnit)) {
            orderNum = "1";
        }
        // A non-blank unit must be accepted by StringUtil.isNoNumString, otherwise the order is
        // refused.
        if (!(StringUtil.isBlank(orderUnit)) && !StringUtil.isNoNumString(orderUnit)) {
            showToast("请输入正确的单位");
            return;
        }
        // Required custom number and remark (flag "2") must be non-empty; an empty optional value
        // is simply not sent.
        if (mScanDetailInfo.getIsCustomizedNo() != null && mScanDetailInfo.getIsCustomizedNo().equals("2")) {
            if (et_order_sn.getText().toString().equals("")) {
                showToast("请填写自定义单号");
                return;
            }
        }
        if (mScanDetailInfo.getIsRemark() != null && mScanDetailInfo.getIsRemark().equals("2")) {
            if (et_remark.getText().toString().equals("")) {
                showToast("请填写备注");
                return;
            }
        }

        String remark = et_remark.getText().toString();
        String customizedNo = et_order_sn.getText().toString();


        if (StringUtil.isBlank(orderNum) && !StringUtil.isBlank(orderUnit)) {

        }
        if (StringUtil.isBlank(orderUni)) {

        }
        // With isSet, an empty or "0" weight is rejected even under rule 1 with settle basis 1,
        // which the general range check below exempts.
        if (isSet && mEtOrderWg.isEnabled()) {
            if (orderWg.equals("") || orderWg.equals("0")) {
                showToast("请输入正确的货物重量,数字大于等于0.5小于99.99999");
                return;

            }

            if ((StringUtil.isBlank(orderWg)
                    || !StringUtil.isNum(orderWg)
                    || !checkWeight(orderWg)) && (mScanDetailInfo.getBillingRules() != 1 || mScanDetailInfo.getSettleWeightBasis() != 1)) {
                showToast("请输入正确的货物重量,数字大于等于0.5小于99.99999");
                return;
            }


        }


        // Any enabled weight field must hold a number from 0.5 to 99.99999 tons, except under
        // billing rule 1 with settle basis 1 where weight comes from the load weight instead.
        if (mEtOrderWg.isEnabled() && (StringUtil.isBlank(orderWg)
                || !StringUtil.isNum(orderWg)
                || !checkWeight(orderWg)) && (mScanDetailInfo.getBillingRules() != 1 || mScanDetailInfo.getSettleWeightBasis() != 1)) {
            showToast("请输入正确的货物重量,数字大于等于0.5小于99.99999");
            return;
        }
        String isLoadWeight = "0";
        if (mScanDetailInfo.getIsLoadingWeight() != null) {
            isLoadWeight = mScanDetailInfo.getIsLoadingWeight();
        }
        // Rule 1 with settle basis 1: flag "2" requires a load weight in range, flag "1" sends it
        // only when typed. Both convert tons to kilograms with StringUtil.TonToKg.
        if (mScanDetailInfo.getBillingRules() == 1 && mScanDetailInfo.getSettleWeightBasis() == 1 && mEtLoadOrderWeight.isShown()) {

            if (isLoadWeight.equals("2")) {//要求
                if (StringUtil.isBlank(mEtLoadOrderWeight.getText().toString()) || !checkLoadWeight(mEtLoadOrderWeight.getText().toString())) {

                    showToast("请填写大于等于0.5小于99.99999的发货重量");
                    return;
                }
                requestContent.setLoadingWeight(StringUtil.TonToKg(mEtLoadOrderWeight.getText().toString()));

            } else if (isLoadWeight.equals("1")) {//可选

                if (!mEtLoadOrderWeight.getText().toString().equals("")) {
                    requestContent.setLoadingWeight(StringUtil.TonToKg(mEtLoadOrderWeight.getText().toString()));

                }
            }


        }
        // Other non-zero rules with a different settle basis always require a load weight in range
        // whenever its row is shown.
        if (mScanDetailInfo.getBillingRules() != 0 && mEtLoadOrderWeight.isShown() && 1 != mScanDetailInfo.getSettleWeightBasis()) {


            if (StringUtil.isBlank(mEtLoadOrderWeight.getText().toString()) || !checkLoadWeight(mEtLoadOrderWeight.getText().toString())) {

                showToast("请填写大于等于0.5小于99.99999的发货重量");
                return;
            }
            requestContent.setLoadingWeight(StringUtil.TonToKg(mEtLoadOrderWeight.getText().toString()));
        }
        if (!remark.equals("")) {
            requestContent.setRemark(remark);
        }
        if (!customizedNo.equals("")) {
            requestContent.setCustomizedNo(customizedNo);
        }

        requestContent.setId(mId);
        requestContent.setDriverName(driver.getDriverName());
        requestContent.setDriverIdCard(driver.getIdCard());
        // A blank weight is sent as zero; otherwise tons are sent as kilograms, e.g. "12.5" is
        // sent as "12500.0".
        orderWg = (orderWg.equals("") ? "0" : orderWg);
        requestContent.setCarNumber(mBindCarInfo.getCarNumber());
        requestContent.setWeight(String.valueOf((StringUtil.formatStringToDouble(orderWg) * 1000)));
        requestContent.setQuantity(orderNum);
        requestContent.setVolume(orderVl);
        requestContent.setUnitPrice(orderUni);

        requestContent.setTotalFreightAmount(orderTotal);
        requestContent.setLoadPic(mLoadPic);
        requestContent.setMobileNumber(mToken);
        // The progress dialog stays up until a callback hides it: acceptOrderSuccess, requestFail,
        // goOrderDetail or infoOld.
        showProDialogHint();
        mModel.acceptOrder(requestContent);
    }

    /**
     * Inclusive range 0.5 to 99.99999 tons, parsed with StringUtil.formatStringToDouble rather
     * than Double.valueOf.
     */
    private boolean checkLoadWeight(String volum) {
        double vl = StringUtil.formatStringToDouble(volum);
        if (vl >= 0.5 && vl <= 99.99999) {
            return true;
        }
        return false;
    }

    /**
     * Same inclusive range as checkLoadWeight, but Double.valueOf throws on non-numeric text, so
     * callers run StringUtil.isNum first.
     */
    private boolean checkWeight(String weightStr) {
        double weight = Double.valueOf(weightStr);
        if (weight >= 0.5 && weight <= 99.99999) {
            return true;
        }
        return false;
    }

    private boolean checkAmount(String amount) {
        double amo = Double.valueOf(amount);
        if (amo > 0 && amo < 9999999.99d) {
            return true;
        }
        return false;
    }

    /**
     * Volume must be 1 to 130 inclusive; like checkWeight it throws on non-numeric text and relies
     * on the isNum check before it.
     */
    private boolean checkVolum(String volum) {
        double vl = Double.valueOf(volum);
        if (vl >= 1 && vl <= 130) {
            return true;
        }
        return false;
    }

    private boolean checkUnit(String volum) {
        double vl = Double.valueOf(volum);
        if (vl > 0 && vl < 9999999.99d) {
            return true;
        }
        return false;
    }


    @Override
    public void permissinSucceed(int requestCode) {
        switch (requestCode) {
            case CAMERA_PERMISSION_CODE:
                mModel.takePhoto(1);
                break;
            case READ_EXTERNAL_STORAGE_CODE:
                mModel.takePhoto(0);
                break;
        }
    }

    @Override
    public void permissionRefused(int requestCode) {
        switch (requestCode) {
            case CAMERA_PERMISSION_CODE:
                CommonRefusedDialog.showRefusedDialog(ScanDetailActivity.this, mContext.getResources().getString(R.string.permission_camera_title),
                        mContext.getResources().getString(R.string.permission_camera_message),
                        true);
                break;
            case READ_EXTERNAL_STORAGE_CODE:
                CommonRefusedDialog.showRefusedDialog(ScanDetailActivity.this, mContext.getResources().getString(R.string.permission_storage_title),
                        mContext.getResources().getString(R.string.permission_storage_message),
                        true);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes to the model first, then the two picker codes issued by this activity
        // are handled here.
        mModel.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE_CHOOSE_CAR:
                if (data != null && data.hasExtra("car_num")) {
                    // A picked car replaces any car chosen automatically in getBindCarInfoSuccess.
                    mBindCarInfo = (BindCarInfo) data.getSerializableExtra("car_num");
                    mTvCarNum.setText(StringUtil.formatString(mBindCarInfo.getCarNumber()));
                }
                break;
            case REQUESTCODE_CHOOSE_LEADER:
                if (data != null && data.hasExtra("choose_car_leader")) {
                    // The leader is shown as name and phone separated by two spaces.
                    mCarLeaderInfo = (CarLeaderInfo) data.getSerializableExtra("choose_car_leader");
                    if (mCarLeaderInfo != null) {
                        mTvCarLeader.setText(StringUtil.formatString(mCarLeaderInfo.getName()) + "  " + StringUtil.formatString(mCarLeaderInfo.getPhone()));
                    }
                }
                break;
        }
    }

    //弹出图片类型选择框
    public void ShowButtomPicDialog() {
        // Bottom-anchored full-width dialog offering gallery, camera or cancel; outside taps close
        // it but the back key does not.
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_choose_pic)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tvSelectFromGrallery = (TextView) view.findViewById(R.id.tv_select_from_gralay);
                        TextView tvSelectFromCapture = (TextView) view.findViewById(R.id.tv_select_from_capture);
                        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                        tvSelectFromGrallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Gallery needs read and write storage, camera needs camera and
                                // write storage; without them the matching code is requested and
                                // permissinSucceed retries. The dialog closes in either case.
                                if (checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                    mModel.takePhoto(0);
                                } else {
                                    requestPermission(ScanDetailActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_CODE);
                                }
                                dialog.dismiss();
                            }
                        });
                        tvSelectFromCapture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (checkPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                    mModel.takePhoto(1);
                                } else {
                                    requestPermission(ScanDetailActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_PERMISSION_CODE);
                                }
                                dialog.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setAnimStyle(0).setWindowBackgroundP(0.4f)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthP(1.0f)
                .setCancelableOutSide(true)
                .setCancelable(false)
                .show();
    }

    @Override
    public void photoSuccess(String urlByPath) {
        showProDialogHint();
        mModel.upLoadPic(urlByPath);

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
    public void upLoadPicSuccess(String net) {
        hideProDialogHint();
        mLlUploadPic.setVisibility(View.GONE);
        mRlPicContainer.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(net).thumbnail(0.1f).into(mIvPic);
        mLoadPic = net;
    }

    @Override
    public void requestFail(String msg) {
        showToast(msg);
        hideProDialogHint();
    }

    @Override
    public void acceptOrderSuccess() {
        hideProDialogHint();
        showToast("接单成功");
        Bundle bundle = new Bundle();
        bundle.putString("isScan", "yes");
        if (MainOrderActivity.instantce != null) {
            MainOrderActivity.instantce.finish();
        }
        finish();
        startActivity(MainOrderActivity.class, bundle);
    }

    @Override
    public void getCarLeaderSuccess(List<CarLeaderInfo> data) {
        // The leader section appears only when the route has at least one leader.
        hideProDialogHint();
        if (data != null && data.size() > 0) {
            mLlCarLeaderContent.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void getBindCarInfoSuccess(List<BindCarInfo> datas) {
        // Only cars whose whoCar is "1" are considered; one match is selected automatically, while
        // zero or several leave the choice to the car picker.
        List<BindCarInfo> temp = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            for (BindCarInfo info : datas) {
                if ("1".equals(info.getWhoCar())) {
                    temp.add(info);
                }
            }
        }
        //可能存在多辆车的情况
        if (temp.size() == 1) {
            mBindCarInfo = temp.get(0);
            mTvCarNum.setText(StringUtil.formatString(mBindCarInfo.getCarNumber()));
        }
    }

    @Override
    public void getScanDetailById(ScanDetailInfo data) {

        // The order must be stored before initData, which reads only the field.
        mScanDetailInfo = data;
        initData();

    }

    @Override
    public void goOrderDetail(String jsonData) {
        hideProDialogHint();
        // Parses the reply as OrderDetailInfoBean; a waybill number means the driver already holds
        // an order, so the dialog offers to open it for cancelling. An exception while parsing
        // shows nothing.
        try {
            if (jsonData != null) {
                final OrderDetailInfoBean infoBean = JSON.parseObject(jsonData, OrderDetailInfoBean.class);
                if (infoBean.getWaybillNumber() != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("");
                    builder.setMessage("                 您已经接了一单\n      若需要接单需要取消之前运单");
                    builder.setPositiveButton("去取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The existing order is opened by its bill and batch numbers with an
                            // empty line id, and this screen closes.
                            Bundle bundle = new Bundle();
                            bundle.putString("billNumber", infoBean.getWaybillNumber());
                            bundle.putString("batchNumber", infoBean.getBatchNumber());
                            bundle.putString("lineId", "");
                            startActivity(OrderDetailActivity.class, bundle);
                            finish();

                        }
                    });
                    builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.show();
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void infoOld() {
        hideProDialogHint();
        showUpInfoDialog();
    }

    //提示驾驶证过期并引导更新
    public void showUpInfoDialog() {
        // Centered dialog at 74% of screen width; confirm opens DriverVertifyActivity with the
        // current driver and car wrapped in a LoginInfo and editDriver "1", "later" only closes
        // it.
        new HowsoDialog.Builder(this)
                .setDialogView(R.layout.dialog_info_old)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button btnLatter = (Button) view.findViewById(R.id.btn_latter);
                        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
                        TextView tvContent = (TextView) view.findViewById(R.id.tv_dg_content);
                        ((TextView) view.findViewById(R.id.tv_title)).setText("");
                        tvContent.setText("驾驶证已过期，请及时更新");
                        btnLatter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LoginInfo info = new LoginInfo();
                                info.setDriver(DataManager.getInstance().getmDriverInfo());
                                info.setCar(DataManager.getInstance().getmCarInfo());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("login_info", info);
                                bundle.putString("editCarInfo", "驾驶证已过期，请及时更新");
                                bundle.putString("editDriver", "1");
                                startActivity(DriverVertifyActivity.class, bundle);
                                dialog.dismiss();
                            }
                        });
                    }
                }).setAnimStyle(0).setWindowBackgroundP(0.4f)
                .setGravity(Gravity.CENTER)
                .setScreenWidthP(0.74f)
                .setCancelableOutSide(true)
                .setCancelable(false)
                .show();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_scan_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }


    /**
     * Assigned in init and read by the copy listeners set up in initData.
     */
    private ClipboardManager mClipboard;

    /**
     * Text watcher for decimal money input. Calling setText inside onTextChanged triggers the
     * watcher again; the nested call ends because the new text already meets every rule.
     */
    class CustomTextWatcher implements TextWatcher {

        private EditText mEtText;

        public CustomTextWatcher(EditText editText) {
            mEtText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps at most two decimals: "12.345" has three digits after the dot (6 − 1 − 2), so
            // it is cut to "12.34" and the cursor moved to the end.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 2 + 1);
                    mEtText.setText(s);
                    mEtText.setSelection(s.length());
                }
            }
            // A lone "." becomes "0." with the cursor after the dot; the next check then sees "0."
            // and leaves it.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                mEtText.setText(s);
                mEtText.setSelection(2);
            }

            // A leading zero may only be followed by a dot: typing "05" resets the text to "0"
            // with the cursor at 1.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    mEtText.setText(s.subSequence(0, 1));
                    mEtText.setSelection(1);
                    return;
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * Meant for text already formatted with two decimals: true when it holds ".00", so "12.00"
     * counts as whole and "12.50" does not.
     */
    public boolean isInteger(String string){
        if (string.contains(".00")){
            return true;
        }
        return false;
    }
}
