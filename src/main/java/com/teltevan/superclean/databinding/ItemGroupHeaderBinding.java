/*
 * Keeps five views of a group header found by id: expand and check icons, name and size texts, and
 * a frame around the check. It is built for item_group_header, and QQClearBinding also builds one
 * on its included header's root.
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
 * Binding of layout item_group_header, as the data-binding tool would write it: views found by id once.
 * It has no variables, so there is nothing to execute.
 */
public class ItemGroupHeaderBinding extends ViewDataBinding {
    public final ImageView expandIcon;
    public final TextView nameText;
    public final TextView sizeText;
    public final FrameLayout checkArea;
    public final ImageView checkIcon;

    /**
     * Works with whatever root the caller passes; a root without these ids leaves the fields null.
     */
    public ItemGroupHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        expandIcon = root.findViewById(R.id.expand_icon);
        nameText = root.findViewById(R.id.name_text);
        sizeText = root.findViewById(R.id.size_text);
        checkArea = root.findViewById(R.id.check_area);
        checkIcon = root.findViewById(R.id.check_icon);
        // Tags that root with this header binding.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False, as no variables exist.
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
