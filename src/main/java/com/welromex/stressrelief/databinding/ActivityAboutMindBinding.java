/*
 * Declares no views or variables; its constructor only forwards the binding component, root and
 * observed-field count to ViewDataBinding.
 */
package com.welromex.stressrelief.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_about_mind. */
public abstract class ActivityAboutMindBinding extends ViewDataBinding {
    protected ActivityAboutMindBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
