package com.welromex.stressrelief

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.welromex.stressrelief.DB.DatabaseHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Runs the main looper until the condition holds, for work that the app starts on other threads. */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** Starts MainActivity as the launcher does, and lets the coroutine of its onCreate run. */
fun launchMain(): ActivityController<MainActivity> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    idleUntil { controller.get().findViewById<RecyclerView>(R.id.MenuRec).adapter != null }
    return controller
}

/** Lays out a list so that its rows exist, and returns the row at position. */
fun RecyclerView.row(position: Int): android.view.View {
    measure(1080, 1920)
    layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * Runs SQL with bound values on the database that the string [db] names (DB_NAME or DB_NAME_USER);
 * a SELECT returns its rows as "a|b|c".
 */
fun dbSql(db: Int, sql: String, vararg args: Any): List<String> {
    val app = RuntimeEnvironment.getApplication()
    val helper = DatabaseHelper(app, app.getString(db), 1, "")
    val rows = ArrayList<String>()
    if (!sql.startsWith("SELECT")) {
        helper.writableDatabase.execSQL(sql, args)
        helper.close()
        return rows
    }
    val cursor = helper.writableDatabase.rawQuery(sql, args.map { it.toString() }.toTypedArray())
    while (cursor.moveToNext()) rows.add((0 until cursor.columnCount).joinToString("|") { cursor.getString(it) })
    cursor.close()
    helper.close()
    return rows
}

fun diarySql(sql: String, vararg args: Any) = dbSql(R.string.DB_NAME_USER, sql, *args)

fun Activity.text(id: Int): String = findViewById<android.widget.TextView>(id).text.toString()
