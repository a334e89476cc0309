// Replacement for StickyDecoration's PowerGroupListener: names each row's group and gives its header view.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
