/*
 * Robolectric tests for the method screens: the category list Menu2, the method page Opis_metod,
 * and the screens a method can forward to. methods() clicks every Menu2 row of a category and
 * collects the intents the rows start, so each method is opened exactly as the app opens it.
 * checkMethods() opens each of those intents and compares the page's texts, picture, clip and
 * timer blocks with a per-method expectation list and with the titles in the content database.
 * inLanguage() switches qualifiers, and the change applies to activities opened after it.
 */
package com.welromex.stressrelief

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import java.util.Timer
import java.util.TimerTask

@RunWith(RobolectricTestRunner::class)
class MethodsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** Checks that [sent] opens [cls] with just [extras]. */
    private fun opens(sent: Intent, cls: Class<*>, vararg extras: Pair<String, Any>): Intent {
        assertEquals(cls.name, sent.component!!.className)
        // The whole extras map is compared, so any extra beyond those listed fails, in any order.
        assertEquals(mapOf(*extras), sent.extras!!.keySet().associateWith { sent.extras!!.get(it) })
        return sent
    }

    /** The intent that [from] started, oldest first, which must open [cls] with just [extras]. */
    private fun sent(from: Activity, cls: Class<*>, vararg extras: Pair<String, Any>) = opens(shadowOf(from).nextStartedActivity, cls, *extras)

    /**
     * The intent is checked first and then used to open the target activity.
     */
    private fun <T : Activity> next(from: Activity, cls: Class<T>, vararg extras: Pair<String, Any>) = open(cls, sent(from, cls, *extras))

    /** The intents with which the rows of Menu2 for [cat] open their methods, in order. */
    private fun methods(cat: Int): List<Intent> {
        // Only "cat" selects the rows; cat_name is given a placeholder.
        val menu = open(Menu2::class.java, Intent(app, Menu2::class.java).putExtra("cat", cat).putExtra("cat_name", "x"))
        val list = menu.findViewById<RecyclerView>(R.id.MenuRec)
        // Each click's intent is read right after the click, so index i holds row i's intent.
        return (0 until list.adapter!!.itemCount).map { list.row(it).performClick(); shadowOf(menu).nextStartedActivity }
    }

    /**
     * n is the 1-based method number, so method(3, 2) opens the second row of cat 3.
     */
    private fun method(cat: Int, n: Int) = open(Opis_metod::class.java, methods(cat)[n - 1])

    /** Rows of the content database, each as its columns. */
    private fun rows(sql: String, vararg args: Any) = dbSql(R.string.DB_NAME, sql, *args).map { it.split("|") }

    /**
     * Titles are ordered by id, the same order as the Menu2 rows, as the Menu2 test asserts.
     */
    private fun titles(cat: Int) = rows("SELECT title FROM methods WHERE id_menu = ? ORDER BY id", cat).map { it[0] }

    /**
     * A missing drawable gives 0, the same value m() uses for "no picture".
     */
    private fun ImageView.res() = drawable?.let { shadowOf(it).createdFromResId } ?: 0

    /** The resource that a zoomable picture was given last (the view keeps it as an android.resource Uri). */
    private fun SubsamplingScaleImageView.res(): Int {
        // The private uri field is read by reflection. Its last path segment is the resource id,
        // so ".../123" gives 123.
        val uri = SubsamplingScaleImageView::class.java.getDeclaredField("uri").apply { isAccessible = true }.get(this)
        return uri.toString().substringAfterLast('/').toInt()
    }

    private fun Activity.zoomed(vararg ids: Int) = ids.map { findViewById<SubsamplingScaleImageView>(it).res() }

    private fun strings(vararg ids: Int) = ids.map { app.getString(it) }

    /**
     * The methods table and the tests name drawables by resource name, and this looks up the id of
     * that name.
     */
    private fun drawable(name: String) = app.resources.getIdentifier(name, "drawable", app.packageName)

    private fun Activity.clip() = shadowOf(findViewById<VideoView>(R.id.videoView)).videoURIString

    private fun uri(res: Int) = "android.resource://${app.packageName}/$res"

    /** What stays of ll_clock and ll_breath: "-" removed, "I" invisible, "V" visible. */
    private fun timers(a: Activity) = listOf(R.id.ll_clock, R.id.ll_breath).joinToString("") {
        // A null view means the block is not in the layout at all. Any visibility other than
        // VISIBLE counts as "I", so a hidden clock with a shown breath block gives "IV".
        when (a.findViewById<View>(it)?.visibility) { null -> "-"; View.VISIBLE -> "V"; else -> "I" }
    }

    /**
     * The array is indexed 0 for the text, 1 for the picture and 2 for the clip.
     */
    private fun m(text: Int, img: Int = 0, clip: Int = 0) = intArrayOf(text, img, clip)

    /**
     * Opens each method of [cat] as its Menu2 row does, and returns each with what it started. A null entry
     * of [shows] must forward: start an activity and finish. The others show the title, [head], and the
     * entry's text, picture (0: none) and breathing clip (0: none), with [timers] of the method number.
     */
    private fun checkMethods(cat: Int, head: (Int) -> Int, shows: List<IntArray?>, timers: (Int) -> String): List<Pair<Opis_metod, Intent?>> {
        val intents = methods(cat)
        val titles = titles(cat)
        // There must be exactly one expectation per Menu2 row.
        assertEquals(shows.size, intents.size)
        return shows.mapIndexed { i, show ->
            val a = open(Opis_metod::class.java, intents[i])
            val n = "method ${i + 1}"
            val started = shadowOf(a).nextStartedActivity
            // n labels each failure. A null expectation needs both "finishing" and "started
            // something", and any other entry needs neither.
            assertEquals(n, listOf(show == null, show == null), listOf(a.isFinishing, started != null))
            if (show != null) {
                // The expected values are the row's title, the head text for the 1-based method
                // number and the entry's own text, in that order.
                assertEquals(n, listOf(titles[i]) + strings(head(i + 1), show[0]),
                    listOf(R.id.txt_cat, R.id.txt_opis, R.id.txt_opis2).map { a.text(it) })
                assertEquals(n, show[1], a.findViewById<ImageView>(R.id.img_opis).res())
                assertEquals(n, timers(i + 1), timers(a))
                // The clip is compared only when the entry names one.
                if (show[2] != 0) assertEquals(n, uri(show[2]), a.clip())
            }
            // Each opened page is returned with the intent it started, so callers can check where
            // forwarding methods go.
            a to started
        }
    }

    @Test
    fun menu2ListsEachCategorysMethodsAndATipAndARowOpensItsMethod() {
        val main = launchMain().get()
        shadowOf(main).nextStartedActivity // Intro, on the first launch
        val names = app.resources.getStringArray(R.array.menu)
        lateinit var menu: Menu2
        // Each pair is (main menu row, cat). Rows 2 and 4 to 8 open the cat one higher, so row 2
        // opens cat 3 and row 4 opens cat 5. Row 3 is skipped.
        for ((row, cat) in listOf(2 to 3, 4 to 5, 5 to 6, 6 to 7, 7 to 8, 8 to 9)) {
            main.findViewById<RecyclerView>(R.id.MenuRec).row(row).performClick()
            menu = next(main, Menu2::class.java, "cat" to cat, "cat_name" to names[row])
            assertEquals(names[row], menu.text(R.id.txt_cat))
            // The tip shown must equal one of the rows of the tips table.
            assertTrue(rows("SELECT tip FROM tips").contains(listOf(menu.text(R.id.txt_info))))
            val list = menu.findViewById<RecyclerView>(R.id.MenuRec)
            val methods = rows("SELECT title, icon FROM methods WHERE id_menu = ? ORDER BY id", cat)
            assertEquals(methods.size, list.adapter!!.itemCount)
            for ((i, method) in methods.withIndex()) {
                val row = list.row(i)
                assertEquals(method[0], row.findViewById<TextView>(R.id.txt_menu).text.toString())
                // The icon column holds a drawable name, which is resolved here to its id.
                assertEquals(drawable(method[1]), row.findViewById<ImageView>(R.id.img_menu).res())
            }
        }
        // After the loop, menu is the cat 9 list. Its row 3 is the fourth method, so the extras
        // carry metod 4.
        menu.findViewById<RecyclerView>(R.id.MenuRec).row(3).performClick()
        val title = titles(9)[3]
        assertEquals(title, next(menu, Opis_metod::class.java, "cat" to 9, "metod" to 4, "name_metod" to title).text(R.id.txt_cat))
    }

    @Test
    fun aboutStressShowsTheTextsAndPicturesOfEachCategoryByLanguage() {
        val main = launchMain().get()
        shadowOf(main).nextStartedActivity // Intro
        main.findViewById<RecyclerView>(R.id.MenuRec).row(1).performClick()
        // Main menu row 1 opens About_stress for cat 2.
        val fromMenu = sent(main, About_stress::class.java, "cat" to 2, "cat_name" to app.resources.getStringArray(R.array.menu)[1])
        val texts = { a: Activity -> listOf(R.id.txt_about1, R.id.txt_about2, R.id.txt_about3, R.id.txt_about4).map { a.text(it) } }
        val pictures = { a: Activity -> a.zoomed(R.id.img_app1, R.id.img_app2, R.id.img_app3) }
        val stress = open(About_stress::class.java, fromMenu)
        assertEquals(strings(R.string.txt_about_stress1, R.string.txt_about_stress2, R.string.txt_about_stress3,
            R.string.txt_about_stress4), texts(stress))
        // Under the default qualifiers the cat 2 pictures are the _en variants.
        assertEquals(listOf("about_1_en", "about_2_en", "about_3_en").map { drawable(it) }, pictures(stress))

        val panicTitle = titles(3)[0]
        // Method 1 of cat 3 forwards to About_stress with its own cat and title.
        val panic = method(3, 1).let { next(it, About_stress::class.java, "cat" to 3, "name_metod" to panicTitle) }
        assertEquals(panicTitle, panic.text(R.id.txt_1))
        assertEquals(strings(R.string.txt_panic_1, R.string.txt_panic_1_2, R.string.txt_panic_1_3, R.string.txt_panic_1_4), texts(panic))
        assertEquals(listOf("panic1", "panic2", "panic3").map { drawable(it) }, pictures(panic))
        val diary = method(7, 1).let { next(it, About_stress::class.java, "cat" to 7, "name_metod" to titles(7)[0]) }
        assertEquals(titles(7)[0], diary.text(R.id.txt_1))
        assertEquals(strings(R.string.txt_diary_1, R.string.txt_diary_2, R.string.txt_diary_3, R.string.txt_diary_4), texts(diary))
        assertEquals(listOf("diary_1", "diary_2", "diary_3").map { drawable(it) }, pictures(diary))

        // Spanish and Russian pictures; a language without its own keeps the neutral ones of cat 2.
        val panicIntent = Intent(app, About_stress::class.java).putExtra("cat", 3).putExtra("name_metod", panicTitle)
        // Each triple holds the language, the suffix for the cat 2 pictures and the suffix for the
        // first two panic pictures. Under "ru" this gives about_1 and panic1_ru. panic3 has no
        // language suffix in any language.
        for ((language, stressPictures, panicPictures) in listOf(Triple("es", "_es", "_es"), Triple("ru", "", "_ru"))) {
            inLanguage(language)
            assertEquals(listOf(1, 2, 3).map { drawable("about_$it$stressPictures") }, pictures(open(About_stress::class.java, fromMenu)))
            assertEquals(listOf("panic1$panicPictures", "panic2$panicPictures", "panic3").map { drawable(it) },
                pictures(open(About_stress::class.java, panicIntent)))
        }
    }

    @Test
    fun panicMethodsShowTheirPagesKeepTheVideoBlockForVideosAndForwardTheRest() {
        val shown = checkMethods(3, { R.string.txt_panic }, listOf(null,
            m(R.string.txt_panic_2, R.drawable.br_kvadrat, R.raw.breath_panic_2_en), m(R.string.txt_panic_3, R.drawable.breath_3),
            m(R.string.txt_panic_4, 0, R.raw.breath_panic_4_en), m(R.string.txt_panic_5, R.drawable.panic3),
            m(R.string.txt_panic_6, 0, R.raw.breath_4_7_8_en), null, m(R.string.txt_panic_8, R.drawable.panic_8),
            m(R.string.txt_panic_9, R.drawable.panic_9), m(R.string.txt_panic_10, R.drawable.mind),
            m(R.string.txt_panic_11, R.drawable.panic_11), m(R.string.txt_panic_12, R.drawable.panic_12_en),
            m(R.string.txt_panic_13, R.drawable.panic_17), null, m(R.string.txt_panic_15, R.drawable.panic_8),
            m(R.string.txt_panic_16, R.drawable.panic_16), m(R.string.txt_panic_17, R.drawable.panic_17),
            m(R.string.txt_panic_18, R.drawable.panic_18), m(R.string.txt_panic_19, R.drawable.panic_19))) {
            // Only methods 2, 4 and 6, the ones with clips, keep the clock block hidden and the
            // breath block shown. The others have neither block.
            if (it in listOf(2, 4, 6)) "IV" else "--"
        }
        val titles = titles(3)
        opens(shown[0].second!!, About_stress::class.java, "cat" to 3, "name_metod" to titles[0])
        // The list is 0-based, so method n's result is shown[n - 1]. Methods 7 and 14 open
        // Panic_RecView with their number.
        for (n in listOf(7, 14)) opens(shown[n - 1].second!!, Panic_RecView::class.java, "metod" to n, "name_metod" to titles[n - 1])
        inLanguage("ru")
        // Under Russian, method 12 shows panic_12 in place of panic_12_en.
        assertEquals(R.drawable.panic_12, method(3, 12).findViewById<ImageView>(R.id.img_opis).res())
    }

    @Test
    fun breathingMethodsShowTheirPagesAndKeepTheVideoBlockForVideos() {
        // The first four breathing methods reuse the panic texts. Methods 1, 3 and 4 carry clips
        // and show "IV".
        checkMethods(5, { R.string.txt_br }, listOf(
            m(R.string.txt_panic_2, R.drawable.br_kvadrat, R.raw.breath_panic_2_en), m(R.string.txt_panic_3, R.drawable.breath_3),
            m(R.string.txt_panic_4, 0, R.raw.breath_panic_4_en), m(R.string.txt_panic_6, 0, R.raw.breath_4_7_8_en),
            m(R.string.txt_br_5, R.drawable.br_5), m(R.string.txt_br_6, R.drawable.br_6), m(R.string.txt_br_7, R.drawable.br_7),
            m(R.string.txt_br_8, R.drawable.br_8))) { if (it in listOf(1, 3, 4)) "IV" else "--" }
    }

    @Test
    fun creativeMethodsShowTheirPagesWithoutTimers() {
        // Method 5 shows no picture, so its expected id is 0.
        checkMethods(6, { R.string.txt_metod4 }, listOf(m(R.string.txt_metod4_1, R.drawable.metod_4_1),
            m(R.string.txt_metod4_2, R.drawable.metod_4_2), m(R.string.txt_metod4_3, R.drawable.metod_4_3),
            m(R.string.txt_metod4_4, R.drawable.metod_4_4), m(R.string.txt_metod4_5), m(R.string.txt_metod4_6, R.drawable.metod_4_6),
            m(R.string.txt_metod4_7, R.drawable.metod_4_7))) { "--" }
    }

    @Test
    fun diaryMethodsForwardToAboutStressAndToTheDiaryOfTheirNumber() {
        // Every method forwards, so head and timers are never consulted.
        val shown = checkMethods(7, { 0 }, List(5) { null }) { "" }
        val titles = titles(7)
        opens(shown[0].second!!, About_stress::class.java, "cat" to 7, "name_metod" to titles[0])
        // Methods 2 to 5 open Diary with cat equal to the method number, the cats DiaryTest
        // covers.
        for (n in 2..5) opens(shown[n - 1].second!!, Diary::class.java, "cat" to n, "name_metod" to titles[n - 1])
    }

    @Test
    fun physicalMethodsShowTheirPagesWithoutTimers() {
        checkMethods(8, { R.string.txt_phis }, listOf(m(R.string.txt_phis_1, R.drawable.panic_8), m(R.string.txt_phis_2, R.drawable.phis_2),
            m(R.string.txt_phis_3, R.drawable.phis_3), m(R.string.txt_phis_4, R.drawable.phis_4), m(R.string.txt_phis_5, R.drawable.phis_5),
            m(R.string.txt_phis_6, R.drawable.phis_6), m(R.string.txt_phis_7, R.drawable.phis_7),
            m(R.string.txt_phis_8, R.drawable.phis_8))) { "--" }
    }

    @Test
    fun awarenessMethodsShowTheirPagesWithTheLinkToAboutMindAndTheClockForMethod3() {
        // The expectation list has eleven entries. Method 11 (index 10) gets txt_awar8_11 as its
        // head and txt_awar8_12 as its text. Only method 3 shows the clock.
        val shown = checkMethods(9, { if (it == 11) R.string.txt_awar8_11 else R.string.txt_awar8 }, listOf(null,
            m(R.string.txt_awar8_2, R.drawable.awar_mountain), m(R.string.txt_awar8_3),
            m(R.string.txt_awar8_4, R.drawable.awar_five_senses), m(R.string.txt_awar8_5, R.drawable.awar_cofe),
            m(R.string.txt_awar8_6, R.drawable.awar_izum), m(R.string.txt_awar8_7, R.drawable.awar_spas),
            m(R.string.txt_awar8_8, R.drawable.awar_gost), m(R.string.txt_awar8_9, R.drawable.awar_natura),
            m(R.string.txt_awar8_10, R.drawable.awar_body), m(R.string.txt_awar8_12, R.drawable.awar_stuk))) { if (it == 3) "V-" else "I-" }
        opens(shown[0].second!!, About_mind::class.java, "cat" to 9, "metod" to 1, "name_metod" to titles(9)[0])
        // The two link lines follow txt_opis in every method but 11.
        val lines = { a: Activity ->
            a.findViewById<LinearLayout>(R.id.ll_).let { ll -> (1..2).map { (ll.getChildAt(it) as? TextView)?.text.toString() } }
        }
        // The lambda reads children 1 and 2 of ll_. A missing child, or a child that is not a
        // TextView, reads as the string "null".
        val two = shown[1].first
        // The first line is rendered from HTML, so it is compared with the plain text
        // Html.fromHtml gives.
        assertEquals(listOf(Html.fromHtml(app.getString(R.string.txt_awar82)).toString(), app.getString(R.string.txt_awar83)), lines(two))
        assertEquals(listOf("null", "null"), lines(shown[10].first))
        // Tapping the first link line opens About_mind as method 2, titled with txt_awar8_.
        two.findViewById<LinearLayout>(R.id.ll_).getChildAt(1).performClick()
        sent(two, About_mind::class.java, "cat" to 9, "metod" to 2, "name_metod" to app.getString(R.string.txt_awar8_))
    }

    @Test
    fun videoButtonsPlayPauseAndStopTheClipOfTheLanguage() {
        // Method 2 of cat 3 carries the breath_panic_2_en clip.
        val a = method(3, 2)
        val video = shadowOf(a.findViewById<VideoView>(R.id.videoView))
        a.findViewById<Button>(R.id.playButton).performClick()
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        a.findViewById<Button>(R.id.pauseButton).performClick()
        assertEquals(ShadowVideoView.PAUSE, video.currentVideoState)
        // Stop releases the player and reopens the clip, ready to play again.
        a.findViewById<Button>(R.id.stopButton).performClick()
        assertEquals(listOf(ShadowVideoView.STOP, ShadowVideoView.RESUME), listOf(video.prevVideoState, video.currentVideoState))
        val intent = methods(3)[1]
        // The same intent is reopened under each language. Spanish gets the _es clip, and Russian
        // gets the unsuffixed one.
        for ((language, clip) in listOf("es" to R.raw.breath_panic_2_es, "ru" to R.raw.breath_panic_2)) {
            inLanguage(language)
            assertEquals(uri(clip), open(Opis_metod::class.java, intent).clip())
        }
    }

    @Test
    fun startButtonUnderTheGifPlaysItThroughGlide() {
        val a = method(3, 3)
        val img = a.findViewById<ImageView>(R.id.img_opis)
        val column = img.parent as LinearLayout
        // The start button is taken as the last child of the column holding the image.
        val start = column.getChildAt(column.childCount - 1) as Button
        assertEquals(app.getString(R.string.btn_start), start.text.toString())
        // The image's height is fixed at 270 dp, converted to pixels for this device.
        assertEquals(a.dpToPx(270), img.layoutParams.height)
        assertTrue(img.drawable !is GifDrawable)
        start.performClick()
        // The GIF arrives through Glide only after the click, so the test waits until the drawable
        // becomes a GifDrawable.
        idleUntil { img.drawable is GifDrawable }
    }

    @Test
    fun startButtonOfMethod3StartsTheClockAndLeavingTheScreenStopsIt() {
        // The controller is kept so the test can drive the lifecycle later. methods(9)[2] is
        // method 3.
        val controller = Robolectric.buildActivity(Opis_metod::class.java, methods(9)[2]).setup()
        val clock = controller.get().findViewById<CustomAnalogClock>(R.id.analogClock)
        // The flag is cleared so that only draws after the start click count.
        shadowOf(clock).clearWasInvalidated()
        controller.get().findViewById<Button>(R.id.startButton).performClick()
        // Only a tick of the started clock redraws it.
        idleUntil { shadowOf(clock).wasInvalidated() }
        // The private timer is read by reflection before destroy, so the same instance can be
        // probed afterwards.
        val timer = CustomAnalogClock::class.java.getDeclaredField("timer").apply { isAccessible = true }.get(clock) as Timer
        // Pause, stop and destroy run in that order, as when the user leaves the screen.
        controller.pause().stop().destroy()
        // A cancelled timer takes no more tasks.
        assertThrows(IllegalStateException::class.java) { timer.schedule(object : TimerTask() { override fun run() {} }, 0) }
    }

    @Test
    fun panicRecViewShowsOneZoomablePicturePerEntryOfTheMethodsArray() {
        val titles = titles(3)
        // Method 7 pairs with drw_panic7 and method 14 with drw_panic14. Each array lists one
        // drawable name per picture.
        for ((n, array) in listOf(7 to R.array.drw_panic7, 14 to R.array.drw_panic14)) {
            val a = next(method(3, n), Panic_RecView::class.java, "metod" to n, "name_metod" to titles[n - 1])
            assertEquals(listOf(titles[n - 1]) + strings(R.string.txt_panic, if (n == 7) R.string.txt_panic_7 else R.string.txt_panic_14),
                listOf(R.id.txt_cat, R.id.txt_opis, R.id.txt_opis2).map { a.text(it) })
            val list = a.findViewById<RecyclerView>(R.id.MenuRec)
            val names = app.resources.getStringArray(array)
            assertEquals(names.size, list.adapter!!.itemCount)
            for (i in names.indices) {
                // Scrolling first makes sure the row at i is bound before its picture is read.
                list.scrollToPosition(i)
                assertEquals(drawable(names[i]), list.row(i).findViewById<SubsamplingScaleImageView>(R.id.img_menu).res())
            }
        }
    }

    @Test
    fun aboutMindShowsItsTextsAndPicture() {
        val title = titles(9)[0]
        val a = next(method(9, 1), About_mind::class.java, "cat" to 9, "metod" to 1, "name_metod" to title)
        assertEquals(listOf(title) + strings(R.string.txt_awar8_1a, R.string.txt_awar8_1b, R.string.txt_awar8_1c),
            listOf(R.id.txt_cat, R.id.txt_opis, R.id.txt_opis2, R.id.txt_opis3).map { a.text(it) })
        assertEquals(R.drawable.mind, a.findViewById<ImageView>(R.id.img_opis).res())
    }

    /**
     * The qualifiers change the configuration of every activity created afterward in the same
     * test.
     */
    private fun inLanguage(language: String) = RuntimeEnvironment.setQualifiers(language)
}
