/*
 * Robolectric test that opens the music screen from row 9 of the main menu and taps its clip rows
 * in turn. It checks that only one clip plays at a time, that a second tap stops a clip, that a
 * finished clip resets its row, that the help section toggles, and that teardown releases the
 * player. Between taps it reads the adapter's mediaPlayer and currentlyPlayingPosition.
 */
package com.welromex.stressrelief

import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welromex.stressrelief.Adapter.AdapterMenu_music
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MusicTest {
    private val clips = intArrayOf(R.raw.kosm, R.raw.les, R.raw.medit, R.raw.medl_ritm, R.raw.ruch, R.raw.sredn_ritm, R.raw.wave, R.raw.wave_mus)

    /**
     * Lays the list out through row, then reads which drawable resource the row's img_menu image
     * was created from, as Robolectric's drawable shadow records it.
     */
    private fun RecyclerView.icon(position: Int) =
        shadowOf((row(position).findViewById<ImageView>(R.id.img_menu)).drawable).createdFromResId

    @Test
    fun rowsPlaySwitchStopAndCompleteTheirClipsAndHelpToggles() {
        for (clip in clips) {
            // The shadow player needs media info for each data source. Here each clip lasts 1000
            // ms and prepares with no delay, so the 1100 ms idle below runs a clip to its end.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.welromex.stressrelief/$clip"),
                ShadowMediaPlayer.MediaInfo(1000, 0))
        }
        val main = launchMain().get()
        main.findViewById<RecyclerView>(R.id.MenuRec).row(9).performClick()
        // Builds Music from the intent that MainActivity started, so it gets the same extras.
        val controller = Robolectric.buildActivity(Music::class.java, shadowOf(main).nextStartedActivity).setup()
        val music = controller.get()
        assertEquals(main.resources.getStringArray(R.array.menu)[9], music.text(R.id.txt_cat))
        val list = music.findViewById<RecyclerView>(R.id.MenuRec)
        val adapter = list.adapter as AdapterMenu_music
        assertEquals(8, adapter.itemCount)
        assertEquals("Space", list.row(0).findViewById<TextView>(R.id.txt_menu).text.toString())

        list.row(0).performClick()
        val first = adapter.mediaPlayer!!
        assertTrue(first.isPlaying)
        assertEquals(R.drawable.ic_pause, list.icon(0))

        list.row(1).performClick()
        // END is the state of a released player, so moving to another row must release the old
        // one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
        assertTrue(adapter.mediaPlayer!!.isPlaying)
        assertEquals(R.drawable.ic_music, list.icon(0))
        assertEquals(R.drawable.ic_pause, list.icon(1))

        list.row(1).performClick()
        // -1 marks that no row is playing.
        assertEquals(-1, adapter.currentlyPlayingPosition)
        assertEquals(R.drawable.ic_music, list.icon(1))

        list.row(2).performClick()
        val third = adapter.mediaPlayer!!
        // 1100 ms passes the 1000 ms duration set above, so the completion runs on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(third).state)
        assertEquals(-1, adapter.currentlyPlayingPosition)
        assertEquals(R.drawable.ic_music, list.icon(2))

        val help = music.findViewById<TextView>(R.id._expanded_text_view2)
        music.findViewById<View>(R.id._how_it_works_layout_).performClick()
        assertEquals(View.VISIBLE, help.visibility)
        assertEquals(R.drawable.ic_minus, shadowOf(music.findViewById<ImageView>(R.id._how_it_works_icon2).drawable).createdFromResId)
        music.findViewById<View>(R.id._how_it_works_layout_).performClick()
        assertEquals(View.GONE, help.visibility)

        list.row(3).performClick()
        val playing: MediaPlayer = adapter.mediaPlayer!!
        // Teardown must release the player of row 3, which is still playing.
        controller.pause().stop().destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).state)
    }
}
