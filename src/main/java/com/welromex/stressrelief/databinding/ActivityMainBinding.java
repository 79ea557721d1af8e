/*
 * Declares no views or variables; its constructor forwards the binding component, root and
 * observed-field count to ViewDataBinding.
 */
package com.welromex.stressrelief.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_main. */
public abstract class ActivityMainBinding extends ViewDataBinding {
    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
