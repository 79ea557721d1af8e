/*
 * Declares no views or variables; its constructor only forwards the binding component, root and
 * observed-field count to ViewDataBinding.
 */
package com.welromex.stressrelief.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_add_diary_res. */
public abstract class ActivityAddDiaryResBinding extends ViewDataBinding {
    protected ActivityAddDiaryResBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
