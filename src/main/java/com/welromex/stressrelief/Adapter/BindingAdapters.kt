/*
 * Lets a layout attribute make a ConstraintLayout pad itself by the system bar insets.
 */
package com.welromex.stressrelief.Adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.BindingAdapter

@BindingAdapter("applySystemWindowInsets")
fun applySystemWindowInsets(view: ConstraintLayout, applyInsets: Boolean) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { view, insets ->
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The listener is registered even when the flag is false; in that case the insets are
        // ignored.
        if (applyInsets) {
            // This replaces any existing padding with the system bar insets.
            view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom)
        }
        // Returning the insets unchanged leaves them unconsumed, so child views still receive
        // them.
        insets
    }
}
