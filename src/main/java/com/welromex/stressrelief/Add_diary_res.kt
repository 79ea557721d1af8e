/*
 * Lets the user list events for one date, each as a text field paired with a spinner, and store
 * them in a user table through DatabaseHelper. onCreate reads the date and title from the Intent
 * and queries the table for that date. The first record fills the row built into the layout, and
 * each further record becomes a row added in code. Every row's EditText and Spinner go into
 * rowsData in screen order. save_db then walks rowsData, updating records that were loaded and
 * inserting the rest, keyed by date plus the row's 1-based position; saving runs from the save
 * button or the back dialog.
 */
package com.welromex.stressrelief

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.welromex.stressrelief.DB.DatabaseHelper

/**
 * The screen's state is split between views and counters: rowsData holds the rows to save,
 * rowCount holds the number shown on screen, and count_ and ism record what was loaded from the
 * database.
 */
class Add_diary_res : AppCompatActivity() {
    lateinit var btn_save: Button
    lateinit var btn_back: ImageView
    private lateinit var tableLayout: TableLayout
    private lateinit var addButton: Button
    private lateinit var mDB: SQLiteDatabase
    private lateinit var mDBHelper: DatabaseHelper
    var cursor: Cursor? = null
    /**
     * The defaults on these fields are replaced in onCreate by Intent extras when the activity is
     * started with an Intent.
     */
    var id_metod = 5
    var name_metod = " "
    var date_d = 1
    var date_m = 1
    var date_y = 2024
    /**
     * Set to the number of records loaded for the date. save_db updates rows whose 1-based
     * position is at most this value and inserts the rest.
     */
    var count_ = 1
    /**
     * After onCreate this equals the number of rows on screen. addRow increments it before
     * labelling a new row, so labels run 1, 2, 3 with no gaps.
     */
    private var rowCount = 1 // Счетчик строк
    /**
     * A row's index in this list plus one is the position number written to the database, so the
     * order of adds must match the on-screen order.
     */
    private val rowsData = mutableListOf<RowData>() // Данные строк
    lateinit var mAdView: AdView
    /**
     * Becomes true only when the date query returned at least one record. It switches save_db from
     * insert-only to update-then-insert.
     */
    var ism = false

    /**
     * Holds references to live views rather than copied values, so save_db reads whatever the user
     * has typed or selected at save time.
     */
    data class RowData(val eventEdit: EditText, val res: Spinner)

