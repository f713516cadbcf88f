/*
 * Holds direct references to the views of an inflated layout, looked up by id once in the
 * constructor and stored in final public fields for callers to use. The root view is tagged with
 * the binding, and every data-binding hook is a no-op or returns false.
 */
package com.teltevan.superclean.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevan.tniz.R;

/**
 * Binding of layout activity_all_file, as the data-binding tool would write it: views found by id once.
 * It has no variables, so there is nothing to execute.
 */
public class AllFileBinding extends ViewDataBinding {
    /**
     * Like every field below, this is null if the layout given to the constructor has no view with
     * this id; being final, it stays so.
     */
    public final TextView backButton;
    public final TextView titleText;
    public final RecyclerView recyclerView;
    public final LinearLayout actionBar;
    public final Button deleteButton;
    public final Button copyButton;
    public final Button cutButton;
    public final Button pasteButton;
    public final Button cancelButton;

    public AllFileBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local observable fields are reserved, so no observable can be registered against
        // this binding.
        super(bindingComponent, root, 0);
        backButton = root.findViewById(R.id.back_button);
        titleText = root.findViewById(R.id.title_text);
        recyclerView = root.findViewById(R.id.recycler_view);
        actionBar = root.findViewById(R.id.action_bar);
        deleteButton = root.findViewById(R.id.delete_button);
        copyButton = root.findViewById(R.id.copy_button);
        cutButton = root.findViewById(R.id.cut_button);
        pasteButton = root.findViewById(R.id.paste_button);
        cancelButton = root.findViewById(R.id.cancel_button);
        // Tags the root with this binding so DataBindingUtil.getBinding on that view returns it.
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
