/*
 * Robolectric tests for MainActivity's launch counting, Intro on the first launch, the menu list,
 * the header buttons and the Back rating dialog. The launch count lives in the "sett_count"
 * preferences under "count_st", and "count_nev" records the "never" choice. Robolectric gives each
 * test a fresh application, so every test starts from empty preferences. Tests that open dialogs
 * press buttons through press(). backOnLaunch() sets the stored count before launching, so each
 * call stands for a chosen launch number.
 */
package com.welromex.stressrelief

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sett_count", Context.MODE_PRIVATE)

    @Test
    fun firstLaunchOpensIntroShowsMenuAndCountsLaunches() {
        val first = launchMain().get()
        // The banner is asked for once, after consent.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size)
        // With a stored count of 0, the launch starts Intro.
        assertEquals(Intro::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        val menu = first.findViewById<RecyclerView>(R.id.MenuRec)
        val names = first.resources.getStringArray(R.array.menu)
        // The adapter must hold 10 rows, while the loop compares only as many rows as the menu
        // array has names.
        assertEquals(10, menu.adapter!!.itemCount)
        for (i in names.indices) {
            assertEquals(names[i], menu.row(i).findViewById<TextView>(R.id.txt_menu).text.toString())
        }
        assertEquals(1, prefs.getInt("count_st", 0))

        // A second launch in the same test sees a count of 1. It starts nothing and raises the
        // count to 2.
        val second = launchMain().get()
        assertNull(shadowOf(second).nextStartedActivity)
        assertEquals(2, prefs.getInt("count_st", 0))
    }

    @Test
    fun headerButtonsAndTheDonateRow() {
        val main = launchMain().get()
        val started = shadowOf(main)
        // The Intro intent is consumed here, so the later nextStartedActivity calls see only what
        // the buttons start.
        started.nextStartedActivity // the first launch's intro

        main.findViewById<android.view.View>(R.id.img_help).performClick()
        val about = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.dialog_about_message), shadowOf(about).message.toString())
        press(about, DialogInterface.BUTTON_POSITIVE)
        assertFalse(about.isShowing)

        main.findViewById<android.view.View>(R.id.img_i).performClick()
        assertEquals(Intro::class.java.name, started.nextStartedActivity.component!!.className)

        main.findViewById<android.view.View>(R.id.img_share).performClick()
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The String-only getParcelableExtra is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is txt_share followed directly by the app's store page address.
        assertEquals(main.getString(R.string.txt_share) + "https://play.google.com/store/apps/details?id=com.welromex.stressrelief",
            share.getStringExtra(Intent.EXTRA_TEXT))

        main.findViewById<android.view.View>(R.id.img_reit).performClick()
        val rate = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(Uri.parse(main.getString(R.string.url_app)), rate.data)

        // Row 3 is the donate row. It shows txt_donat as a toast and starts no activity.
        main.findViewById<RecyclerView>(R.id.MenuRec).row(3).performClick()
        assertEquals(main.getString(R.string.txt_donat), ShadowToast.getTextOfLatestToast())
        assertNull(started.nextStartedActivity)
    }

    private fun press(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        idleUntil { true }
    }

    /** Launches MainActivity as the launch after [launches] earlier ones and presses Back. */
    private fun backOnLaunch(launches: Int): MainActivity {
        // commit() writes synchronously, so the launch that follows reads this count and stores
        // launches + 1. For example, backOnLaunch(2) is the third launch.
        prefs.edit().putInt("count_st", launches).commit()
        val main = launchMain().get()
        main.onBackPressed()
        return main
    }

    @Test
    fun backOnTheThirdLaunchAsksForARatingUntilNeverIsChosen() {
        val fourth = backOnLaunch(3)
        // Back on the fourth launch finishes at once, with no dialog.
        assertTrue(fourth.isFinishing)

        val third = backOnLaunch(2)
        // On the third launch Back shows the rating dialog instead of finishing.
        assertFalse(third.isFinishing)
        val later = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(third.getString(R.string.dialog_rate_message), shadowOf(later).message.toString())
        // The neutral button finishes the activity without opening anything.
        press(later, AlertDialog.BUTTON_NEUTRAL)
        assertTrue(third.isFinishing)

        val sixth = backOnLaunch(5)
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE)
        // The positive button opens url_app and then finishes.
        assertEquals(Uri.parse(sixth.getString(R.string.url_app)), shadowOf(sixth).nextStartedActivity.data)
        assertTrue(sixth.isFinishing)

        val fourteenth = backOnLaunch(13)
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE)
        assertTrue(fourteenth.isFinishing)
        // The negative button finishes and sets count_nev to 1.
        assertEquals(1, prefs.getInt("count_nev", 0))

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(backOnLaunch(2).isFinishing)
        // With count_nev set, Back on a third launch finishes at once, and no new dialog is
        // created: the latest dialog is still the same instance.
        assertTrue(dialog === ShadowAlertDialog.getLatestAlertDialog())
    }
}
