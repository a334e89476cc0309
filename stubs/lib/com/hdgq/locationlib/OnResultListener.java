// Stand-in for the freight-monitoring SDK's result callback.
package com.hdgq.locationlib;

import java.util.List;

public interface OnResultListener {
    void onSuccess(List<ShippingNoteInfo> list);

    void onFailure(String errorCode, String errorMsg);
}
