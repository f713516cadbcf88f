/*
 * Finds five views of an inflated item_file row by id, a divider, two images and two texts, and
 * keeps them in final fields; nothing is bound by expression.
 */
package com.teltevan.superclean.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevan.tniz.R;

/**
 * Binding of layout item_file, as the data-binding tool would write it: views found by id once.
 * It has no variables, so there is nothing to execute.
 */
public class ItemFileBinding extends ViewDataBinding {
    /**
     * Plain View type; null if the row has no divider id.
     */
    public final View divider;
    public final ImageView icon;
    public final TextView name;
    public final TextView size;
    public final ImageView check;

    public ItemFileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        divider = root.findViewById(R.id.divider);
        icon = root.findViewById(R.id.icon);
        name = root.findViewById(R.id.name);
        size = root.findViewById(R.id.size);
        check = root.findViewById(R.id.check);
        // Makes the binding retrievable from its root via DataBindingUtil.getBinding.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Nothing to invalidate, as no bound values exist.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
