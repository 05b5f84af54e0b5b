// Stand-in for the androidx data-binding runtime (not served): a mapper makes the binding of a layout
// it knows and names the mappers of the modules it depends on; getBinding asks the whole tree.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    ViewDataBinding getBinding(View view, int layoutId) {
        ViewDataBinding binding = getDataBinder(null, view, layoutId);
        for (DataBinderMapper dependency : collectDependencies()) {
            if (binding == null) {
                binding = dependency.getBinding(view, layoutId);
            }
        }
        return binding;
    }
}
