/*
 * Points the list adapter's load-more footer at the view_load_more layout and at the ids of its
 * loading, load-failed and load-ended views.
 */
package driver.cunniao.cn.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import driver.cunniao.cn.R;

/**
 * 列表底部加载更多视图
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
