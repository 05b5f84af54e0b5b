// Stands in for the mapper that the data-binding compiler generates into the app (no such compiler
// runs here): it leads to the app module's mapper, which names the library modules' mappers.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(new com.ralbelio.cleanmasternew.DataBinderMapperImpl());
    }
}
