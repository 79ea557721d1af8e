/*
 * Runs DatabaseHelper against Robolectric's file system. It checks the main database's bundled
 * tests rows, inserts and date-keyed updates in each diary table, and what a version change does
 * to the user database file.
 */
package com.welromex.stressrelief

import com.welromex.stressrelief.DB.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every call makes a new helper at version 1, so each step also shows that a reopened helper
     * finds earlier writes.
     */
    private fun diary() = DatabaseHelper(app, app.getString(R.string.DB_NAME_USER), 1, "")

    @Test
    fun copiesTheAssetOnceThenInsertsAndUpdatesByDate() {
        assertEquals(11, dbSql(R.string.DB_NAME, "SELECT * FROM tests").size)

        assertTrue(diary().addTbl_user_free("diary_free", "d_", "m_", "y_", "txt_", "mood_", 5, 3, 2024, "first", 2))
        assertTrue(diary().addTbl_user_free("diary_free", "d_", "m_", "y_", "txt_", "mood_", 6, 3, 2024, "second", 4))
        // The update picks the 5 March 2024 row by day, month and year; the 6 March row keeps its
        // values.
        assertTrue(diary().updTbl_user_free("diary_free", arrayOf("txt_", "mood_"), arrayOf("changed", "6"), 5, 3, 2024))
        assertEquals(listOf("5|3|2024|changed|6", "6|3|2024|second|4"), diarySql("SELECT * FROM diary_free"))

        // A new helper keeps the file it finds, rows and all.
        assertEquals(2, diarySql("SELECT * FROM diary_free").size)

        val columns = arrayOf("d_", "m_", "y_", "num_", "event_", "thoughts_", "emotions_")
        assertTrue(diary().addTbl_user("diary_abc", columns, arrayOf("5", "3", "2024", "1", "e1", "t1", "m1")))
        assertTrue(diary().addTbl_user("diary_abc", columns, arrayOf("5", "3", "2024", "2", "e2", "t2", "m2")))
        // Rows of one date are told apart by num_, so only row 2 changes.
        assertTrue(diary().updTbl_user_abc("diary_abc", arrayOf("event_"), arrayOf("E2"), 5, 3, 2024, 2))
        assertEquals(listOf("5|3|2024|1|e1|t1|m1", "5|3|2024|2|E2|t2|m2"), diarySql("SELECT * FROM diary_abc"))
        // No row 3 exists for that date, so the update reports false.
        assertEquals(false, diary().updTbl_user_abc("diary_abc", arrayOf("event_"), arrayOf("x"), 5, 3, 2024, 3))

        assertTrue(diary().addTbl_user_emod("diary_emod", "d_", "m_", "y_", "level_", "power_", "emod_", "txt_", "txt2_",
            7, 3, 2024, 40, 60, 2, "note", "more"))
        assertEquals(listOf("7|3|2024|40|60|2|note|more"), diarySql("SELECT * FROM diary_emod"))
    }

    @Test
    fun aNewVersionReplacesTheFileOnceAndKeepsWhatIsWrittenAfter() {
        assertTrue(diary().addTbl_user_free("diary_free", "d_", "m_", "y_", "txt_", "mood_", 5, 3, 2024, "old", 2))
        // The first helper at version 2 replaces the file, so the version-1 row with text old is
        // gone and only the new row remains.
        val version2 = { DatabaseHelper(app, app.getString(R.string.DB_NAME_USER), 2, "") }
        assertTrue(version2().addTbl_user_free("diary_free", "d_", "m_", "y_", "txt_", "mood_", 6, 3, 2024, "new", 4))
        // Another version-2 helper leaves the file as it is.
        val db = version2().readableDatabase
        assertEquals(2, db.version)
        val cursor = db.rawQuery("SELECT txt_ FROM diary_free", null)
        assertTrue(cursor.moveToFirst())
        assertEquals("new" to 1, cursor.getString(0) to cursor.count)
        cursor.close()
        db.close()
    }
}
