/*
 * Resolves five views of an inflated item_data row, including a CheckBox, by id and keeps them in
 * final fields; no binding expressions run.
 */
package com.teltevan.superclean.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevan.tniz.R;

/**
 * Binding of layout item_data, as the data-binding tool would write it: views found by id once.
 * It has no variables, so there is nothing to execute.
 */
public class ItemDataBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView name;
    public final TextView details;
    public final TextView size;
    /**
     * Its checked state is not bound by this class; only the reference is held.
     */
    public final CheckBox check;

    public ItemDataBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        icon = root.findViewById(R.id.icon);
        name = root.findViewById(R.id.name);
        details = root.findViewById(R.id.details);
        size = root.findViewById(R.id.size);
        check = root.findViewById(R.id.check);
        // After this, DataBindingUtil.getBinding on the root returns this instance.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing can be pending: there are no variables to change.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so any attempt to set a variable is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
