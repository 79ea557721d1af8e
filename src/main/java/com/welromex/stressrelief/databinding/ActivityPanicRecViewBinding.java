/*
 * Declares no views or variables; its constructor only forwards the binding component, root view
 * and observed-field count to ViewDataBinding.
 */
package com.welromex.stressrelief.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_panic_rec_view. */
public abstract class ActivityPanicRecViewBinding extends ViewDataBinding {
    protected ActivityPanicRecViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
