// Stand-in for UMVerify's auth-page click callback (codes 700000-700004).
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
