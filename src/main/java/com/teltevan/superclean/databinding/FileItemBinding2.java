/*
 * Finds seven views of an inflated row by id and holds them in final fields for callers to set
 * directly. The mapper returns this class for layout item_all_file.
 */
package com.teltevan.superclean.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevan.tniz.R;

/**
 * Binding of layout item_all_file, as the data-binding tool would write it: views found by id once.
 * It has no variables, so there is nothing to execute.
 */
public class FileItemBinding2 extends ViewDataBinding {
    /**
     * Typed as a plain View, so only View methods apply without a cast.
     */
    public final View divider;
    public final ImageView ivIcon;
    public final TextView tvName;
    public final TextView tvInfo;
    public final ImageView ivArrow;
    public final FrameLayout layoutCheck;
    public final ImageView ivCheck;

    /**
     * Must receive the root inflated from item_all_file, since ids are searched at and beneath it;
     * a root from another layout leaves fields null.
     */
    public FileItemBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        divider = root.findViewById(R.id.divider);
        ivIcon = root.findViewById(R.id.iv_icon);
        tvName = root.findViewById(R.id.tv_name);
        tvInfo = root.findViewById(R.id.tv_info);
        ivArrow = root.findViewById(R.id.iv_arrow);
        layoutCheck = root.findViewById(R.id.layout_check);
        ivCheck = root.findViewById(R.id.iv_check);
        // Tags the root so the same binding can be fetched from it.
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
