/*
 * Looks up four views of an inflated screen once by id and keeps them in final public fields; no
 * data is bound through the library.
 */
package com.teltevan.superclean.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltevan.tniz.R;

/**
 * Binding of layout activity_big_file, as the data-binding tool would write it: views found by id once.
 * It has no variables, so there is nothing to execute.
 */
public class BigFileBinding extends ViewDataBinding {
    public final TextView backButton;
    public final TextView titleText;
    public final RecyclerView fileList;
    public final Button deleteButton;

    public BigFileBinding(DataBindingComponent bindingComponent, View root) {
        // A local field count of zero means no observable object is tracked by this binding.
        super(bindingComponent, root, 0);
        backButton = root.findViewById(R.id.back_button);
        titleText = root.findViewById(R.id.title_text);
        fileList = root.findViewById(R.id.file_list);
        deleteButton = root.findViewById(R.id.delete_button);
        // Registers this binding as the root view's tag for DataBindingUtil lookups.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False because there are no variables whose changes could be waiting to apply.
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
