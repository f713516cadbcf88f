package com.teltevan.superclean.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.teltevan.tniz.R;

/**
 * Binding of layout activity_qq_clear, as the data-binding tool would write it: views found by id once,
 * and each <include> bound by its included layout's binding on the include's root.
 * It has no variables, so there is nothing to execute.
 */
public class QQClearBinding extends ViewDataBinding {
    public final TextView backButton;
    public final TextView titleText;
    public final ExpandableListView expandableList;
    public final ItemGroupHeaderBinding header;
    public final Button cleanButton;

    public QQClearBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        backButton = root.findViewById(R.id.back_button);
        titleText = root.findViewById(R.id.title_text);
        expandableList = root.findViewById(R.id.expandable_list);
        header = new ItemGroupHeaderBinding(bindingComponent, root.findViewById(R.id.header));
        cleanButton = root.findViewById(R.id.clean_button);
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
