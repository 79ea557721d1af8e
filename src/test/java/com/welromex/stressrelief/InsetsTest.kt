/*
 * Checks that Intro turns system-bar insets into padding on its root view. The test builds insets
 * of 40 at the top and 30 at the bottom, dispatches them to the first child of the content frame,
 * and expects that view's top and bottom padding to match.
 */
package com.welromex.stressrelief

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InsetsTest {
    @Test
    fun rootGetsTheSystemBarInsetsAsPadding() {
        val intro = Robolectric.buildActivity(Intro::class.java).setup().get()
        // The first child of android.R.id.content is the view the activity set as its content.
        val root = intro.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 40, 0, 30))
            .build()
        ViewCompat.dispatchApplyWindowInsets(root, insets)
        assertEquals(40, root.paddingTop)
        assertEquals(30, root.paddingBottom)
    }
}
