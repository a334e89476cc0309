// Stand-in for UMVerify's result callback: JSON texts {"code":..., "msg":..., "token":...}.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
