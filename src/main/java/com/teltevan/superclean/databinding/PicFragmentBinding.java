package com.teltevan.superclean.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.teltevan.tniz.R;

/**
 * Binding of layout fm_pic, as the data-binding tool would write it: views found by id once.
 * It has no variables, so there is nothing to execute.
 */
public class PicFragmentBinding extends ViewDataBinding {
    public final ImageView photoView;

    public PicFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        photoView = root.findViewById(R.id.photo_view);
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
