/*
 * Keeps final references to seven views of one inflated item view, found by id in the constructor,
 * for calling code to set directly. It tags its root, and the binding hooks do nothing.
 */
package com.teltevan.superclean.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevan.tniz.R;

/**
 * Binding of layout item_app_video, as the data-binding tool would write it: views found by id once.
 * It has no variables, so there is nothing to execute.
 */
public class AppVideoBinding extends ViewDataBinding {
    /**
     * Null when the inflated root has no view with this id, as for each field here.
     */
    public final LinearLayout actionView;
    public final ImageView thumbnail;
    public final TextView nameText;
    public final TextView countText;
    public final TextView selectedSizeText;
    public final FrameLayout checkArea;
    public final ImageView checkIcon;

    public AppVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        actionView = root.findViewById(R.id.action_view);
        thumbnail = root.findViewById(R.id.thumbnail);
        nameText = root.findViewById(R.id.name_text);
        countText = root.findViewById(R.id.count_text);
        selectedSizeText = root.findViewById(R.id.selected_size_text);
        checkArea = root.findViewById(R.id.check_area);
        checkIcon = root.findViewById(R.id.check_icon);
        // Lets DataBindingUtil.getBinding find this instance again from the same root view.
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
        // Returns false for every id, the library's signal that the variable does not belong to
        // this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