    lateinit var txt_about1: TextView
    lateinit var txt1: TextView
    lateinit var txt_d: TextView
    lateinit var ed_event: EditText
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_add_diary_res)
        adMob_banner()

        btn_save=findViewById(R.id.btn_save)
        btn_back=findViewById(R.id.img_backArr)
        btn_back.isClickable = true
        btn_back.setOnClickListener { onBackPressed() }
        txt1 = findViewById(R.id.txt_cat)
        txt_d = findViewById(R.id.txt_date)
        txt_about1 = findViewById(R.id.txt_about1)
        addButton=findViewById(R.id.btnAddRow)
        ed_event=findViewById(R.id.event)
        tableLayout=findViewById(R.id.tableLayout)

        // For Spanish locales the app title gets a different font and a fixed 25sp size. Other
        // locales keep the layout's styling.
        val currentLocale = resources.configuration.locales[0]
        if (currentLocale.language == "es") {
            val txt_lit: TextView = findViewById(R.id.txt_name_app1)
            txt_lit.typeface = ResourcesCompat.getFont(this, R.font.marker_felt)
            txt_lit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
        }

        var intent: Intent? = getIntent()
        if (intent != null) {
            id_metod = intent.getIntExtra("cat", 2)
            // If the extra is missing, Kotlin's toString on null gives the text "null", and that
            // text is shown as the title.
            name_metod = intent.getStringExtra("name_metod").toString()
            date_d=intent.getIntExtra("select_date_d",1)
            date_m=intent.getIntExtra("select_date_m",1)
            date_y=intent.getIntExtra("select_date_y",2024)
        }


        txt1.text = name_metod
        // Shows the date as day.month.year with zero-padded day and month; for example 5, 3, 2024
        // becomes 05.03.2024.
        txt_d.text= format_d(date_d) +"."+ format_d(date_m)+"."+date_y.toString()

        val spinner: Spinner = findViewById(R.id.resSpinner)
        val spnitems = this.resources.getStringArray(R.array.spinner_items)
        // The adapter inflates spinner_item2, then tints position 0 green and position 1 red in
        // both the closed view and the dropdown.
        spinner.adapter = object : ArrayAdapter<String>(
            this@Add_diary_res,
            R.layout.spinner_item2,
            R.id.spinner_item_text,
            spnitems
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val textView = view.findViewById<TextView>(R.id.spinner_item_text)
                textView.text = spnitems[position]

                when (position) {
                    0 -> view.setBackgroundColor(
                        this@Add_diary_res.resources.getColor(
                            R.color.fon_green
                        )
                    )

                    1 -> view.setBackgroundColor(
                        this@Add_diary_res.resources.getColor(
                            R.color.fon_red
                        )
                    )
                }
                return view
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent)
                val textView = view.findViewById<TextView>(R.id.spinner_item_text)
                textView.text = spnitems[position]

                when (position) {
                    0 -> view.setBackgroundColor(
                        this@Add_diary_res.resources.getColor(
                            R.color.fon_green
                        )
                    )

                    1 -> view.setBackgroundColor(
                        this@Add_diary_res.resources.getColor(
                            R.color.fon_red
                        )
                    )
                }
                return view
            }
        }

        // Starts on the first item. When records exist, the load loop below overrides this with
        // the stored index.
        spinner.setSelection(0)

        addButton.setOnClickListener { addRow() }

        // The database name, version and path all come from string resources. The version string
        // must parse as an integer, or toInt throws here.
        mDBHelper = DatabaseHelper(this, resources.getString(R.string.DB_NAME_USER), resources.getString(R.string.DB_VERSION_USER).toInt(),resources.getString(R.string.DB_PATH))
        try {
            // An SQLException from opening the database is rethrown, so onCreate fails instead of
            // continuing without mDB.
            mDB = mDBHelper.writableDatabase
        } catch (mSQLException: SQLException) {
            throw mSQLException
        }

        try {
            // Selects every record whose d_, m_ and y_ columns equal the chosen date. The values
            // are integers, so they are joined straight into the SQL text.
            cursor = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_USER_5) + " WHERE d_="+date_d+" AND m_="+date_m+" AND y_="+date_y, null)
        } catch (e: Exception) {
            // On failure only a log entry is written and cursor keeps its previous value.
            Log.e("SQL Error", e.message, e)
        }
        // Columns 4 and 5 of each record are read as the event text and the spinner index, by
        // their position in the SELECT * result.
        if (cursor!!.count > 0) {
            cursor!!.moveToFirst()

            while (!cursor!!.isAfterLast) {
                // The first record reuses the layout's fixed row (ed_event and resSpinner). Each
                // later record gets a new row from addRow_load, which is labelled with the current
                // rowCount.
                if (rowCount == 1){
                    ed_event.setText(cursor!!.getString(4))
                    spinner.setSelection(cursor!!.getInt(5))
                    val rowData = RowData(ed_event, spinner)
                    rowsData.add(rowData)
                    rowCount += 1
                }
                else{
                    addRow_load(cursor!!.getString(4),cursor!!.getInt(5))
                    rowCount += 1
                }
                //Finally move to next record in database
                cursor!!.moveToNext()
            }
            ism = true
            // Undoes the extra increment from the last loop pass. For three records rowCount goes
            // 1→4 and is then set to 3, so the next addRow labels its row 4.
            rowCount -= 1
            count_ = cursor!!.count
            cursor!!.close()
        }
        else{
            // No records for this date: the layout's row is the only entry, rowCount stays 1, and
            // ism stays false, so every row will be inserted.
            val rowData = RowData(ed_event, spinner)
            rowsData.add(rowData)
        }

        // Saves without asking, unlike the back path, then closes the screen.
        btn_save.setOnClickListener {
            save_db();
            finish()
        }
    }
    /**
     * Writes every row in rowsData for the current date, giving each row the position number index
     * + 1.
     */
    fun save_db(){
        if (ism) {
            rowsData.forEachIndexed { index, rowData ->
                if (index+1 <= count_) {
                    // Если index + 1 меньше или равно count_, то обновляем существующую запись
                    val col =
                            arrayOf(
                                    resources.getString(R.string.DB_tbl_val14),
                                    resources.getString(R.string.DB_tbl_val15))
                    // Only the event text and the selected spinner index are rewritten; the date
                    // and position stay as stored.
                    val values =
                            arrayOf(
                                    rowData.eventEdit.text.toString(),
                                    rowData.res.selectedItemPosition.toString())
                    try {
                        // The record is found by the date plus position. For example, with count_
                        // = 3 and five rows, indices 0–2 update positions 1–3 and indices 3–4 are
                        // inserted as positions 4 and 5.
                        val result = mDBHelper.updTbl_user_abc(
                                resources.getString(R.string.DB_TABLE_USER_5),
                                col,
                                values,
                                date_d,date_m,date_y,index + 1
                        )
                        // result is a Boolean, so the log shows true or false rather than a row
                        // id.
                        if (result) Log.i(
                                "PlantMsg",
                                "В DatabaseHelper - обновилась запись- идентификатор=$result"
                        )
                        else Log.i(
                                "PlantMsg",
                                "В DatabaseHelper - НЕ обновилась запись"
                        )
                    } catch (e: Exception) {
                        // A failed write is only logged; the loop goes on with the next row, and
                        // the caller still finishes the activity.
                        Log.e("Database Error", "Failed to update to database", e)
                    }
                } else {
// формируем новый массив данных
                    val col =
                            arrayOf(
                                    resources.getString(R.string.DB_tbl_val1),
                                    resources.getString(R.string.DB_tbl_val2),
                                    resources.getString(R.string.DB_tbl_val3),
                                    resources.getString(R.string.DB_tbl_val10),
                                    resources.getString(R.string.DB_tbl_val14),
                                    resources.getString(R.string.DB_tbl_val15))

                    // The values are listed in the same order as the column names above: day,
                    // month, year, position, text, spinner index.
                    val values =
                            arrayOf(
                                    date_d.toString(),
                                    date_m.toString(),
                                    date_y.toString(),
                                    (index + 1).toString(),
                                    rowData.eventEdit.text.toString(),
                                    rowData.res.selectedItemPosition.toString())

                    try {
                        val result = mDBHelper.addTbl_user(
                                resources.getString(R.string.DB_TABLE_USER_5),
                                col,
                                values
                        )
                        if (result) Log.i(
                                "PlantMsg",
                                "В DatabaseHelper.addEx_d - вставилась запись - идентификатор=$result"
                        )
                        else Log.i(
                                "PlantMsg",
                                "В DatabaseHelper.addEx_d - НЕ вставилась запись"
                        )
                    } catch (e: Exception) {
                        Log.e("Database Error", "Failed to add to database", e)
                    }
                }
            }
        } else {
            // Nothing was loaded for the date, so every row is inserted with positions 1..n. Rows
            // whose text is empty are stored too.
            rowsData.forEachIndexed { index, rowData ->
                val col =
                        arrayOf(
                                resources.getString(R.string.DB_tbl_val1),
                                resources.getString(R.string.DB_tbl_val2),
                                resources.getString(R.string.DB_tbl_val3),
                                resources.getString(R.string.DB_tbl_val10),
                                resources.getString(R.string.DB_tbl_val14),
                                resources.getString(R.string.DB_tbl_val15))

                val values =
                        arrayOf(
                                date_d.toString(),
                                date_m.toString(),
                                date_y.toString(),
                                (index + 1).toString(),
                                rowData.eventEdit.text.toString(),
                                rowData.res.selectedItemPosition.toString())

                try {
                    val result = mDBHelper.addTbl_user(
                            resources.getString(R.string.DB_TABLE_USER_5),
                            col,
                            values
                    )
                    if (result) Log.i(
                            "PlantMsg",
                            "В DatabaseHelper.addEx_d - вставилась запись - идентификатор=$result"
                    )
                    else Log.i("PlantMsg", "В DatabaseHelper.addEx_d - НЕ вставилась запись")
                } catch (e: Exception) {
                    Log.e("Database Error", "Failed to add to database", e)
                }
            }
        }
    }
    /**
     * The back arrow also routes here. Both dialog buttons call the default back handling and
     * finish; only the positive one saves first.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
                .setMessage(resources.getString(R.string.save_))
                .setPositiveButton(resources.getString(R.string.save_yes)) { dialog, which ->
                    save_db()
                    super.onBackPressed();finish()
                }
                .setNegativeButton(resources.getString(R.string.save_no)) { dialog, which ->
                    super.onBackPressed(); finish()
                }
                .show()
    }
    /**
     * Builds a numbered row in code and appends it to the table and to rowsData. It uses the same
     * adapter styling as the layout's spinner.
     */
    private fun addRow() {
        rowCount++ // Увеличиваем счетчик строк

        val row = TableRow(this)
        val rowLayoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)
        row.layoutParams = rowLayoutParams

        val rowNumber = TextView(this).apply {
            text = rowCount.toString()
            setTextColor(resources.getColor(R.color.black))
            // Width is split by weight: 0.5 for the number and 5 each for the text field and the
            // spinner.
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f)
            gravity = Gravity.CENTER
        }


        val eventEdit = EditText(this).apply {
            hint = resources.getString(R.string.btn_add_hint)
            setTextColor(resources.getColor(R.color.black))
            setHintTextColor(resources.getColor(R.color.black))
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 5f)
        }

        val spinner = Spinner(this).apply {
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 5f)
        }
        val spnitems = spinner.resources.getStringArray(R.array.spinner_items)
        spinner.adapter = object : ArrayAdapter<String>(
            this@Add_diary_res,
            R.layout.spinner_item2,
            R.id.spinner_item_text,
            spnitems
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val textView = view.findViewById<TextView>(R.id.spinner_item_text)
                // Uses getItem rather than spnitems directly. Both refer to the same array passed
                // to the adapter.
                textView.text = getItem(position)

                when (position) {
                    // The anonymous adapter captures the outer spinner value to reach resources
                    // for the colours.
                    0 -> view.setBackgroundColor(spinner.resources.getColor(R.color.fon_green))
                    1 -> view.setBackgroundColor(spinner.resources.getColor(R.color.fon_red))
                }
                return view
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent)
                val textView = view.findViewById<TextView>(R.id.spinner_item_text)
                textView.text = getItem(position)

                when (position) {
                    0 -> view.setBackgroundColor(spinner.resources.getColor(R.color.fon_green))
                    1 -> view.setBackgroundColor(spinner.resources.getColor(R.color.fon_red))
                }
                return view
            }
        }

        spinner.setSelection(0)

        row.addView(rowNumber)
        row.addView(eventEdit)
        row.addView(spinner)
        // Rows are appended after the layout's own row, so screen order matches the order in
        // rowsData.
        tableLayout.addView(row)

        // Сохраняем данные строки
        val rowData = RowData(eventEdit, spinner)
        rowsData.add(rowData)

    }
    /**
     * Same row layout as addRow, but pre-filled from a stored record. It does not change rowCount;
     * the load loop increments it after each call.
     */
    private fun addRow_load(ev:String,ind:Int) {
        val row = TableRow(this)
        val rowLayoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)
        row.layoutParams = rowLayoutParams

        val rowNumber = TextView(this).apply {
            // Called while rowCount equals this record's 1-based position, so the second record is
            // labelled 2.
            text = rowCount.toString()
            setTextColor(resources.getColor(R.color.black))
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f)
            gravity = Gravity.CENTER
        }


        val eventEdit = EditText(this).apply {
            hint = resources.getString(R.string.btn_add_hint)
            setTextColor(resources.getColor(R.color.black))

            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 5f)
        }

        val spinner = Spinner(this).apply {
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 5f)
        }
        val spnitems = spinner.resources.getStringArray(R.array.spinner_items)
        spinner.adapter = object : ArrayAdapter<String>(
            this@Add_diary_res,
            R.layout.spinner_item2,
            R.id.spinner_item_text,
            spnitems
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val textView = view.findViewById<TextView>(R.id.spinner_item_text)
                textView.text = getItem(position)

                when (position) {
                    0 -> view.setBackgroundColor(spinner.resources.getColor(R.color.fon_green))
                    1 -> view.setBackgroundColor(spinner.resources.getColor(R.color.fon_red))
                }
                return view
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent)
                val textView = view.findViewById<TextView>(R.id.spinner_item_text)
                textView.text = getItem(position)

                when (position) {
                    0 -> view.setBackgroundColor(spinner.resources.getColor(R.color.fon_green))
                    1 -> view.setBackgroundColor(spinner.resources.getColor(R.color.fon_red))
                }
                return view
            }
        }

        // ind is the stored spinner position. It must be within the spinner_items array, or
        // setSelection cannot select it.
        spinner.setSelection(ind)

        row.addView(rowNumber)
        row.addView(eventEdit)
        row.addView(spinner)
        tableLayout.addView(row)

        // The text is set after the row is attached, and with no hint colour applied, unlike rows
        // from addRow.
        eventEdit.setText(ev)

        // Сохраняем данные строки
        val rowData = RowData(eventEdit, spinner)
        rowsData.add(rowData)

    }
    /**
     * The cursor is closed only if a query produced one. The helper is always closed; it is
     * created in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (cursor != null) {
            cursor!!.close()
        }
        mDBHelper.close()
    }
    /**
     * Pads non-negative numbers to two digits (7 → "07", 12 → "12"). Negative values are returned
     * unpadded, for example -3 → "-3".
     */
    fun format_d(d: Int): String {
        return if (d >= 0) {
            String.format("%02d", d)
        } else {
            d.toString()
        }
    }
    private fun adMob_banner(){
        mAdView = findViewById(R.id.adView)

        // Initialization runs asynchronously, and the banner request is sent only from its
        // completion callback.
        MobileAds.initialize(this@Add_diary_res) {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }
}
