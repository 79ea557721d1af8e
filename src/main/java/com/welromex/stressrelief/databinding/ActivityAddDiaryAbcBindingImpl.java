/*
 * Concrete binding with no observed fields. Construction marks it for a full rebind, and every
 * binding pass makes one identical adapter call.
 */
package com.welromex.stressrelief.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.welromex.stressrelief.Adapter.BindingAdaptersKt;

/** Binds the root ConstraintLayout of activity_add_diary_abc, which sets applySystemWindowInsets to true. */
public class ActivityAddDiaryAbcBindingImpl extends ActivityAddDiaryAbcBinding {
    public ActivityAddDiaryAbcBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The cast throws ClassCastException unless the layout's root view is a ConstraintLayout.
        BindingAdaptersKt.applySystemWindowInsets((ConstraintLayout) getRoot(), true);
    }
}
