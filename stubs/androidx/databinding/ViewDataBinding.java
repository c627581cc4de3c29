// Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding, not served here):
// a binding holds the root of its inflated layout; subclasses look up their views from it.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
