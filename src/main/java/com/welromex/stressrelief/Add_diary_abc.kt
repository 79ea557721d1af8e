/*
 * Shows a landscape table of event, thoughts and emotions entries for one date, loads any rows
 * already stored for that date, and writes them back on save. onCreate reads the date and method
 * name from the intent and opens the database through DatabaseHelper. It then puts the first
 * stored row into the fixed layout row and appends the others, recording in ism and count_ how
 * many came from storage. rowsData keeps each row's EditText triple in screen order, and position
 * plus one is the row index written to storage. save_db then updates the stored rows and inserts
 * the rest.
 */
package com.welromex.stressrelief

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.welromex.stressrelief.DB.DatabaseHelper

class Add_diary_abc : AppCompatActivity() {
    private lateinit var mDBHelper: DatabaseHelper
    private lateinit var mDB: SQLiteDatabase

    private lateinit var tableLayout: TableLayout
    /**
     * Holds the result of the date query; it is closed after loading and closed again in
     * onDestroy.
     */
    var cursor: Cursor? = null
    /**
     * Set to true only when the query returned rows; save_db then updates stored rows instead of
     * inserting every row.
     */
    var ism = false
    lateinit var txt1: TextView
    lateinit var txt_d: TextView
    lateinit var txt_about1: TextView
    lateinit var btn_save: Button
    lateinit var btn_back: ImageView
    var id_metod = 3
    var name_metod = " "
    var date_d = 1
    var date_m = 1
    var date_y = 2024
    /**
     * Number of rows loaded from storage; in save_db, rows whose index is at most this value are
     * updated and later rows are inserted.
     */
    var count_=1


    // Разобраться как убрать эти переменные
    lateinit var ed_event: EditText
    lateinit var ed_thoughts: EditText
    lateinit var ed_emotions: EditText

    lateinit var mAdView : AdView
    /**
     * Written in save_db just before each use, holding the text of the row currently being saved.
     */
    lateinit var tmp:String
    lateinit var tmp2:String
    lateinit var tmp3:String

    /**
     * Number shown in the label of the most recent row; addRow increments it before labelling, so
     * the next added row gets the next number.
     */
    private var rowCount = 1
    private val rowsData = ArrayList<RowData>()

    /**
     * Keeps the views rather than their text, so edits made after a row is added are read when
     * saving.
     */
    data class RowData(val eventEdit: EditText, val thoughtsEdit: EditText, val emotionsEdit: EditText)

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        //Ориентация горизонтальная
        enableEdgeToEdge()
        // Edge-to-edge mode and landscape orientation are requested before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        super.onCreate(savedInstanceState)

        val databindingAbc = DataBindingUtil.setContentView<androidx.databinding.ViewDataBinding>(this, R.layout.activity_add_diary_abc)

        // Must run after setContentView, because adMob_banner looks up the adView in the inflated
        // layout.
        adMob_banner()
        btn_save = findViewById(R.id.btn_save)
        btn_back=findViewById(R.id.img_backArr)
        btn_back.isClickable=true
        // The back arrow goes through onBackPressed, so it shows the same save prompt as the
        // system back action.
        btn_back.setOnClickListener {
            onBackPressed()}
        txt1=findViewById(R.id.txt_cat)
        txt_d=findViewById(R.id.txt_date)
        txt_about1=findViewById(R.id.txt_about1)
        tableLayout = findViewById(R.id.tableLayout)
        ed_event = findViewById(R.id.event)
        ed_thoughts = findViewById(R.id.thoughts)
        ed_emotions = findViewById(R.id.emotions)

