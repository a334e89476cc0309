// Part of the RxPermissions replacement: a view-less fragment that asks for permissions and hands back the answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<String[]> mPending = new SparseArray<>();
    private final SparseArray<ObservableEmitter<Boolean>> mEmitters = new SparseArray<>();
    private int mNextCode = 42;

    /**
     * Unlike the library, which uses one fixed code and a subject per permission, each call here
     * gets its own code and one Boolean, true only if all were granted.
     */
    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        int code = mNextCode++ & 0xff;
        mEmitters.put(code, emitter);
        if (isAdded()) {
            requestPermissions(permissions, code);
        } else {
            mPending.put(code, permissions);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < mPending.size(); i++) {
            requestPermissions(mPending.valueAt(i), mPending.keyAt(i));
        }
        mPending.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ObservableEmitter<Boolean> emitter = mEmitters.get(requestCode);
        if (emitter == null) {
            return;
        }
        mEmitters.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        emitter.onNext(granted);
        emitter.onComplete();
    }
}
