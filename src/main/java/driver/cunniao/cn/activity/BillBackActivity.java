/*
 * Lets a driver report a waybill status with a text note and photos, or view an earlier report
 * read-only. init builds the model and the photo grid with an add-photo footer, then wires the
 * text listeners and calls initData. initData picks the mode from the intent extras. A photo
 * passes from the picker dialog through the model, then to photoSuccess and upLoadPic, and finally
 * to upLoadPicSuccess, which appends the returned path to mList. report joins mList with a
 * separator and sends it with the note, token, waybill number and status. On success it posts an
 * OperaEvent and finishes.
 */
package driver.cunniao.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ruffian.library.widget.RImageView;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.adapter.PicListAdapter;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.entity.dto.WaybillRecordInfo;
import driver.cunniao.cn.entity.event.OperaEvent;
import driver.cunniao.cn.entity.request.RequestReportStatus;
import driver.cunniao.cn.model.IBillBackModel;
import driver.cunniao.cn.model.impl.BillBackModelImp;
import driver.cunniao.cn.utils.ButtonUtils;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.view.IBillBackView;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BillBackActivity extends BaseActivity implements IBillBackView {
    @BindView(R.id.rv_pic)
    RecyclerView mRvPic;
    @BindView(R.id.et_input_content)
    EditText mEtInputContent;
    @BindView(R.id.ll_hint)
    LinearLayout mLlHint;
    @BindView(R.id.tv_text_num)
    TextView mTvTextNum;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_et_hint)
    TextView mTvEtHint;
    /**
     * Grid adapter whose data list is mList and whose footer is the add-photo cell.
     */
    private PicListAdapter mPicAdapter;

    /**
     * True only when the screen is opened without a "bill_record" extra. It is passed to the
     * preview screen.
     */
    private boolean mCanEdit;
    /**
     * Paths returned by photo uploads, or the record's image paths in read-only mode. It is
     * replaced by the list returned from the preview screen.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Add-photo cell. It is removed in read-only mode or once four photos exist, and re-added
     * after deletions.
     */
    View footView;
    private IBillBackModel mVerModel;
    /**
     * Status text used as the title, inside the input hint and in the report request.
     */
    private String mStatus;
    private String mWallBillNum;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bill_back;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        mVerModel = new BillBackModelImp(this, this);
        mPicAdapter = new PicListAdapter();
        // The footer must exist before initView runs initData, which removes it again in read-only
        // mode.
        initFootView();
        // Three photo cells per row.
        mRvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvPic.setAdapter(mPicAdapter);
        mPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("can_edit", mCanEdit);
                bundle.putStringArrayList("pic_list", (ArrayList<String>) adapter.getData());
                bundle.putInt("pic_pos", position);
                // Preview gets the full list, the tapped index and the edit flag. Its result
                // returns under PIC_DELET_REQUEST_CODE and is handled in onActivityResult.
                startActivityForResult(PreViewPicActivity.class, bundle, Constants.PIC_DELET_REQUEST_CODE);
            }
        });
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle mBundle = intent.getExtras();
            WaybillRecordInfo mWaybillRecordInfo = (WaybillRecordInfo) mBundle.getSerializable("bill_record");
            // No record means a new report: the waybill number and status come from plain extras
            // and editing is enabled.
            if (mWaybillRecordInfo == null) {
                mCanEdit = true;
                mWallBillNum = mBundle.getString("billNumber");
                mStatus = mBundle.getString("bill_status");
            } else {
                mCanEdit = false;
                mWallBillNum = mWaybillRecordInfo.getWaybillNumber();
                mStatus = mWaybillRecordInfo.getStatus();
                // The hint overlay is hidden only when there are remarks to show in its place.
                if (!StringUtil.isBlank(mWaybillRecordInfo.getRemarks())) {
                    mLlHint.setVisibility(View.GONE);
                    mEtInputContent.setText(mWaybillRecordInfo.getRemarks());
                }
                mBtnConfirm.setVisibility(View.GONE);
                mPicAdapter.removeFooterView(footView);
                // Making the field unfocusable keeps the read-only note from being edited and the
                // focus listener from firing.
                mEtInputContent.setFocusable(false);
                mList = mWaybillRecordInfo.getImagePath();
            }
        }
        // Runs in both modes, so the grid shows an empty list for a new report or the record's
        // images for an old one.
        mPicAdapter.setNewData(mList);
        setCentreTitle(mStatus);
        mTvEtHint.setText("请填写" + mStatus + "内容");
    }


    private void initView() {
        // The hint overlay hides while the field has focus. It returns on blur only if the field
        // is still blank, so typed text is never covered.
        mEtInputContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLlHint.setVisibility(View.GONE);
                } else {
                    if (StringUtil.isBlank(mEtInputContent.getText().toString())) {
                        mLlHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mEtInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String cs = s.toString();
                // Counter shows the current length against 200, e.g. 37 characters gives "37/200".
                // Nothing here stops input beyond 200.
                mTvTextNum.setText(cs.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initData();
    }

    private void initFootView() {
        // The RecyclerView's parent is passed for layout parameters only; the adapter attaches the
        // view itself.
        footView = LayoutInflater.from(mContext).inflate(R.layout.item_upload_pic, (ViewGroup) mRvPic.getParent(), false);
        RImageView addPic = (RImageView) footView.findViewById(R.id.iv_addPic);
        // The whole cell, not just its image, starts the permission check and picker.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oppenCamera();
            }
        });
        mPicAdapter.setFooterView(footView);
        // The footer sits in the grid as the next cell after the photos rather than as a separate
        // row.
        mPicAdapter.setFooterViewAsFlow(true);
    }

    private void oppenCamera() {
        // Asks for all three permissions together; RxPermissions emits true only if every one is
        // granted.
        mRxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) throws Exception {
                        if (isGranted) {
                            ShowButtomPicDialog();
                        } else {
                            showToast("使用该功能,必须赋予该权限");
                        }
                    }
                });
    }

    /**
     * 弹出底部选取照片对话框
     */
    public void ShowButtomPicDialog() {
        // Full-width sheet at the bottom. Gallery calls takePhoto(0) and capture calls
        // takePhoto(1); both close the sheet, and the result comes back through the model.
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_choose_pic)
                .setScreenWidthP(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.40F)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tvSelectFromGallery = (TextView) view.findViewById(R.id.tv_select_from_gralay);
                        TextView tvSelectFromCapture = (TextView) view.findViewById(R.id.tv_select_from_capture);
                        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                        tvSelectFromGallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mVerModel.takePhoto(0);
                                dialog.dismiss();

                            }
                        });
                        tvSelectFromCapture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mVerModel.takePhoto(1);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.PIC_DELET_REQUEST_CODE://删除照片回调
                if (data != null) {
                    mList = data.getStringArrayListExtra("pic_list");
                    // The grid is rebuilt only when the count changed, meaning photos were deleted
                    // in the preview.
                    if (mPicAdapter.getData().size() != mList.size()) {
                        // The old size is read before clearing. If it was four, the footer had
                        // been removed, so it is added back. For example, deleting one of four
                        // photos leaves three and shows the add cell again.
                        if (mPicAdapter.getData().size() == 4) {
                            mPicAdapter.addFooterView(footView);
                        }
                        mPicAdapter.getData().clear();
                        mPicAdapter.setNewData(mList);
                    }
                }
                break;
        }
        // Every result, including the preview one, is also passed to the model, which is where
        // camera and gallery results get handled.
        mVerModel.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.btn_confirm})
    public void report() {
        // Photos are checked before the note, so an empty screen reports the missing photos first.
        if (mList.size() <= 0) {
            showToast("请上传图片");
            return;
        }
        String content = mEtInputContent.getText().toString();
        if (StringUtil.isBlank(content)) {
            showToast("请填写内容");
            return;
        }

        // Paths are joined with "@-@", e.g. ["a","b","c"] becomes "a@-@b@-@c". Index 0 exists
        // because the empty case returned above.
        StringBuilder picPath = new StringBuilder(mList.get(0));
        for (int i = 1; i < mList.size(); i++) {
            picPath.append("@-@" + mList.get(i));
        }
        // Besides the binding's own click debounce, a second confirm soon after the first sends no
        // further request.
        if (!ButtonUtils.isFastDoubleClick(R.id.btn_confirm)) {
            mVerModel.upLoadBill(new RequestReportStatus(mToken, mWallBillNum, mStatus, content, picPath.toString()));
        }

    }

    @Override
    public void upLoadPicSuccess(String path) {
        // A photo appears in the grid only after its upload succeeds and returns this path.
        mList.add(path);
        mPicAdapter.setNewData(mList);
        // Removing the footer at four stops further additions; onActivityResult restores it after
        // a deletion.
        if (mList.size() == 4) {
            mPicAdapter.removeFooterView(footView);
        }
    }

    @Override
    public void uploadBillSuccess() {
        showToast("上传成功");
        // The event is posted before finishing so listening screens can refresh.
        EventBus.getDefault().post(new OperaEvent(true));
        finish();
    }

    @Override
    public void opreaFali(String erro) {
        showToast(erro);
    }

    @Override
    public void photoSuccess(String path) {
        // The local file path is sent for upload; the grid is updated later in upLoadPicSuccess.
        mVerModel.upLoadPic(path);
    }

    @Override
    public void photoFail(String msg) {
        showToast(msg);
    }

    /**
     * Cancelling the picker leaves the list and grid unchanged.
     */
    @Override
    public void photoCancel() {
    }
}
