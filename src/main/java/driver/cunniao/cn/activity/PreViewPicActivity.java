/*
 * Shows a list of image paths full screen in a swipeable pager. It opens at a given index and
 * keeps a "current/total" title in step with the shown page. Setup reads the list, the starting
 * index and an edit flag from the launching intent. When editing is allowed, a right-hand icon
 * deletes the shown image and rebuilds the pager over the shorter list. Each exit defined here
 * (back arrow, back press, tapping a photo, deleting the last image) returns the list to the
 * caller under "pic_list" with Constants.PIC_DELET_RESULT_CODE.
 */
package driver.cunniao.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.constrant.Constants;
import driver.cunniao.cn.widget.PhotoPickerViewPager;
import driver.cunniao.cn.widget.photoview.PhotoView;
import driver.cunniao.cn.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class PreViewPicActivity extends BaseActivity {

    @BindView(R.id.rv_page)

    PhotoPickerViewPager viewPager;
    /**
     * Set from the intent's "can_edit"; only when true is the delete icon installed.
     */
    private boolean mCanEdit;
    /**
     * Zero-based index of the shown page. It is set from the intent, updated on each page
     * selection and adjusted after a deletion.
     */
    private int mCurrentPosition;
    /**
     * The same list object the adapter reads, so removals here are the list the adapter pages over
     * and the list returned to the caller.
     */
    private ArrayList<String> mData;
    private LayoutInflater mInflater;

    @Override
    protected void init() {
        // The launching intent must carry extras with a non-null "pic_list"; "pic_pos" is a
        // zero-based index into it.
        Bundle bundle = getIntent().getExtras();
        mCanEdit = bundle.getBoolean("can_edit");
        mCurrentPosition = bundle.getInt("pic_pos");
        mData = bundle.getStringArrayList("pic_list");
        mInflater = getLayoutInflater();
        final BigImagesPaperAdapter adapter = new BigImagesPaperAdapter(mData);
        // Keeps up to four pages on each side of the current one alive, so nearby images stay
        // loaded while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(mCurrentPosition);
        // The title is one-based: pic_pos 0 in a three-image list shows "1/3".
        setCentreTitle((mCurrentPosition + 1)+ "/" + mData.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Recorded so the delete icon knows which entry to remove.
                mCurrentPosition = i;
                setCentreTitle((i+1)+"/"+mData.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        if(mCanEdit) {
            setRightIcon(R.mipmap.shanchu, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the shown entry. If that was the only one, the empty list is
                    // returned and the screen closes at once.
                    mData.remove(mCurrentPosition);
                    if(mData.size() == 0) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("pic_list", mData);
                        setResult(Constants.PIC_DELET_RESULT_CODE,intent);
                        finish();
                    } else {
                        adapter.setImgs(mData);
                        // Reassigning the adapter rebuilds the pages from the shortened list. The
                        // adapter does not override getItemPosition, so pages already created
                        // would not otherwise be replaced.
                        viewPager.setAdapter(adapter);
                        // After a deletion the pager steps back to the previous image unless the
                        // first was removed. Deleting index 2 of three leaves two and shows index
                        // 1 as "2/2"; deleting index 0 of three stays at index 0 and shows "1/2".
                        if(mCurrentPosition == 0) {
                            viewPager.setCurrentItem(0);
                            setCentreTitle((mCurrentPosition+1)+"/"+mData.size());
                        } else {
                            mCurrentPosition--;
                            setCentreTitle((mCurrentPosition+1)+"/"+mData.size());
                            viewPager.setCurrentItem(mCurrentPosition);
                        }
                    }
                }
            });
            // Accessibility label "删除" (delete) for the icon set just above.
            mIvRightMore.setContentDescription("删除");
        }

        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("pic_list", mData);
                setResult(Constants.PIC_DELET_RESULT_CODE,intent);
                finish();
            }
        });
    }

    /**
     * The back press returns the list the same way the back arrow does, then finishes directly.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("pic_list", mData);
        setResult(Constants.PIC_DELET_RESULT_CODE,intent);
        finish();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pic_review;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * Builds one PhotoView page per path, loaded by Glide. Each page's root view doubles as the
     * key object the pager tracks.
     */
    private class BigImagesPaperAdapter extends PagerAdapter {

        private ArrayList<String> imgs;

        private BigImagesPaperAdapter(ArrayList<String> imgs) {
            this.imgs = imgs;
        }

        public void setImgs(ArrayList<String> imgs) {
            this.imgs = imgs;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of failing.
            return imgs == null ? 0 : imgs.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position){
            View view = mInflater.inflate(R.layout.pp_big_image_item,null);
            PhotoView photoView = view.findViewById(R.id.image);
            // Tapping a photo behaves like the back button: the list is returned and the screen
            // closes.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    onBackPressed();
                }
            });
            Glide.with(mContext).load(imgs.get(position)).into(photoView);
            container.addView(view,0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object){
            // instantiateItem returns the inflated view itself, so identity is the matching test.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view, so it can be removed directly.
            container.removeView((View)object);
        }

    }
}
