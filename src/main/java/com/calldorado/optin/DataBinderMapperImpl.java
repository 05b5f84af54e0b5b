/*
 * Maps the two opt-in page layout ids to their binding classes; any other id gives null.
 */
package com.calldorado.optin;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calldorado.optin.databinding.PageGenericBinding;
import com.calldorado.optin.databinding.PageWelcomeBinding;

/** Makes the bindings of the opt-in's layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.page_generic) {
            return new PageGenericBinding(view);
        } else if (layoutId == R.layout.page_welcome) {
            return new PageWelcomeBinding(view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // For a layout with several root views, only the first view is bound; a null or empty
        // array gives null.
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }
}
