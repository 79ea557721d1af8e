/*
 * Drives the four diary editor screens in Robolectric for one date and checks three things: what
 * each editor saves to the user database, what a reopened editor shows, and how the answer to the
 * back arrow's save question decides whether edits are written. The editors share one flow. Each
 * opens with the date extras, loads any stored entry, and then either saves and closes, or asks
 * before closing.
 */
package com.welromex.stressrelief

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DiaryEditorsTest {
    /** Opens an editor for 5 March 2024 with the extras Diary sends after a day click. */
    private fun <T : Activity> open(editor: Class<T>, cat: Int): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), editor).putExtra("cat", cat)
            .putExtra("name_metod", "Diary $cat").putExtra("select_date_d", 5)
            .putExtra("select_date_m", 3).putExtra("select_date_y", 2024)
        // setup() runs the whole start of the lifecycle, so any stored entry is already on screen
        // when the checks run.
        val activity = Robolectric.buildActivity(editor, intent).setup().get()
        assertEquals("Diary $cat", activity.text(R.id.txt_cat))
        // Day and month are zero-padded, so day 5 and month 3 show as 05.03.2024.
        assertEquals("05.03.2024", activity.text(R.id.txt_date))
        return activity
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.save() {
        findViewById<View>(R.id.btn_save).performClick()
        // Saving closes the editor, so each step of a test opens a fresh one to see what was
        // stored.
        assertTrue(isFinishing)
    }

    /** Taps the back arrow, answers the save question and checks that the screen closes. */
    private fun Activity.back(yes: Boolean) {
        findViewById<View>(R.id.img_backArr).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(getString(R.string.save_), shadowOf(dialog).message)
        // Yes writes the edits and no drops them; either way the screen closes.
        dialog.getButton(if (yes) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE).performClick()
        // Idling the main looper runs the work queued by the button click before isFinishing is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(isFinishing)
    }

    /** The texts of a table's rows: the number, then each field's text or spinner position. */
    private fun Activity.table(): List<String> {
        val table = findViewById<TableLayout>(R.id.tableLayout)
        // Each row becomes its cells joined by "|", so an empty first row with three blank fields
        // reads "1|||".
        return (0 until table.childCount).map { r ->
            val row = table.getChildAt(r) as TableRow
            (0 until row.childCount).joinToString("|") {
                // A spinner reports its selected position, so a result compares as 0 or 1 and not
                // as its label.
                when (val cell = row.getChildAt(it)) {
                    is Spinner -> cell.selectedItemPosition.toString()
                    else -> (cell as TextView).text.toString()
                }
            }
        }
    }

    /** Fills the row at index: its text fields in order, and its spinner if it has one. */
    private fun Activity.fill(index: Int, vararg values: Any) {
        val row = findViewById<TableLayout>(R.id.tableLayout).getChildAt(index) as TableRow
        for (i in values.indices) {
            // Values start at cell 1 because cell 0 holds the row number. A String fills an
            // EditText and an Int selects a spinner position; any other pairing throws
            // ClassCastException.
            when (val cell = row.getChildAt(i + 1)) {
                is Spinner -> cell.setSelection(values[i] as Int)
                else -> (cell as EditText).setText(values[i] as String)
            }
        }
    }

    @Test
    fun freeEntryIsSavedShownAgainAndUpdatedOnlyWhenBackIsAnsweredYes() {
        // Category 2 opens the free-text editor, which is empty for a date with no entry.
        val first = open(Add_diary::class.java, 2)
        assertEquals("", first.text(R.id.editText))
        first.type(R.id.editText, "calm day")
        first.findViewById<RadioButton>(R.id.radio_button4).isChecked = true
        first.save()
        // The stored row is day, month, year, text and mood, with mood 4 from radio_button4.
        assertEquals(listOf("5|3|2024|calm day|4"), diarySql("SELECT * FROM diary_free"))

        val second = open(Add_diary::class.java, 2)
        assertEquals("calm day", second.text(R.id.editText))
        // The reopened editor restores both the text and the checked mood button.
        assertTrue(second.findViewById<RadioButton>(R.id.radio_button4).isChecked)
        second.type(R.id.editText, "not saved")
        second.back(yes = false)
        assertEquals(listOf("5|3|2024|calm day|4"), diarySql("SELECT * FROM diary_free"))

        val third = open(Add_diary::class.java, 2)
        third.type(R.id.editText, "hard day")
        third.findViewById<RadioButton>(R.id.radio_button6).isChecked = true
        // Checking radio_button6 unchecks radio_button4, so the mood buttons form one group.
        assertFalse(third.findViewById<RadioButton>(R.id.radio_button4).isChecked)
        third.back(yes = true)
        // Yes updates the existing row in place, so there is still exactly one row for the date.
        assertEquals(listOf("5|3|2024|hard day|6"), diarySql("SELECT * FROM diary_free"))
    }

    @Test
    fun abcRowsAreNumberedSavedReloadedUpdatedAndExtended() {
        val first = open(Add_diary_abc::class.java, 3)
        // A new table starts with one numbered row whose fields are empty.
        assertEquals(listOf("1|||"), first.table())
        first.fill(0, "e1", "t1", "m1")
        first.findViewById<View>(R.id.btnAddRow).performClick()
        first.fill(1, "e2", "t2", "m2")
        first.save()
        val stored = listOf("5|3|2024|1|e1|t1|m1", "5|3|2024|2|e2|t2|m2")
        // Both rows share the date and are stored with num_ 1 and 2.
        assertEquals(stored, diarySql("SELECT * FROM diary_abc"))

        val second = open(Add_diary_abc::class.java, 3)
        // Reloading rebuilds one row per stored entry, in num_ order.
        assertEquals(listOf("1|e1|t1|m1", "2|e2|t2|m2"), second.table())
        second.fill(0, "x")
        second.back(yes = false)
        assertEquals(stored, diarySql("SELECT * FROM diary_abc"))

        val third = open(Add_diary_abc::class.java, 3)
        third.findViewById<View>(R.id.btnAddRow).performClick()
        // A row added to a reloaded table continues the numbering at 3.
        assertEquals("3|||", third.table()[2])
        third.fill(0, "E1")
        third.fill(2, "e3", "t3", "m3")
        third.back(yes = true)
        // Yes updates row 1, leaves row 2 as stored and inserts row 3.
        assertEquals(listOf("5|3|2024|1|E1|t1|m1", "5|3|2024|2|e2|t2|m2", "5|3|2024|3|e3|t3|m3"),
            diarySql("SELECT * FROM diary_abc ORDER BY num_"))
    }

    @Test
    fun resourceRowsKeepTheirResultSpinnerThroughSaveReloadAndUpdate() {
        val first = open(Add_diary_res::class.java, 5)
        val results = first.resources.getStringArray(R.array.spinner_items)
        // The result spinner offers the two spinner_items entries in order.
        assertEquals(results.toList(), (0 until 2).map { first.findViewById<Spinner>(R.id.resSpinner).getItemAtPosition(it) })
        first.fill(0, "walk", 0)
        first.findViewById<View>(R.id.btnAddRow).performClick()
        first.fill(1, "news", 1)
        first.save()
        assertEquals(listOf("5|3|2024|1|walk|0", "5|3|2024|2|news|1"), diarySql("SELECT * FROM diary_res"))

        val second = open(Add_diary_res::class.java, 5)
        assertEquals(listOf("1|walk|0", "2|news|1"), second.table())
        second.fill(1, "no news", 0)
        second.back(yes = false)
        assertEquals(listOf("5|3|2024|1|walk|0", "5|3|2024|2|news|1"), diarySql("SELECT * FROM diary_res"))

        val third = open(Add_diary_res::class.java, 5)
        // Row 2's text and result position are both changed and are written on yes, together with
        // the new row 3.
        third.fill(1, "no news", 0)
        third.findViewById<View>(R.id.btnAddRow).performClick()
        third.fill(2, "music", 1)
        assertEquals("3|music|1", third.table()[2])
        third.back(yes = true)
        assertEquals(listOf("5|3|2024|1|walk|0", "5|3|2024|2|no news|0", "5|3|2024|3|music|1"),
            diarySql("SELECT * FROM diary_res ORDER BY num_"))
    }

    @Test
    fun emotionEntryShowsTheSlidersAndIsSavedShownAgainAndUpdated() {
        val first = open(Add_diary_emod::class.java, 4)
        val level = first.findViewById<SeekBar>(R.id.SeekBar)
        // The face changes between progress 10 and 11 and again between 90 and 91; 45 falls in the
        // middle band.
        for ((progress, emoji) in listOf(10 to "😭", 11 to "😢", 45 to "😐", 90 to "😁", 91 to "🤩")) {
            level.progress = progress
            assertEquals(emoji, first.text(R.id.emotionTextView))
        }
        first.findViewById<SeekBar>(R.id.SeekBar2).progress = 30
        // The second slider shows its progress as a plain number.
        assertEquals("30", first.text(R.id.emotionTextView2))
        first.findViewById<Spinner>(R.id.emodSpinner).setSelection(2)
        first.type(R.id.editText, "exam")
        first.type(R.id.editText3, "I will fail")
        first.save()
        // Stored order is the date, then level 91 (the last value set), second slider 30, spinner
        // position 2 and the two texts.
        assertEquals(listOf("5|3|2024|91|30|2|exam|I will fail"), diarySql("SELECT * FROM diary_emod"))

        val second = open(Add_diary_emod::class.java, 4)
        // Reopening restores both sliders and the spinner position.
        assertEquals(listOf(91, 30, 2), listOf(R.id.SeekBar, R.id.SeekBar2).map { second.findViewById<SeekBar>(it).progress } +
            second.findViewById<Spinner>(R.id.emodSpinner).selectedItemPosition)
        assertEquals(listOf("🤩", "30", "exam", "I will fail"),
            listOf(R.id.emotionTextView, R.id.emotionTextView2, R.id.editText, R.id.editText3).map { second.text(it) })
        second.type(R.id.editText, "not saved")
        second.back(yes = false)
        assertEquals(listOf("5|3|2024|91|30|2|exam|I will fail"), diarySql("SELECT * FROM diary_emod"))

        val third = open(Add_diary_emod::class.java, 4)
        third.findViewById<SeekBar>(R.id.SeekBar).progress = 60
        third.findViewById<Spinner>(R.id.emodSpinner).setSelection(1)
        third.type(R.id.editText3, "I prepared")
        third.back(yes = true)
        // Fields left untouched keep their stored values, here 30 and exam, while the changed ones
        // replace theirs in the same row.
        assertEquals(listOf("5|3|2024|60|30|1|exam|I prepared"), diarySql("SELECT * FROM diary_emod"))
    }

    @Test
    fun theLastEmotionEntryAddsANameUnlessItIsEmptyOrAlreadyListed() {
        val editor = open(Add_diary_emod::class.java, 4)
        val spinner = editor.findViewById<Spinner>(R.id.emodSpinner)
        val field = editor.findViewById<EditText>(R.id.newEmodEditText)
        val add = editor.findViewById<View>(R.id.addButton)
        // Each choice idles the main looper so that the spinner's selection listener has run
        // before the next check.
        val choose = { position: Int ->
            spinner.setSelection(position)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf(View.GONE, View.GONE), listOf(field.visibility, add.visibility))
        // Seven entries: six emotion names and then the add entry, last at position 6.
        assertEquals(7, spinner.count)
        assertEquals(editor.getString(R.string.btn_add2), spinner.getItemAtPosition(6))
        choose(6)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(field.visibility, add.visibility))

        // An empty field adds nothing and only shows a hint toast.
        add.performClick()
        assertEquals(editor.getString(R.string.btn_add_hint), ShadowToast.getTextOfLatestToast())

        // fEAR matches the existing name Fear, since case is normalised, so it is not added.
        field.setText("fEAR")
        add.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(editor.getString(R.string.btn_add_hint3), ShadowToast.getTextOfLatestToast())
        assertEquals("Fear", spinner.selectedItem)
        // The duplicate leaves the emotions table at six rows.
        assertEquals(6, diarySql("SELECT * FROM emotions").size)

        choose(6)
        field.setText("Hope")
        add.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The new name is stored with 7 in the first column, after the six existing rows.
        assertEquals("7|Hope", diarySql("SELECT * FROM emotions WHERE name_ = ?", "Hope").single())
        // The new name becomes the selection and pushes the add entry to the end, at position 7.
        assertEquals(listOf("Hope", editor.getString(R.string.btn_add2)), listOf(spinner.selectedItem, spinner.getItemAtPosition(7)))
        // A successful add clears the field and hides it and the button again.
        assertEquals(listOf("", View.GONE, View.GONE), listOf(field.text.toString(), field.visibility, add.visibility))
    }
}
