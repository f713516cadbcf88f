/*
 * Holds six views of one grid cell, found by id under the given root. The mapper builds it for
 * item_grid_cell, and the item_gridview binding builds three more, each on the root of an included
 * cell, so one grid row yields four binding objects in all.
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
 * Binding of layout item_grid_cell, as the data-binding tool would write it: views found by id once.
 * It has no variables, so there is nothing to execute.
 */
public class ItemGridCellBinding extends ViewDataBinding {
    public final FrameLayout content;
    public final ImageView image;
    public final ImageView play;
    public final TextView size;
    public final FrameLayout checkLayout;
    public final ImageView check;

    /**
     * The root may be an included cell's root; findViewById searches only that view and its
     * descendants, so each cell's fields point into its own subtree.
     */
    public ItemGridCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        content = root.findViewById(R.id.content);
        image = root.findViewById(R.id.image);
        play = root.findViewById(R.id.play);
        size = root.findViewById(R.id.size);
        checkLayout = root.findViewById(R.id.check_layout);
        check = root.findViewById(R.id.check);
        // Each cell's root carries its own binding as a tag.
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
