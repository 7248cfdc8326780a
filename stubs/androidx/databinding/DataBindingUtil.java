// Stand-in for androidx.databinding.DataBindingUtil (databinding-runtime is not served): inflates and binds through the app's mapper.
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static List<DataBinderMapper> sMappers;

    /** No default component is set in this app. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            // Only the last added child is bound here; the library binds every view the layout
            // added, so merge layouts with several roots also get a binding.
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(getDefaultComponent(), content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /** The binding of a root inflated from a binding layout, made from the layout's root tag if there is none yet. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tag = root.getTag();
        for (DataBinderMapper mapper : mappers(root.getContext())) {
            int layoutId = tag instanceof String ? mapper.getLayoutId((String) tag) : 0;
            if (layoutId != 0) {
                return bind(getDefaultComponent(), root, layoutId);
            }
        }
        throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers(root.getContext())) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    /** The app's generated mapper, <application package>.DataBinderMapperImpl, and the mappers it depends on. */
    private static synchronized List<DataBinderMapper> mappers(Context context) {
        if (sMappers == null) {
            try {
                // A missing class throws IllegalStateException here; the library builds its
                // generated androidx.databinding.DataBinderMapperImpl directly instead of looking
                // a mapper up by the app's package name.
                DataBinderMapper app = (DataBinderMapper) Class.forName(context.getPackageName() + ".DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
                sMappers = new ArrayList<>();
                sMappers.add(app);
                sMappers.addAll(app.collectDependencies());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binding mapper in " + context.getPackageName(), e);
            }
        }
        return sMappers;
    }
}
