/*
 * Robolectric test of the Intro slides. The pager must hold three pages, and each page's title
 * must appear once that page is current. On the last page the third indicator must be white and
 * the first grey. The button must read btn_further, and clicking it must finish the activity.
 */
package com.welromex.stressrelief

import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntroTest {
    @Test
    fun threeSlidesLastOneTurnsItsIndicatorWhiteAndTheButtonCloses() {
        val intro = Robolectric.buildActivity(Intro::class.java).setup().get()
        val pager = intro.findViewById<ViewPager>(R.id.idViewPager)
        assertEquals(3, pager.adapter!!.count)
        val titles = listOf(R.string.intro_txt1, R.string.intro_txt2, R.string.intro_txt3).map { intro.getString(it) }
        for (page in 0..2) {
            pager.currentItem = page
            // The pager also keeps neighbouring pages as children, so the title is looked for
            // among all of them rather than on a single child.
            val shown = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(R.id.idTVSliderTitle).text.toString() }
            assertTrue(shown.contains(titles[page]))
        }
        val white = intro.getColor(R.color.white)
        // The pager was left on page 2 by the loop, so these colours are those of the last slide.
        assertEquals(white, intro.findViewById<TextView>(R.id.idTVSlideThree).currentTextColor)
        assertEquals(intro.getColor(R.color.grey), intro.findViewById<TextView>(R.id.idTVSlideOne).currentTextColor)
        val button = intro.findViewById<Button>(R.id.idBtnSkip)
        assertEquals(intro.getString(R.string.btn_further), button.text.toString())

        button.performClick()
        assertTrue(intro.isFinishing)
    }
}
