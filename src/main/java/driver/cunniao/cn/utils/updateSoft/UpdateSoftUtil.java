/*
 * Checks a version endpoint for a different app build, offers it in a dialog, downloads the
 * package on a background thread and hands it to the system installer. isUpdateSoft must run
 * first, because it stores the context, activity and preferences that the later steps read.
 * checkUpdate then posts the current version name and shows the dialog when the returned version
 * differs. Confirming requests storage permissions and starts the download thread, which reports
 * to mHandler through SET_PROGRESS, DOWNLOAD_SUCCESS and DOWNLOAD_ERROR messages. The listener's
 * completeUpDate fires on a request error, a non-200 code, an equal version or the cancel button.
 */
package driver.cunniao.cn.utils.updateSoft;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.MainOrderActivity;
import driver.cunniao.cn.application.AppApplication;
import driver.cunniao.cn.entity.BaseRequest;
import driver.cunniao.cn.entity.request.RequestVersionInfo;
import driver.cunniao.cn.entity.response.AppversionResponse;
import driver.cunniao.cn.network.ResponseCallBack;
import driver.cunniao.cn.utils.DeviceUtils;
import driver.cunniao.cn.utils.FileUtil;
import driver.cunniao.cn.utils.ToastUtils;
import driver.cunniao.cn.widget.dialog.CustomDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The single constant makes this a process-wide singleton, so every field is shared state. A later
 * isUpdateSoft call replaces the context, activity and dialog views of an earlier one.
 */
public enum UpdateSoftUtil {
    instance;

    private static final int NOTIFY_ID = 0;
    private Context mContext;
    /**
     * The dialog and its content and progress views are set by showConfirmDialog and read later by
     * the permission callback and by mHandler, so they are null until the dialog has been shown.
     */
    private CustomDialog mCustomDialog;
    private TextView mTvContent;
    private ProgressBar mPbProgress;
    /**
     * Percentage written by the download thread and copied into SET_PROGRESS messages.
     */
    private int progress;
    /**
     * Comes from the version response; apkName is derived from it and names the file under
     * apkFileDirectory that the download writes and openAPK installs.
     */
    private String apkUrl;
    private String apkName;
    private MainOrderActivity mActivity;
    /**
     * Built once when the enum class initializes; it ends in a slash so apkName can be appended
     * directly.
     */
    public static final String apkFileDirectory = FileUtil.getSDPath() + "/Cunniao/APK/";
    /**
     * Last percentage sent to the progress bar; it starts at 0 and is raised only when a progress
     * message is actually sent.
     */
    private int lastRate;
    private AppPreferences mAppPreferences;
    private UpDateStateListener mListener;

    /**
     * Values for Message.what that mHandler switches on; they only need to be distinct from each
     * other.
     */
    private final int DOWNLOAD_SUCCESS = 12;
    private final int DOWNLOAD_CANCEL = 11;
    private final int DOWNLOAD_ERROR = 14;
    private final int SET_PROGRESS = 13;


    /**
     * Holds the thread started by the most recent downloadApk call.
     */
    private Thread downLoadThread;

    /**
     * The listener may stay null; every call site checks it before calling completeUpDate.
     */
    public void setmListener(UpDateStateListener mListener) {
        this.mListener = mListener;
    }

    /**
     * context must be a MainOrderActivity, otherwise the cast throws ClassCastException. That
     * activity is finished once the installer is launched or a download fails.
     */
    public void isUpdateSoft(final Context context, final RxPermissions mRxPermissions) {
        mContext = context;
        mActivity = (MainOrderActivity) context;
        mAppPreferences = new AppPreferences(AppApplication.sApp);
        checkUpdate(mRxPermissions);
    }

