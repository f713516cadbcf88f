package com.teltevan.superclean.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.teltevan.tniz.R;

/**
 * Binding of layout activity_photo_browser, as the data-binding tool would write it: views found by id once.
 * It has no variables, so there is nothing to execute.
 */
public class PhotoBrowserBinding extends ViewDataBinding {
    public final TextView backButton;
    public final ViewPager viewPager;
    public final TextView pageIndicator;

    public PhotoBrowserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        backButton = root.findViewById(R.id.back_button);
        viewPager = root.findViewById(R.id.view_pager);
        pageIndicator = root.findViewById(R.id.page_indicator);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
