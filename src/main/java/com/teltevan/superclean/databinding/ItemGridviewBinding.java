package com.teltevan.superclean.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.teltevan.tniz.R;

/**
 * Binding of layout item_gridview, as the data-binding tool would write it: views found by id once,
 * and each <include> bound by its included layout's binding on the include's root.
 * It has no variables, so there is nothing to execute.
 */
public class ItemGridviewBinding extends ViewDataBinding {
    public final View divider;
    public final ItemGridCellBinding first;
    public final ItemGridCellBinding second;
    public final ItemGridCellBinding third;

    public ItemGridviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        divider = root.findViewById(R.id.divider);
        first = new ItemGridCellBinding(bindingComponent, root.findViewById(R.id.first));
        second = new ItemGridCellBinding(bindingComponent, root.findViewById(R.id.second));
        third = new ItemGridCellBinding(bindingComponent, root.findViewById(R.id.third));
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
