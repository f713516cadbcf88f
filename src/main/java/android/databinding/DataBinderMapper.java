/*
 * Turns a layout id and an inflated root view into a new binding object, choosing the binding
 * class with a switch over R.layout ids. Each call constructs a fresh binding, whose constructor
 * finds its views by id and tags the root. Only the single-root path yields bindings; the
 * multi-root, tag and BR-name methods return null or 0 for every input.
 */
package android.databinding;

import android.view.View;

import com.teltevan.superclean.databinding.AllFileBinding;
import com.teltevan.superclean.databinding.AppVideoBinding;
import com.teltevan.superclean.databinding.BigFileBinding;
import com.teltevan.superclean.databinding.BigFileItemBinding;
import com.teltevan.superclean.databinding.FileItemBinding2;
import com.teltevan.superclean.databinding.ItemExpandableLv0Binding;
import com.teltevan.superclean.databinding.ItemDataBinding;
import com.teltevan.superclean.databinding.ItemFileBinding;
import com.teltevan.superclean.databinding.ItemGridCellBinding;
import com.teltevan.superclean.databinding.ItemGridviewBinding;
import com.teltevan.superclean.databinding.ItemGroupHeaderBinding;
import com.teltevan.superclean.databinding.MainBinding;
import com.teltevan.superclean.databinding.PhotoBrowserBinding;
import com.teltevan.superclean.databinding.PicFragmentBinding;
import com.teltevan.superclean.databinding.QQClearBinding;
import com.teltevan.superclean.databinding.ScanBinding;
import com.teltevan.superclean.databinding.ShortVideoBinding;
import com.teltevan.tniz.R;

/**
 * The layout-to-binding map that the data-binding tool generates and DataBindingUtil calls.
 * Layouts carry no binding tags here, so a layout is known only by its id.
 */
class DataBinderMapper {
    /**
     * Lowest API level the mapper is declared for.
     */
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Returns null for a layout id outside the switch, so callers get no binding for layouts not
     * listed here.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_all_file:
                return new AllFileBinding(bindingComponent, view);
            case R.layout.activity_main:
                return new MainBinding(bindingComponent, view);
            case R.layout.activity_photo_browser:
                return new PhotoBrowserBinding(bindingComponent, view);
            case R.layout.fm_pic:
                return new PicFragmentBinding(bindingComponent, view);
            // QQClearBinding in turn builds an ItemGroupHeaderBinding on its included header.
            case R.layout.activity_qq_clear:
                return new QQClearBinding(bindingComponent, view);
            case R.layout.item_group_header:
                return new ItemGroupHeaderBinding(bindingComponent, view);
            case R.layout.item_expandable_lv0:
                return new ItemExpandableLv0Binding(bindingComponent, view);
            case R.layout.item_file:
                return new ItemFileBinding(bindingComponent, view);
            // The grid row binding also builds its three included cell bindings itself, not
            // through this switch.
            case R.layout.item_gridview:
                return new ItemGridviewBinding(bindingComponent, view);
            case R.layout.item_grid_cell:
                return new ItemGridCellBinding(bindingComponent, view);
            // Layout item_all_file maps to FileItemBinding2, so the class name does not follow the
            // layout name here.
            case R.layout.item_all_file:
                return new FileItemBinding2(bindingComponent, view);
            case R.layout.activity_big_file:
                return new BigFileBinding(bindingComponent, view);
            case R.layout.item_big_file:
                return new BigFileItemBinding(bindingComponent, view);
            case R.layout.item_app_video:
                return new AppVideoBinding(bindingComponent, view);
            case R.layout.activity_short_video:
                return new ShortVideoBinding(bindingComponent, view);
            case R.layout.activity_scan:
                return new ScanBinding(bindingComponent, view);
            case R.layout.item_data:
                return new ItemDataBinding(bindingComponent, view);
        }
        return null;
    }

    /**
     * Gives null for every id, so layouts bound from several root views get no binding.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Returns 0 for every tag, which matches no layout id.
     */
    int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Returns null for any id, there being no named binding variables.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
