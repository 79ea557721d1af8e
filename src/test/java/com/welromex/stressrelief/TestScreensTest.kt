/*
 * Robolectric tests of the test screens. One walks from the main menu through the tests list, the
 * start screen and the question screen, each time opening the next screen from the intent the last
 * one started. The rest open the result screen directly through result with chosen answers.
 * assertLevel checks a single score against the stress, colour and pictures tables, and
 * assertScales checks per-scale lines.
 */
package com.welromex.stressrelief

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TestScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Indexed by level 1 to 5, so index 0 is only filler.
     */
    private val stress = listOf("", "Low stress. Keep up what you are doing.", "Mild stress. Take short breaks and rest well.",
        "Moderate stress. Try the breathing and awareness methods.",
        "High stress. Use the methods every day and talk to someone you trust.",
        "Very high stress. Please consider talking to a doctor or therapist.")
    /**
     * Index 0 is the plain background, and levels 4 and 5 share the same red.
     */
    private val colour = listOf(R.color.fon, R.color.fon_green, R.color.fon_yellow, R.color.fon_orange, R.color.fon_red2, R.color.fon_red2)

    /**
     * Indexed by level minus one, since it starts at level 1.
     */
    private val pictures = listOf(R.drawable.stress_1, R.drawable.stress_2, R.drawable.stress_3, R.drawable.stress_4, R.drawable.stress_5)

    private inline fun <reified T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Throws a cast error unless the background is a plain colour.
     */
    private fun View.colour() = (background as ColorDrawable).color

    /** Opens the result screen with the extras that Test_go sends after the last answer. */
    private fun result(cat: Int, answers: List<Int>): Test_rezult = open(Intent(app, Test_rezult::class.java)
        .putExtra("test_rezult", ArrayList(answers)).putExtra("cat_name", "Test $cat").putExtra("cat", cat))

    /**
     * The single-score text is the txt_test8 prefix, the score, a blank line and the level's
     * sentence, so scored(23, 3) ends in "23" followed by the moderate-stress sentence.
     */
    private fun scored(score: Number, level: Int, text: String = stress[level]) = app.getString(R.string.txt_test8) + "$score\n\n$text"

    /** The result text, the screen's colour of that level and the picture stress_<level>. */
    private fun Test_rezult.assertLevel(text: String, level: Int) {
        assertEquals(text, text(R.id.txt_rezult))
        assertEquals(getColor(colour[level]), findViewById<View>(R.id.cl_osn).colour())
        val picture = findViewById<ImageView>(R.id.img_sost).drawable
        assertEquals(pictures[level - 1], shadowOf(picture).createdFromResId)
    }

    /** A multi-scale result: heading, one line per scale in its level's colour, no level picture. */
    private fun Test_rezult.assertScales(heading: String, labels: List<Int>, vararg lines: Pair<String, Int>) {
        assertEquals(heading, text(R.id.txt_rezult))
        assertEquals(getColor(R.color.fon), findViewById<View>(R.id.cl_osn).colour())
        assertNull(findViewById<ImageView>(R.id.img_sost).drawable)
        val ll = findViewById<LinearLayout>(R.id.ll)
        // Each scale line is its label string, the expected text and a newline, drawn in its
        // level's colour. The whole list is compared, so the line count and order must match as
        // well.
        assertEquals(lines.mapIndexed { n, (line, level) -> getString(labels[n]) + line + "\n" to getColor(colour[level]) },
            (0 until ll.childCount).map { (ll.getChildAt(it) as TextView).let { v -> v.text.toString() to v.colour() } })
    }

    @Test
    fun listStartAnswerEveryQuestionAndReadTheResult() {
        val main = launchMain().get()
        // The first launch also starts the intro, and it is dropped here so that the next started
        // activity is the one the menu row opens.
        shadowOf(main).nextStartedActivity // the intro of the first launch
        main.findViewById<RecyclerView>(R.id.MenuRec).row(0).performClick()
        val tests = open<Tests>(shadowOf(main).nextStartedActivity)
        val list = tests.findViewById<RecyclerView>(R.id.MenuRec)
        assertEquals("Tests", tests.text(R.id.txt_cat))
        assertEquals(11, list.adapter!!.itemCount)
        assertEquals("Sleep", list.row(7).findViewById<TextView>(R.id.txt_menu).text.toString())

        list.row(0).performClick()
        val start = open<Test_start>(shadowOf(tests).nextStartedActivity)
        assertEquals(listOf("Stress level", "How stressed have you been in the last month?",
            "Ten questions. Each answer adds 1 to 4 points."), listOf(R.id.txt_cat, R.id.txt_2, R.id.txt_3).map(start::text))

        start.click(R.id.btn_start)
        val go = open<Test_go>(shadowOf(start).nextStartedActivity)
        val group = go.findViewById<RadioGroup>(R.id.radioGroup2)
        val bar = go.findViewById<View>(R.id.progressBar)
        assertEquals("Stress level", go.text(R.id.txt_cat))
        assertEquals(listOf("Never", "Sometimes", "Often", "Always"),
            (0 until group.childCount).map { (group.getChildAt(it) as RadioButton).text.toString() })
        var width = 0
        for (q in 1..10) {
            assertEquals("Question $q of 10", go.text(R.id.txt_q))
            // The progress bar widens on every question, even the first, since width starts at 0.
            assertTrue(bar.layoutParams.width > width)
            width = bar.layoutParams.width
            // Tapping next with nothing chosen must show the toast and keep the question. On
            // question 2 this also checks that the choice from question 1 was cleared.
            if (q <= 2) { // nothing chosen yet, on the first question and after a move
                ShadowToast.reset()
                go.click(R.id.btn_next)
                assertEquals("Choose an answer first", ShadowToast.getTextOfLatestToast())
                assertEquals("Question $q of 10", go.text(R.id.txt_q))
            }
            if (q == 2) assertEquals("I find it hard to relax", go.text(R.id.txt_quest))
            // Picks button (q - 1) % 4, so the answers run 1, 2, 3, 4 and then repeat, as the sent
            // list shows.
            group.getChildAt((q - 1) % 4).performClick()
            go.click(R.id.btn_next)
        }
        val sent = shadowOf(go).nextStartedActivity
        assertEquals(arrayListOf(1, 2, 3, 4, 1, 2, 3, 4, 1, 2), sent.getSerializableExtra("test_rezult"))
        assertTrue(go.isFinishing)

        val result = open<Test_rezult>(sent)
        assertEquals("Stress level", result.text(R.id.txt_cat))
        // 1+2+3+4+1+2+3+4+1+2 = 23, which falls at level 3.
        result.assertLevel(scored(23, 3), 3)
    }

    @Test
    fun test2WeighsLaterYesAnswersMoreAndMeetsItsRangesAtHalfPoints() {
        // 1 (items 1-24) + 1.5 (25-36) + 4 x 2 (37-48) = 10.5, the first score of the second row
        val answers = MutableList(48) { 2 }
        for (i in listOf(0, 24, 36, 37, 38, 39)) answers[i] = 1
        // Test 2 shows only the level sentence, without the score line.
        result(2, answers).assertLevel(stress[2], 2)
    }

    /**
     * Here 2 means no and 1 means yes. No on items 1-5 gives 5 and yes on items 14-17 gives 4,
     * while yes on items 6-13 and no on items 18-20 add nothing, for a total of 9.
     */
    @Test
    fun test3CountsNoOnItsFirst13ItemsAndYesOnTheRest() {
        // No on items 1-5 and yes on items 14-17
        result(3, List(20) { if (it < 5 || it > 16) 2 else 1 }).assertLevel(scored(9, 3), 3)
    }

    @Test
    fun test4ShowsItsHeadingAndFourScalesEachItemCountingOnItsScale() {
        val answers = MutableList(40) { 1 }
        // tension up, self-control down, and item 13 ("I like my life") lifts mood into the next range
        for (i in listOf(8, 10, 11, 20, 31, 2, 24, 29, 12)) answers[i] = 4
        // Each expected line pairs a score and range word with the level whose colour it must
        // have, in the order of the four label strings.
        result(4, answers).assertScales("Your scores on the four scales:\n",
            listOf(R.string.txt_test_id4_1, R.string.txt_test_id4_2, R.string.txt_test_id4_3, R.string.txt_test_id4_4),
            "40 - high" to 4, "10 - low" to 1, "25 - above average" to 3, "19 - below average" to 2)
    }

    @Test
    fun test5ShowsTheTotalOfId51AndFiveScalesEachItemCountingOnItsScale() {
        val answers = MutableList(35) { 2 }
        // item 23 ("I take medicine daily") counts on health
        for (i in listOf(2, 7, 22, 33, 4, 24, 34)) answers[i] = 1
        // The heading gives a sentence for the overall total rather than a number, followed by the
        // five scale lines.
        result(5, answers).assertScales("Your life holds some stress.\n", listOf(R.string.txt_test_id5_1,
            R.string.txt_test_id5_2, R.string.txt_test_id5_3, R.string.txt_test_id5_4, R.string.txt_test_id5_5),
            "18 - some stress here" to 3, "5 - little stress here" to 1, "15 - some stress here" to 3,
            "12 - some stress here" to 3, "20 - much stress here" to 4)
    }

    /**
     * With every answer 1 the total is 6 x 0 + 4 x 4 = 16, which lands at level 2 with a sentence
     * of its own instead of the score line.
     */
    @Test
    fun test6ReversesItsPositiveItems() {
        // six items count 0, the four reversed ones 4 each
        result(6, List(10) { 1 }).assertLevel("You usually recover well.", 2)
    }

    @Test
    fun test9AddsTheWeightOfEachEventThatHappened() {
        // Answer 2 means the event did not happen, and 1 marks items 1, 13 and 43 as having
        // happened.
        val answers = MutableList(43) { 2 }
        for (i in listOf(0, 12, 42)) answers[i] = 1 // 100 + 39 + 11
        result(9, answers).assertLevel(scored(150, 3, "Moderate risk of stress-related illness."), 3)
    }

    @Test
    fun summingTestsAddTheAnswersTest8LessOneEachTest10ShiftedBy20() {
        // Test 7 sums the answers, 10 x 2 = 20, which is level 3.
        result(7, List(10) { 2 }).assertLevel(scored(20, 3), 3)
        // Test 8 counts each answer less one, 10 x (2 - 1) = 10, which is level 2.
        result(8, List(10) { 2 }).assertLevel(scored(10, 2), 2)
        // Test 10 subtracts 20 from the sum, 20 x 3 - 20 = 40, which is level 4.
        result(10, List(20) { 3 }).assertLevel(scored(40, 4), 4)
        // Test 11 also reaches 40 (8 x 5) but lands at level 1, so its ranges differ from those of
        // test 10.
        result(11, List(8) { 5 }).assertLevel(scored(40, 1), 1)
    }
}
