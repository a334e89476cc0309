/*
 * Lets the user rate a waybill with stars in a bottom dialog and posts the rating to the evaluate
 * endpoint. ShowJudgeDialog builds the dialog and wires its views. Each rating change maps the
 * star count to an evaluation code stored in the shared field rat, and tapping the submit text
 * passes that code to operaBatch. operaBatch wraps the request as nested JSON and posts it. On a
 * 200 response it toasts, broadcasts OperaEvent(true) on the default EventBus, and dismisses the
 * dialog kept in the field dialog. Because one instance serves every call, rat and dialog carry
 * over between dialogs.
 */
package driver.cunniao.cn.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.event.OperaEvent;
import driver.cunniao.cn.entity.request.RequestEvaluate;
import driver.cunniao.cn.entity.response.SimpleResponse;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.widget.RatingBar;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论订单工具类
 */

public class JudgeUtil {
    /**
     * Created lazily by getInstance and guarded by mLock.
     */
    private static JudgeUtil ourInstance;
    private static final Object mLock = new Object();
    private Context mContext;
    /**
     * Holds the evaluation code sent on submit: 1 good, 2 medium, 3 bad. It stays 0 until the
     * first rating change on this instance.
     */
    private int rat = 0;
    
    private JudgeUtil() {
    }
    
    public static JudgeUtil getInstance() {
        // The lock is taken on every call, so concurrent first calls cannot create two instances.
        synchronized (mLock) {
            if (ourInstance == null) {
                ourInstance = new JudgeUtil();
            }
            return ourInstance;
        }
    }
    
    /**
     * Each ShowJudgeDialog call overwrites this with the newest dialog, and a successful submit
     * dismisses whichever one it holds.
     */
    private HowsoDialog dialog;
    
    //显示订单评价弹窗
    public void ShowJudgeDialog(Context context, final String waybillNum) {
        // The dialog spans the full screen width at the bottom with a 0.4 dimmed background, and
        // it can be dismissed by tapping outside.
        dialog = new HowsoDialog.Builder(context)
                .setDialogView(R.layout.dialog_juge)
                .setScreenWidthP(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.4f)//设置背景阴影
                .setCancelableOutSide(true)//点击外部dismiss
                .setCancelable(true)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        RatingBar bar = (RatingBar) view.findViewById(R.id.rb);
                        ImageView ivDismiss = (ImageView) view.findViewById(R.id.iv_dismiss);
                        TextView tvJudgeTx = (TextView) view.findViewById(R.id.tv_judge_tx);
                        
                        bar.setClickable(true);
                        // The bar starts empty and uses full steps, so each reported rating is a
                        // whole star count.
                        bar.setStar(0f);
                        bar.setStepSize(RatingBar.StepSize.Full);
                        final TextView tvJudge = (TextView) view.findViewById(R.id.tv_judge);
                        ivDismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        bar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChange(float RatingCount) {
                                // Worked mapping: 1–2 stars shows "差评!" with rat 3, 3–4 stars
                                // shows "中评!" with rat 2, and 5 stars falls to the else branch
                                // with rat 1.
                                if (RatingCount <= 2) {
                                    tvJudgeTx.setText("差评!");
                                    rat = 3;
                                } else if (RatingCount > 2 && RatingCount <= 4) {
                                    tvJudgeTx.setText("中评!");
                                    rat = 2;
                                } else {
                                    tvJudgeTx.setText("好评!");
                                    rat = 1;
                                }
                                // Any rating change enables the submit text.
                                tvJudge.setEnabled(true);
                            }
                        });
                        tvJudge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends whatever rat holds at tap time as text. For example, 4
                                // stars sends "2".
                                operaBatch(waybillNum, String.valueOf(rat));
                            }
                        });
                    }
                })
                .setAnimStyle(0)
                .show();
    }
    
    /**
     * 评价
     */
    private void operaBatch(String waybillNumber, String evaluateState) {
        BaseRequest request = new BaseRequest();
        RequestEvaluate evaluate = new RequestEvaluate(waybillNumber, evaluateState);
        // The evaluation is serialized to JSON and handed to setEncrypt. The outer BaseRequest is
        // then serialized again, so the body is JSON carrying the inner JSON string.
        request.setEncrypt(new Gson().toJson(evaluate));
        String requestJson = new Gson().toJson(request);
        OkHttpUtils.postString().url("https://cms.example/cms/caravan/waybill/evaluate")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestJson)
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // String.valueOf keeps a null exception message from reaching Log.d as
                        // null.
                        Log.d("Aliton", String.valueOf(e.getMessage()));
                        ToastUtils.tMessage("评分失败");
                    }
                    
                    @Override
                    public void onResponse(SimpleResponse response, int id) {
                        Log.d("Aliton", response.getMsg());
                        // Only code 200 counts as success. Any other code shows the server's
                        // message and leaves the dialog open.
                        if (response.getCode() == 200) {
                            ToastUtils.tMessage("评分成功");
                            EventBus.getDefault().post(new OperaEvent(true));
                            // The null check covers a response arriving when no dialog reference
                            // is held.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } else {
                            ToastUtils.tMessage(response.getMsg());
                        }
                    }
                });
    }
}
