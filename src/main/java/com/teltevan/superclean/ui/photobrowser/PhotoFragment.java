/*
 * Shows one pager page, loading a single image by path into a photo view. newInstance stores the
 * path in the arguments. onCreateView inflates the layout on the first call only, then initData
 * reads the path back and passes it to ImageLoader.
 */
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

    private static final String KEY_PATH = "path";

    private PicFragmentBinding binding;
    private String path;

    /**
     * The path is held in the fragment arguments, so a fragment that the pager recreates through
     * the default constructor still has it.
     */
    public static PhotoFragment newInstance(String path) {
        PhotoFragment photoFragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        photoFragment.setArguments(args);
        return photoFragment;
    }

    @Override
    protected void initData() {
        // Reads the value stored by newInstance. A null or empty path is passed on to the loader
        // as it is.
        path = getArguments().getString(KEY_PATH);
        ImageLoader.loadUrlImage(context, binding.photoView, path);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is non-null after the first inflation, so a later onCreateView on the same
        // fragment returns the same view. It does not inflate again or reload the image.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_pic, container, false);
            rootView = binding.getRoot();
            // initData uses binding.photoView, so it must follow the inflate call.
            initData();
            initView();
        }
        return rootView;
    }
}