    private void checkUpdate(final RxPermissions mRxPermissions) {
        BaseRequest baseRequest = new BaseRequest();
        // The version info is serialized to JSON and stored in the encrypt field. The whole
        // BaseRequest is then serialized again, so the server receives a JSON string nested inside
        // JSON.
        baseRequest.setEncrypt(new Gson().toJson(new RequestVersionInfo(1, DeviceUtils.getVerName(mContext))));

        String json = new Gson().toJson(baseRequest);

        OkHttpUtils.postString()
                .url("https://cms.example/cms/caravan/synAppVersions")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new ResponseCallBack<AppversionResponse>(AppversionResponse.class) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.tMessage("服务器异常  ");
                        if (mListener != null) {
                            mListener.completeUpDate();
                        }
                    }

                    @Override
                    public void onResponse(AppversionResponse response, int id) {
                        if (response.getCode() == 200) {
                            // An isConstraint of 1 hides the cancel button in the dialog, leaving
                            // only confirm.
                            int isConstraint = Integer.valueOf(response.getData().getIsConstraint());
                            String contentDetail = response.getData().getContent();

                            apkUrl = response.getData().getAppUrl();
                            // Takes the text after the last slash as the file name; for example, a
                            // URL ending in /files/app-2.apk gives app-2.apk. An empty URL, or one
                            // without a slash, falls back to the fixed name.
                            if (TextUtils.isEmpty(apkUrl) || !apkUrl.contains("/")) {
                                apkName = "cunniao.apk";
                            } else {
                                apkName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
                            }

                            // Versions are compared for string equality only. Any returned version
                            // that differs from the installed one, whether higher or lower, shows
                            // the dialog.
                            if (DeviceUtils.getVerName(mContext).equals(response.getData().getVersion())) {
                                if (mListener != null) {
                                    mListener.completeUpDate();
                                }
                            } else {
                                showConfirmDialog(isConstraint, contentDetail, mRxPermissions);
                            }
                        } else {
                            if (mListener != null) {
                                mListener.completeUpDate();
                            }
                        }
                    }
                });
    }

    /**
     * Returns without action if the downloaded file is missing. Otherwise it opens the file with a
     * file Uri in a new task and finishes the activity.
     */
    private void installApk() {

        File apkfile = new File(apkFileDirectory + apkName);
        if (!apkfile.exists()) {
            return;
        }

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");

        mContext.startActivity(installIntent);
        mActivity.finish();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this enum,
     * and handleMessage runs there. That must be the main thread, since the handler touches the
     * progress bar and starts activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_PROGRESS:
                    int pro = msg.arg1;
                    // Values of 100 or more are not drawn; completion is handled by
                    // DOWNLOAD_SUCCESS, which opens the installer instead.
                    if (pro < 100) {
                        mPbProgress.setProgress(pro);
                    }
                    break;
                case DOWNLOAD_SUCCESS:
                    openAPK();//下载成功后安装程序
                    break;
                case DOWNLOAD_CANCEL:
                    break;

                case DOWNLOAD_ERROR:
                    ToastUtils.tMessage("下载出错");
                    // The error path also finishes the activity, so a failed download closes it
                    // rather than returning to the dialog.
                    mActivity.finish();
                    break;
            }
        }
    };

    /**
     * Installs from the same path the download wrote, apkFileDirectory plus apkName, then finishes
     * the activity after starting the installer.
     */
    private void openAPK() {
        File apkfile = new File(apkFileDirectory + apkName);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri uri;
        //判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //给目标应用一个临时授权  此处参考授权FileProvider授权
            uri = FileProvider.getUriForFile(mContext, "driver.cunniao.cn.fileprovider", apkfile);
            //第二个参数需要与在manifests.xml中定义的provider中的authorities一致
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkfile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        mActivity.finish();
    }


    private void startDownload() {
        downloadApk();
    }

    /**
     * Runs on the download thread. It connects, prepares the target file and copies the response
     * body in 1024-byte chunks while posting progress. It ends by posting either DOWNLOAD_SUCCESS
     * or DOWNLOAD_ERROR to mHandler.
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection con = (HttpURLConnection) url
                        .openConnection();
                con.setDoInput(true);
                con.setUseCaches(true);
                // Connect timeout of 2000 ms; a slower connection throws and lands in the outer
                // catch as DOWNLOAD_ERROR.
                con.setConnectTimeout(2000);
                con.setRequestMethod("GET");
                InputStream is = null;
                FileOutputStream fos = null;

                // getContentLength returns -1 when the server sends no length.
                long total = con.getContentLength();
                File apkDirectory = new File(apkFileDirectory);
                // mkdirs also creates any missing parent directories.
                if (!apkDirectory.exists()) {
                    apkDirectory.mkdirs();
                }
                File file = new File(apkFileDirectory + apkName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // A file left from an earlier attempt that is shorter than the reported length is
                // replaced by an empty one.
                if (file.length() < total) {
                    file.delete();
                    file.createNewFile();
                }
                // Any status other than 200 disconnects and reports DOWNLOAD_ERROR before any
                // bytes are read.
                int code = con.getResponseCode();
                if (code != 200) {
                    con.disconnect();
                    mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                    return;
                }
                is = con.getInputStream();
                fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];

                try {
                    do {
                        int numread = is.read(buf);
                        if (numread != -1) {
                            // file.length() is read before this chunk is written, so the
                            // percentage covers bytes already on disk. The float cast keeps the
                            // division from truncating; for example, 512000 of 1024000 bytes gives
                            // 50.
                            progress = (int) (((float) file.length() / total) * 100);
                            Message msgMessage = mHandler.obtainMessage();
                            msgMessage.what = SET_PROGRESS;
                            msgMessage.arg1 = progress;

                            // only notify the UI once the progress has advanced by at least one percent
                            if (progress >= lastRate + 1) {
                                mHandler.sendMessage(msgMessage);
                                lastRate = progress;
                            }

                            fos.write(buf, 0, numread);
                        } else {
                            break;
                        }
                    } while (true);
                    // Reached only after read returns -1, that is, once the whole body has been
                    // written.
                    mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();

                    Message msg = new Message();
                    msg.what = DOWNLOAD_ERROR;
                    mHandler.sendMessage(msg);

                } finally {
                    if (is != null) {
                        is.close();
                    }
                    con.disconnect();
                    fos.flush();
                    fos.close();
                }


            } catch (Exception e) {
                Message msg = new Message();
                msg.what = DOWNLOAD_ERROR;
                mHandler.sendMessage(msg);
            }

        }
    };

    /**
     * Each call starts a new thread running the same runnable against the shared fields.
     */
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }


    /**
     * Builds the dialog from the dialog_update layout. Its content and progress views are kept in
     * fields so the permission callback and mHandler can reach them later.
     */
    private void showConfirmDialog(final int isConstraint, String detail, final RxPermissions mRxPermissions) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        mCustomDialog = new CustomDialog(mContext, view, false, false);

        final LinearLayout llButton = (LinearLayout) view.findViewById(R.id.ll_button);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvContent.setText(detail);

        mPbProgress = (ProgressBar) view.findViewById(R.id.progressbar);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_dialog_confirm);
        // A value of 1 hides cancel, leaving confirm as the only button shown.
        if (isConstraint == 1) {
            tvCancel.setVisibility(View.GONE);
        }

        // Cancel reports completion to the listener before dismissing, the same signal sent when
        // no update is needed.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.completeUpDate();
                }
                mCustomDialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions emits true only when both storage permissions are granted. On
                // denial a toast is shown and nothing dismisses the dialog, so confirm can be
                // tapped again.
                mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean isAllow) throws Exception {
                                if (isAllow) {
                                    // Replaces the text and button row with the progress bar
                                    // before the download thread starts posting progress.
                                    mPbProgress.setVisibility(View.VISIBLE);
                                    mTvContent.setVisibility(View.GONE);
                                    llButton.setVisibility(View.GONE);
                                    startDownload();
                                } else {
                                    ToastUtils.tMessage("使用该功能,必须赋予该权限");
                                }
                            }
                        });
            }
        });

        mCustomDialog.show();
    }


    /**
     * Implemented by the caller to learn that the update check has ended without starting a
     * download.
     */
    public interface UpDateStateListener {
        void completeUpDate();
    }
}
