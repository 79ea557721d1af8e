/*
 * Robolectric tests for the Diary activity, which marks dates that have entries on a paged month
 * calendar. Each test seeds a diary table through diarySql, opens Diary with the "cat" and
 * "name_metod" extras, and then reads the calendar. grids() must run before a grid is read,
 * because it drains the main looper and lays the calendar out so the pager has its page children.
 * marked() and tapDay() both work on those grids: marked() finds the day cells whose icon has a
 * drawable, and tapDay() clicks a cell and returns the intent that the click started.
 * checkToggle() clicks a help header twice and checks that its text and icon flip each time.
 */
package com.welromex.stressrelief

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.applandeo.materialcalendarview.CalendarView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import com.applandeo.materialcalendarview.R as CalR

@RunWith(RobolectricTestRunner::class)
class DiaryTest {
    /**
     * The date is taken once per test instance. Every seeded date and expected month is derived
     * from it, so the current month's entries fall on the page the calendar opens on.
     */
    private val now = LocalDate.now()

    /** Opens Diary as Opis_metod does for a diary method (cat 2 to 5). */
    private fun open(cat: Int): Diary {
        val intent = Intent(RuntimeEnvironment.getApplication(), Diary::class.java)
            .putExtra("cat", cat).putExtra("name_metod", "Diary $cat")
        // setup() drives the activity through create, start and resume, so the calendar is built
        // before any helper reads it.
        return Robolectric.buildActivity(Diary::class.java, intent).setup().get()
    }

    /** Lets posted work run, lays the calendar out and returns the month grids its pager holds. */
    private fun Diary.grids(): List<AdapterView<*>> {
        shadowOf(Looper.getMainLooper()).idle()
        val calendar = findViewById<CalendarView>(R.id.calendarView)
        // The width is exactly 1080 px. A height spec of 0 has mode UNSPECIFIED, so the calendar
        // picks its own height.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        calendar.layout(0, 0, calendar.measuredWidth, calendar.measuredHeight)
        val pager = findViewById<ViewPager>(CalR.id.calendarViewPager)
        // One grid is returned for each page the pager currently holds as a child, in child order.
        // Every child is cast to AdapterView, so a page of any other type would throw here.
        return (0 until pager.childCount).map { pager.getChildAt(it) as AdapterView<*> }
    }

    private fun dmy(date: Any?): String {
        // Each grid item is cast to Date, so this fails on an item of any other type.
        val c = Calendar.getInstance().apply { time = date as Date }
        // Calendar.MONTH counts from 0, hence the +1. Nothing is padded, so 11 January 2025 gives
        // "11.1.2025", the same form the tests use to seed and compare dates.
        return "${c[Calendar.DAY_OF_MONTH]}.${c[Calendar.MONTH] + 1}.${c[Calendar.YEAR]}"
    }

    /** The dates ("d.m.y") whose day cell shows a marker. */
    private fun Diary.marked(): Set<String> = grids().flatMap { grid ->
        (0 until grid.count).filter {
            // getView builds a fresh cell for the position. The cell counts as marked only when
            // its dayIcon holds a drawable.
            grid.adapter.getView(it, null, grid).findViewById<ImageView>(CalR.id.dayIcon).drawable != null
        }.map { dmy(grid.getItemAtPosition(it)) }
    }.toSet()

