/*
 * Checks that, once the ad counter is reset, opening the method-description screen three times
 * triggers one interstitial attempt, and only on the third opening. The attempt is seen as the
 * not-ready log line.
 */
package com.welromex.stressrelief

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private fun asks() = ShadowLog.getLogsForTag("adMob_inter").count { it.msg == "The interstitial ad wasn't ready yet." }

    @Test
    fun everyThirdCountedMethodVisitAsksForTheInterstitialThatNeverLoaded() {
        val main = launchMain().get()
        // The counter is reset after MainActivity is up, so it starts at zero whatever
        // MainActivity's launch did.
        MainActivity.count_ad = 0
        val visit = Intent(main, Opis_metod::class.java).putExtra("cat", 6).putExtra("metod", 2).putExtra("name_metod", "Draw")
        repeat(2) { Robolectric.buildActivity(Opis_metod::class.java, visit).setup() }
        assertEquals(0, asks())

        val third = Robolectric.buildActivity(Opis_metod::class.java, visit).setup().get()
        assertEquals(1, asks())
        // The attempt neither closes the screen nor stops it showing its description.
        assertFalse(third.isFinishing)
        assertEquals(main.getString(R.string.txt_metod4_2), third.text(R.id.txt_opis2))
    }
}
