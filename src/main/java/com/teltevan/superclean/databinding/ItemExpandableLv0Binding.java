/*
 * Holds five views of an inflated item_expandable_lv0 row, found by id once: an arrow image, a
 * check image, two texts and a frame around the check.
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
 * Binding of layout item_expandable_lv0, as the data-binding tool would write it: views found by id once.
 * It has no variables, so there is nothing to execute.
 */
public class ItemExpandableLv0Binding extends ViewDataBinding {
    /**
     * Null whenever the row has no view with this id; the same holds for the other fields.
     */
    public final ImageView arrow;
    public final TextView title;
    public final TextView size;
    public final FrameLayout checkLayout;
    public final ImageView check;

    public ItemExpandableLv0Binding(DataBindingComponent bindingComponent, View root) {
        // The zero passed here reserves no observable slots.
        super(bindingComponent, root, 0);
        arrow = root.findViewById(R.id.arrow);
        title = root.findViewById(R.id.title);
        size = root.findViewById(R.id.size);
        checkLayout = root.findViewById(R.id.check_layout);
        check = root.findViewById(R.id.check);
        // Stores this binding as the root's tag for later lookup through DataBindingUtil.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false; no variable exists to go stale.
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
