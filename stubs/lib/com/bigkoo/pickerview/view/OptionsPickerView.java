// Replacement for Android-PickerView 4.x OptionsPickerView: one wheel (a NumberPicker) of the first options list.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener mListener;
    private final NumberPicker mWheel;
    private final int mSelected;
    private List<T> mItems;

    /** The wheel goes into layoutRes's ViewGroup with id "optionspicker" (else its root). */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, int selected) {
        super(context);
        mListener = listener;
        mSelected = selected;
        mWheel = new NumberPicker(context);
        mWheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mWheel.setWrapSelectorWheel(false);
        View root = LayoutInflater.from(context).inflate(layoutRes, null);
        int id = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
        View found = id == 0 ? null : root.findViewById(id);
        ViewGroup container = found instanceof ViewGroup ? (ViewGroup) found
                : root instanceof ViewGroup ? (ViewGroup) root : null;
        if (container != null) {
            container.addView(mWheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (customListener != null) {
            customListener.customLayout(root);
        }
        setContentView(root);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mItems = options1Items;
        int size = options1Items == null ? 0 : options1Items.size();
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(0, size - 1));
        if (size > 0) {
            String[] names = new String[size];
            for (int i = 0; i < size; i++) {
                // Items show by String.valueOf, while the library shows getPickerViewText for
                // IPickerViewData items; the second and third lists are ignored.
                names[i] = String.valueOf(options1Items.get(i));
            }
            mWheel.setDisplayedValues(names);
            mWheel.setValue(Math.min(Math.max(mSelected, 0), size - 1));
        }
    }

    /** Hands the selected index to the select listener. */
    public void returnData() {
        if (mListener != null && mItems != null && !mItems.isEmpty()) {
            // The second and third indices are always 0 and the view is null; the library passes
            // the clicked view.
            mListener.onOptionsSelect(mWheel.getValue(), 0, 0, null);
        }
    }
}
