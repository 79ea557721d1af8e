// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which no registry here serves: only the members this app calls.
package androidx.databinding;

import android.view.View;

/** Base of the generated bindings: holds the bound layout's root view. */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Applies the layout's binding expressions and adapters to its views. */
    protected abstract void executeBindings();

    /** Marks every binding dirty; this stand-in runs them at once instead of on the next frame. */
    public void invalidateAll() {
        executeBindings();
    }
}