    /** Taps the cell of a mid-month date (one that only its own month's page shows). */
    private fun Diary.tapDay(date: String): Intent {
        // The first grid in pager order that contains the date is the one clicked.
        val grid = grids().first { g -> (0 until g.count).any { dmy(g.getItemAtPosition(it)) == date } }
        val position = (0 until grid.count).first { dmy(grid.getItemAtPosition(it)) == date }
        // The item click goes through the grid's own listener with the freshly built cell, the
        // found position and an id of 0.
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, 0)
        // Robolectric hands back the earliest started intent it has not yet returned, so each tap
        // should be read right after it.
        return shadowOf(this).nextStartedActivity
    }

    /** Taps a help header twice: the text opens with the minus icon, then closes with the plus. */
    private fun Diary.checkToggle(header: Int, text: Int, icon: Int) {
        // The first click must show the text with the minus icon, and the second must hide it
        // again with the plus icon. This means the text starts collapsed.
        for ((shown, sign) in listOf(View.VISIBLE to R.drawable.ic_minus, View.GONE to R.drawable.ic_plus)) {
            findViewById<View>(header).performClick()
            assertEquals(shown, findViewById<View>(text).visibility)
            assertEquals(sign, shadowOf(findViewById<ImageView>(icon).drawable).createdFromResId)
        }
    }

    @Test
    fun marksEntryDaysPagesAcrossTheYearAndADayOpensTheFreeEditor() {
        val y = now.year
        // Four entries are seeded: the 20th of this month, 15 December of last year, and the 10th
        // and 11th of January. When the test runs in January, the first entry also falls in
        // January.
        val entries = listOf("20.${now.monthValue}.$y", "15.12.${y - 1}", "10.1.$y", "11.1.$y")
        for (e in entries) {
            val (d, m, yy) = e.split(".")
            diarySql("INSERT INTO diary_free VALUES (?, ?, ?, 'text', 1)", d, m, yy)
        }
        // The filter matches the ".m.year" suffix. For example, month(1, 2025) gives {"10.1.2025",
        // "11.1.2025"}, plus "20.1.2025" when the test runs in January.
        val month = { m: Int, year: Int -> entries.filter { it.endsWith(".$m.$year") }.toSet() }
        val diary = open(2)
        // The header shows the name_metod extra.
        assertEquals("Diary 2", diary.text(R.id.txt_date))
        assertEquals(diary.getString(R.string.txt_diary2_1), diary.text(R.id.txt_about1))
        assertEquals(month(now.monthValue, y), diary.marked())

        // Back from this month down to December of last year, then forward into January.
        repeat(now.monthValue) { diary.findViewById<View>(CalR.id.previousButton).performClick(); diary.grids() }
        assertEquals(month(12, y - 1), diary.marked())
        diary.findViewById<View>(CalR.id.forwardButton).performClick()
        assertEquals(month(1, y), diary.marked())

        val editor = diary.tapDay("11.1.$y")
        assertEquals(Add_diary::class.java.name, editor.component!!.className)
        // The editor receives the method's cat and name together with the tapped day, its 1-based
        // month and its year.
        assertEquals(listOf(2, "Diary 2", 11, 1, y),
            listOf("cat", "name_metod", "select_date_d", "select_date_m", "select_date_y").map { editor.extras!!.get(it) })
        diary.checkToggle(R.id._how_it_works_layout_2, R.id._expanded_text_view22, R.id._how_it_works_icon22)
    }

    @Test
    fun eachMethodReadsItsTableOpensItsEditorAndAbcAndResourcesAddTwoHelpSections() {
        // Each triple holds the cat, the table it reads and the editor activity. It is paired with
        // the text expected in txt_about1.
        val methods = listOf(
            Triple(3, "diary_abc", Add_diary_abc::class.java) to R.string.txt_diary_abc,
            Triple(4, "diary_emod", Add_diary_emod::class.java) to R.string.txt_diary_emot,
            Triple(5, "diary_res", Add_diary_res::class.java) to R.string.txt_diary_resurs)
        for ((method, about) in methods) {
            val (cat, table, editor) = method
            // Only the date columns are filled. The day is 5 + cat (8, 9 or 10), so each method's
            // entry lands on a different mid-month day.
            diarySql("INSERT INTO $table (d_, m_, y_) VALUES (?, ?, ?)", 5 + cat, now.monthValue, now.year)
            val diary = open(cat)
            assertEquals(diary.getString(about), diary.text(R.id.txt_about1))
            val day = "${5 + cat}.${now.monthValue}.${now.year}"
            // Earlier iterations filled other tables, yet exactly one marked day is expected. This
            // holds only if each cat reads just its own table.
            assertEquals(setOf(day), diary.marked())
            assertEquals(editor.name, diary.tapDay(day).component!!.className)

            val help = diary.findViewById<LinearLayout>(R.id._how_it_works_layout)
            // For cat 4 the help layout holds three children and no extra sections, so the toggle
            // checks are skipped.
            if (cat == 4) {
                assertEquals(3, help.childCount)
                continue
            }
            // The two sections sit right after the method's text, before the diary's own toggle.
            assertEquals(5, help.childCount)
            // The sections are searched inside children 1 and 2 rather than compared by the
            // child's id, so either section may sit nested in its child.
            assertEquals(R.id._how_it_works_layout_3, help.getChildAt(1).findViewById<View>(R.id._how_it_works_layout_3)?.id)
            assertEquals(R.id._how_it_works_layout_4, help.getChildAt(2).findViewById<View>(R.id._how_it_works_layout_4)?.id)
            assertEquals(R.id._how_it_works_layout_2, help.getChildAt(3).id)
            diary.checkToggle(R.id._how_it_works_layout_3, R.id._expanded_text_view32, R.id._how_it_works_icon32)
            diary.checkToggle(R.id._how_it_works_layout_4, R.id._expanded_text_view42, R.id._how_it_works_icon42)
        }
    }
}
