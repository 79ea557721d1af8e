package com.welromex.stressrelief

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sett_count", Context.MODE_PRIVATE)

    @Test
    fun firstLaunchOpensIntroShowsMenuAndCountsLaunches() {
        val first = launchMain().get()
        assertEquals(Intro::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        val menu = first.findViewById<RecyclerView>(R.id.MenuRec)
        val names = first.resources.getStringArray(R.array.menu)
        assertEquals(10, menu.adapter!!.itemCount)
        for (i in names.indices) {
            assertEquals(names[i], menu.row(i).findViewById<TextView>(R.id.txt_menu).text.toString())
        }
        assertEquals(1, prefs.getInt("count_st", 0))

        val second = launchMain().get()
        assertNull(shadowOf(second).nextStartedActivity)
        assertEquals(2, prefs.getInt("count_st", 0))
    }
}
