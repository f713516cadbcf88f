/*
 * Shows a swipeable full-screen pager of images built from a list handed over through a static
 * field. start stores the list in items and puts only the start index into the intent. onCreate
 * reads that index and sets the indicator, then initData builds the pager and initView wires the
 * back button. The adapter turns each list element into a PhotoFragment by taking a file path from
 * it according to its runtime type. The page-change listener keeps position and the indicator in
 * step with the page on screen.
 */
package com.teltevan.superclean.ui.photobrowser;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.teltevan.superclean.common.Constants;
import com.teltevan.superclean.databinding.PhotoBrowserBinding;
import com.teltevan.superclean.model.DirChildInfo;
import com.teltevan.superclean.model.LocalMedia;
import com.teltevan.superclean.model.QQCacheBean;
import com.teltevan.superclean.model.ScanBean;
import com.teltevan.superclean.model.VideoCacheBean;
import com.teltevan.superclean.model.WxCacheBean;
import com.teltevan.superclean.ui.base.BaseActivity;
import com.teltevan.tniz.R;

import java.util.List;

public class PhotoBrowserActivity extends BaseActivity {

    /**
     * Set by start before launch and read by onCreate and the adapter; elements are recognised by
     * runtime type in getItem. Null in a new process, where onCreate finishes at once.
     */
    public static List<?> items;
    private PhotoBrowserBinding binding;
    private int position;

    /**
     * The list itself never goes into the intent. getCount and the indicator read its size each
     * time they run, so it has to stay in place for as long as the browser is open. position is
     * 0-based: 0 opens the first image.
     */
    public static void start(Context context, List<?> scanBeans, int position) {
        items = scanBeans;
        Intent intent = new Intent(context, PhotoBrowserActivity.class);
        intent.putExtra(Constants.KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Fragment getItem(int position) {
                // WxCacheBean, VideoCacheBean and QQCacheBean are read through the ScanBean
                // getFile path. LocalMedia supplies its path directly, and DirChildInfo supplies
                // its file. Any other element gets a page with an empty path.
                Object scanBean = items.get(position);
                if (scanBean instanceof WxCacheBean || scanBean instanceof VideoCacheBean || scanBean instanceof QQCacheBean) {
                    return PhotoFragment.newInstance(((ScanBean) scanBean).getFile().getAbsolutePath());
                } else if (scanBean instanceof LocalMedia) {
                    return PhotoFragment.newInstance(((LocalMedia) scanBean).getPath());
                } else if (scanBean instanceof DirChildInfo) {
                    return PhotoFragment.newInstance(((DirChildInfo) scanBean).getFile().getAbsolutePath());
                } else {
                    return PhotoFragment.newInstance("");
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        });
        // This is called after setAdapter so the pager has pages to jump to. Without it the pager
        // opens at page 0 while the indicator shows the requested index.
        binding.viewPager.setCurrentItem(position);
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                PhotoBrowserActivity.this.position = position;
                binding.viewPager.setCurrentItem(position);
                // The indicator is 1-based: selecting index 4 in a list of 10 shows "5/10".
                binding.pageIndicator.setText((position + 1) + "/" + items.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_browser);
        // Recreated after the process was killed, the static list is gone: nothing to show.
        if (items == null) {
            finish();
            return;
        }
        // Defaults to 0 when the extra is absent. The indicator is written here before initData so
        // it is correct before any page change.
        position = getIntent().getIntExtra(Constants.KEY_POSITION, 0);
        binding.pageIndicator.setText((position + 1) + "/" + items.size());
        // initData must run after the binding is set, since both it and initView reach views
        // through binding.
        initData();
        initView();
    }
}
