package com.teltevan.superclean.ui.photobrowser;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltevan.superclean.databinding.PicFragmentBinding;
import com.teltevan.superclean.ui.base.BaseFragment;
import com.teltevan.superclean.util.ImageLoader;
import com.teltevan.tniz.R;

public class PhotoFragment extends BaseFragment {

    private PicFragmentBinding binding;
    private String path;

    /**
     * The path is held in a plain field, not in fragment arguments, and is only set through this
     * factory.
     */
    public static PhotoFragment newInstance(String url) {
        PhotoFragment photoFragment = new PhotoFragment();
        photoFragment.path = url;
        return photoFragment;
    }

    @Override
    protected void initData() {
        ImageLoader.loadUrlImage(context, binding.photoView, path);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and image loading happen only while rootView is null. Later calls return the
        // same view, so each fragment instance loads its image once.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_pic, container, false);
            rootView = binding.getRoot();
            initData();
            initView();
        }
        return rootView;
    }
}
