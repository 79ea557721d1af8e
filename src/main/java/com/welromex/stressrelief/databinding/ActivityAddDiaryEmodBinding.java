/*
 * Declares no views or variables; its constructor only forwards the binding component, root view
 * and observed-field count to ViewDataBinding.
 */
package com.welromex.stressrelief.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_add_diary_emod. */
public abstract class ActivityAddDiaryEmodBinding extends ViewDataBinding {
    protected ActivityAddDiaryEmodBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
