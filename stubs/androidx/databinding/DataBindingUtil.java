// Stand-in for the data binding runtime's DataBindingUtil (androidx.databinding, not served here).
// The real runtime maps a layout to its generated binding class through the root view's tag; here
// the root's android:tag names the binding class, which is built with its root view.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        Object tag = root.getTag();
        try {
            return (T) Class.forName(String.valueOf(tag)).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("layout has no binding class in its root tag: " + tag, e);
        }
    }
}
