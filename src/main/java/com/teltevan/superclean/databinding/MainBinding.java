package com.teltevan.superclean.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevan.tniz.R;

/**
 * Binding of layout activity_main, as the data-binding tool would write it: views found by id once.
 * It has no variables, so there is nothing to execute.
 */
public class MainBinding extends ViewDataBinding {
    public final TextView infoText;
    public final LinearLayout entryList;

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        infoText = root.findViewById(R.id.info_text);
        entryList = root.findViewById(R.id.entry_list);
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