        // With a Spanish locale the app-name TextView gets the marker_felt font and a 25sp size.
        if (resources.configuration.locales[0].language=="es"){
            // Получаем вашу TextView
            val txtNameApp1 = findViewById<TextView>(R.id.txt_name_app1)

            // Теперь можно изменить шрифт TextView программно
            val typeface = ResourcesCompat.getFont(this, R.font.marker_felt)
            txtNameApp1.typeface = typeface
            txtNameApp1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f);
        }



        // запрос данных категории
        val intent = getIntent()
        if (intent != null) {
            // The defaults apply when the caller omits an extra. If name_metod were missing,
            // toString() on the null platform value would throw.
            id_metod = intent.getIntExtra("cat", 2)
            name_metod = intent.getStringExtra("name_metod").toString()
            date_d = intent.getIntExtra("select_date_d", 1)
            date_m = intent.getIntExtra("select_date_m", 1)
            date_y = intent.getIntExtra("select_date_y", 2024)

        }
        txt1.setText(name_metod)
        // The date is shown as day.month.year; for example day 5, month 3, year 2024 gives
        // "05.03.2024".
        txt_d.setText(format_d(date_d) + "." + format_d(date_m) + "." + date_y)

        val btnAddRow: Button = findViewById(R.id.btnAddRow)
        btnAddRow.setOnClickListener {
            addRow()
        }



        // The version comes from a string resource and is parsed with toInt, which throws
        // NumberFormatException if that string is not numeric.
        mDBHelper = DatabaseHelper(
            this,
            this.resources.getString(R.string.DB_NAME_USER),
            this.resources.getString(R.string.DB_VERSION_USER).toInt(),
            this.resources.getString(R.string.DB_PATH)
        )

        // Открываем подключение
        try {
            // The SQLException is rethrown, so the activity stops here instead of continuing
            // without mDB.
            mDB = mDBHelper.writableDatabase
        } catch (mSQLException: SQLException) {
            throw mSQLException
        }
        try {
            // Selects every row of the user table whose d_, m_ and y_ columns match the chosen
            // date.
            cursor = mDB.rawQuery(
                "SELECT * FROM " + this.resources.getString(R.string.DB_TABLE_USER_4)
                        + " WHERE d_=" + date_d + " AND m_=" + date_m + " AND y_=" + date_y, null);
        } catch (e: Exception) {Log.e("SQL Error", e.message, e);}

        // Rows are read in the order the query returns them, and columns 4, 5 and 6 are taken by
        // position as event, thoughts and emotions.
        if (cursor!!.count>0){
            cursor!!.moveToFirst()
            while (!cursor!!.isAfterLast) {
                // The first stored row fills the fixed EditTexts from the layout instead of adding
                // a new TableRow.
                if (rowCount==1) {
                    ed_event.setText(cursor!!.getString(4))
                    ed_thoughts.setText(cursor!!.getString(5))
                    ed_emotions.setText(cursor!!.getString(6))
                    val rowData =  RowData(ed_event, ed_thoughts, ed_emotions)
                    rowsData.add(rowData)
                    rowCount++;
                }
                else {var tmp1 = cursor!!.getString(4)
                    var tmp2 = cursor!!.getString(5)
                    var tmp3 = cursor!!.getString(6)
                    addRow_load(tmp1,tmp2,tmp3)
                    rowCount++;}
                cursor!!.moveToNext()
            }
            ism=true
            // rowCount ends one past the last label; with 3 rows it goes 1, 2, 3, 4 and drops back
            // to 3, so the next addRow shows 4.
            rowCount--;
            count_=cursor!!.count
            cursor!!.close()
        }
        else{
            // When nothing is stored, the fixed row is the only entry and rowCount stays 1.
            val rowData =  RowData(ed_event, ed_thoughts, ed_emotions)
            rowsData.add(rowData)
        }

        // The save button saves and closes without showing the dialog.
        btn_save.setOnClickListener {
            save_db()
        finish()}
    }

    /**
     * Writes every entry in rowsData, using the row's 1-based position as its index.
     */
    fun save_db() {
        if (ism){
            var index = 1
            rowsData.forEach { rowData ->
                if (index<=count_) {
                    val tmp_nz = arrayOf(
                        this.resources.getString(R.string.DB_tbl_val11),
                        this.resources.getString(R.string.DB_tbl_val12),
                        this.resources.getString(R.string.DB_tbl_val13)
                    )
                    tmp = rowData.eventEdit.text.toString()
                    tmp2 = rowData.thoughtsEdit.text.toString()
                    tmp3 = rowData.emotionsEdit.text.toString()
                    // Здесь вы можете обработать tmp, tmp2 и tmp3, например, добавить в массив tmp_znach
                    var tmp_znach = arrayOf(tmp, tmp2, tmp3)
                    try {
                        // The table name, three column names, the three texts, the date and the
                        // index are passed to DatabaseHelper; an exception is only logged and the
                        // loop moves on to the next row.
                        val bool = mDBHelper.updTbl_user_abc(this.resources.getString(R.string.DB_TABLE_USER_4), tmp_nz,tmp_znach ,date_d, date_m, date_y, index)
                        if (bool) Log.i("PlantMsg", "В DatabaseHelper - обновилась запись- идентификатор=" + bool)
                        else Log.i("PlantMsg", "В DatabaseHelper - НЕ обновилась запись")
                    } catch (e: Exception) {
                        Log.e("Database Error", "Failed to update to database", e)
                    }
                }
                else {
                    // Column names are paired by position with the seven values in tmp_znach
                    // below.
                    val tmp_nz = arrayOf(
                        this.resources.getString(R.string.DB_tbl_val1),
                        this.resources.getString(R.string.DB_tbl_val2),
                        this.resources.getString(R.string.DB_tbl_val3),
                        this.resources.getString(R.string.DB_tbl_val10),
                        this.resources.getString(R.string.DB_tbl_val11),
                        this.resources.getString(R.string.DB_tbl_val12),
                        this.resources.getString(R.string.DB_tbl_val13))
                    tmp = rowData.eventEdit.text.toString()
                    tmp2 = rowData.thoughtsEdit.text.toString()
                    tmp3 = rowData.emotionsEdit.text.toString()
                    // Здесь вы можете обработать tmp, tmp2 и tmp3, например, добавить в массив tmp_znach
                    var tmp_znach = arrayOf(date_d.toString(), date_m.toString(), date_y.toString(),index.toString(), tmp, tmp2, tmp3)
                    try {
                        val bool = mDBHelper.addTbl_user(this.resources.getString(R.string.DB_TABLE_USER_4), tmp_nz,tmp_znach )
                        if (bool) Log.i("PlantMsg", "В DatabaseHelper.addEx_d - вставилась запись - идентификатор=" + bool)
                        else Log.i("PlantMsg", "В DatabaseHelper.addEx_d - НЕ вставилась запись")
                    } catch (e: Exception) {
                        Log.e("Database Error", "Failed to add to database", e)
                    }
                }
                index++
            }

        }
        else{
            // Nothing was stored for this date, so every row is inserted with indexes 1, 2, 3 and
            // so on.
            var index = 1
            rowsData.forEach { rowData ->
            val tmp_nz = arrayOf(
                this.resources.getString(R.string.DB_tbl_val1),
                this.resources.getString(R.string.DB_tbl_val2),
                this.resources.getString(R.string.DB_tbl_val3),
                this.resources.getString(R.string.DB_tbl_val10),
                this.resources.getString(R.string.DB_tbl_val11),
                this.resources.getString(R.string.DB_tbl_val12),
                this.resources.getString(R.string.DB_tbl_val13))
            tmp = rowData.eventEdit.text.toString()
                tmp2 = rowData.thoughtsEdit.text.toString()
                tmp3 = rowData.emotionsEdit.text.toString()
                // tmp_znach captures index before the increment below, so the first row is stored
                // with index 1.
                var tmp_znach = arrayOf(date_d.toString(), date_m.toString(), date_y.toString(),index.toString(), tmp, tmp2, tmp3)
                index++
                try {
                    val bool = mDBHelper.addTbl_user(this.resources.getString(R.string.DB_TABLE_USER_4), tmp_nz,tmp_znach )
                    if (bool) Log.i("PlantMsg", "В DatabaseHelper.addEx_d - вставилась запись - идентификатор=" + bool)
                    else Log.i("PlantMsg", "В DatabaseHelper.addEx_d - НЕ вставилась запись")
                } catch (e: Exception) {
                    Log.e("Database Error", "Failed to add to database", e)
                }
        }
        }
    }

    /**
     * Asks whether to save before leaving. Yes runs save_db and then closes, No closes without
     * saving, and the dialog must be answered before either happens.
     */
    override fun onBackPressed() {
        // Создаем диалоговое окно
        AlertDialog.Builder(this)
            .setMessage(this.resources.getString(R.string.save_))
            .setPositiveButton(this.resources.getString(R.string.save_yes)) { _, _ ->
                save_db()
                super.onBackPressed()
           finish()}
            .setNegativeButton(this.resources.getString(R.string.save_no)) { _, _ ->
                // Закрываем текущую Activity и возвращаемся к предыдущей
                super.onBackPressed()
                finish()}
            .show()
    }

    /**
     * Appends an empty numbered row to the table and registers its three EditTexts in rowsData.
     */
    private fun addRow() {
        rowCount++

        val tableRow = TableRow(this)
        tableRow.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)

        // TextView с RowCount
        val rowCountTextView = TextView(this).apply {
            text = rowCount.toString()
            setTextColor(resources.getColor(R.color.black));
            // Each cell has width 0 and a weight, so the row width is shared 0.5 : 3 : 3 : 3
            // between the number and the three text columns.
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f)
            gravity = Gravity.CENTER
        }

        // EditText Событие
        val eventEdit = EditText(this).apply {
            hint = resources.getString(R.string.btn_add_hint)
            setTextColor(resources.getColor(R.color.black));
            setHintTextColor(resources.getColor(R.color.black));
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f)

        }

        // EditText Мысли
        val thoughtsEdit = EditText(this).apply {
            hint = resources.getString(R.string.btn_add_hint)
            setTextColor(resources.getColor(R.color.black));
            setHintTextColor(resources.getColor(R.color.black));
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f)
        }

        // EditText Эмоции
        val emotionsEdit = EditText(this).apply {
            setHint(resources.getString(R.string.btn_add_hint))
            setTextColor(resources.getColor(R.color.black));
            setHintTextColor(resources.getColor(R.color.black));
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f)
        }

        tableRow.addView(rowCountTextView)
        tableRow.addView(eventEdit)
        tableRow.addView(thoughtsEdit)
        tableRow.addView(emotionsEdit)

        // New rows go to the end of the table, which keeps screen order the same as the order of
        // rowsData.
        tableLayout.addView(tableRow)

        // Добавляем данные строки в список
        val rowData = RowData(eventEdit, thoughtsEdit, emotionsEdit)
        rowsData.add(rowData)

    }

    /**
     * Builds a row like addRow and fills it with stored text; it does not change rowCount, which
     * the loading loop in onCreate advances.
     */
    private fun addRow_load(ev:String, th:String, em:String) {
        val tableRow = TableRow(this)
        tableRow.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)

        // TextView с RowCount
        val rowCountTextView = TextView(this).apply {
            text = rowCount.toString()
            setTextColor(resources.getColor(R.color.black));
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.5f)
            gravity = Gravity.CENTER
        }

        // EditText Событие
        val eventEdit = EditText(this).apply {
            hint = resources.getString(R.string.btn_add_hint)
            setTextColor(resources.getColor(R.color.black));
            setHintTextColor(resources.getColor(R.color.black));
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f)
        }

        // EditText Мысли
        val thoughtsEdit = EditText(this).apply {
            hint = resources.getString(R.string.btn_add_hint)
            setTextColor(resources.getColor(R.color.black));
            setHintTextColor(resources.getColor(R.color.black));
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f)
        }

        // EditText Эмоции
        val emotionsEdit = EditText(this).apply {
            setHint(resources.getString(R.string.btn_add_hint))
            setTextColor(resources.getColor(R.color.black));
            setHintTextColor(resources.getColor(R.color.black));
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 3f)
        }

        tableRow.addView(rowCountTextView)
        tableRow.addView(eventEdit)
        tableRow.addView(thoughtsEdit)
        tableRow.addView(emotionsEdit)

        tableLayout.addView(tableRow)

        // The stored text goes into the new views after they are added to the table.
        eventEdit.setText(ev)
        thoughtsEdit.setText(th)
        emotionsEdit.setText(em)

        // Добавляем данные строки в список
        val rowData2 = RowData(eventEdit, thoughtsEdit, emotionsEdit)
        rowsData.add(rowData2)

    }

    /**
     * Releases the query cursor and the helper's database connection when the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Закрываем курсор и подключение к БД
        cursor?.close()
        mDBHelper.close()
    }


    /**
     * Zero-pads non-negative values to two digits and leaves negative ones unpadded; for example 7
     * gives "07", 12 gives "12" and -3 gives "-3".
     */
    fun format_d(d:Int):String{
        var tmp=""
        if (d>=0 ) tmp = String.format("%02d", d).toString()
        else tmp = d.toString()
        return tmp}

    private fun adMob_banner() {
        mAdView = findViewById(R.id.adView)
        // The ad request is built and loaded only inside the initialization callback, that is,
        // after MobileAds has finished initializing.
        MobileAds.initialize(this) { initializationStatus ->
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }
}
