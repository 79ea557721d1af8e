/*
 * A screen for one day's diary entry: the launching intent supplies a category name and a day,
 * month and year, and the user sets two seek bars, picks an item from a spinner and types two
 * texts. onCreate opens a writable database through DatabaseHelper, fills the spinner from one
 * user table, then looks up a row for the chosen date in another table. If that row exists, its
 * values fill the widgets and ism is set, so save_db updates the row instead of inserting a new
 * one. The spinner's last entry reveals a field and button for adding a new spinner value. Saving
 * runs from the save button or from the back dialog; onDestroy closes the cursors and the helper.
 */
package com.welromex.stressrelief

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.ralrevel.neumorphicviewset.NeuSeekBar
import com.welromex.stressrelief.DB.DatabaseHelper
import com.welromex.stressrelief.databinding.ActivityAddDiaryEmodBinding

/**
 * Every lateinit view and database field is assigned inside onCreate (mAdView through
 * adMob_banner), so the other methods rely on onCreate having run first.
 */
class Add_diary_emod : AppCompatActivity() {


    //Переменные для настройки БД
    private lateinit var mDBHelper: DatabaseHelper
    private lateinit var mDB: SQLiteDatabase
    /**
     * cursor holds the spinner-list query and cursor2 the row for the selected date; both are
     * closed again in onDestroy.
     */
    var cursor: Cursor?=null
    var cursor2: Cursor?=null
    /**
     * Set to true only when a row for the selected date was found, which makes save_db update that
     * row instead of inserting one.
     */
    var ism: Boolean = false
    lateinit var txt1: TextView
    lateinit var txt2: EditText
    lateinit var txt3: EditText
    lateinit var txt_d: TextView
    lateinit var txt4: TextView
    lateinit var txt5: TextView
    lateinit var txt6: TextView
    lateinit var txt_about1: TextView
    lateinit var btn_save: Button
    lateinit var btn_back: ImageView
    lateinit var mAdView: AdView
    /**
     * These defaults stay in place only when the activity starts without an intent.
     */
    var id_metod = 2
    var name_metod = " "
    var date_d = 1
    var date_m = 1
    var date_y = 2024
    var vib: Int = 1

    private lateinit var emodSpinner: Spinner
    private lateinit var newEmodEditText: EditText
    private lateinit var addButton: Button
    /**
     * Holds the stored values followed by one trailing add label, so each index equals a spinner
     * position; the diary row stores this position, not the text.
     */
    private val emodList: MutableList<String> = mutableListOf()

    private lateinit var emotionTextView: TextView
    private lateinit var emotionTextView2: TextView

    private lateinit var seekBar: NeuSeekBar
    private lateinit var seekBar2: NeuSeekBar

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        // The orientation is requested before super.onCreate so the activity is set up in portrait
        // from the start.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityAddDiaryEmodBinding>(this, R.layout.activity_add_diary_emod)
        // Called after setContentView, because adMob_banner looks up the adView from the inflated
        // layout.
        adMob_banner()

        btn_save = findViewById(R.id.btn_save)
        btn_back = findViewById(R.id.img_backArr)
        btn_back.isClickable=true
        btn_back.setOnClickListener { onBackPressed() }

        txt1  = findViewById(R.id.txt_cat)
        txt2  = findViewById(R.id.editText)
        txt3  = findViewById(R.id.editText3)
        txt_d = findViewById(R.id.txt_date)
        txt4 = findViewById(R.id.txt_about1)
        txt5 = findViewById(R.id.txt_about2)
        txt6 = findViewById(R.id.txt_about3)

        // Uses the same view id as txt4, so both fields refer to one view.
        txt_about1 = findViewById(R.id.txt_about1)

        emodSpinner = findViewById(R.id.emodSpinner)
        newEmodEditText = findViewById(R.id.newEmodEditText)
        addButton = findViewById(R.id.addButton)

        //Если выбран испанский, то поставим нужный шрифт для заголовка
        if (resources.configuration.locales.get(0).language=="es") {
            val txt_name_app: TextView = this.findViewById(R.id.txt_name_app1)
            txt_name_app.setTypeface(ResourcesCompat.getFont(this,R.font.marker_felt))
            txt_name_app.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
        }

        // получение переданных значений
        var intent: Intent? = intent
        if (intent!=null){
            // Without extras the defaults are category 2 and the date 01.01.2024. If no name extra
            // were passed, toString() on the null platform value would throw.
            id_metod = intent.getIntExtra("cat",2)
            name_metod = intent.getStringExtra("name_metod").toString()
            date_d = intent.getIntExtra("select_date_d",1)
            date_m = intent.getIntExtra("select_date_m",1)
            date_y = intent.getIntExtra("select_date_y",2024)
        }

        txt1.text= name_metod
        // Day and month go through format_d, so date_d = 5, date_m = 3 and date_y = 2024 show as
        // 05.03.2024.
        txt_d.text=format_d(date_d)+'.'+format_d(date_m)+'.'+date_y

        seekBar = findViewById(R.id.SeekBar)
        seekBar2 = findViewById(R.id.SeekBar2)
        emotionTextView = findViewById(R.id.emotionTextView)
        emotionTextView2 = findViewById(R.id.emotionTextView2)

        seekBar.setOnNeuCheckedChangeListener(object : NeuSeekBar.OnChangeListener {
            override fun onProgressChanged(seekBar: NeuSeekBar, progress: Int, fromUser: Boolean) {
                updateEmotion(progress)
            }
            override fun onStartTrackingTouch(seekBar: NeuSeekBar) {}
            override fun onStopTrackingTouch(seekBar: NeuSeekBar) {}
        })

        seekBar2.setOnNeuCheckedChangeListener(object : NeuSeekBar.OnChangeListener {
            override fun onProgressChanged(seekBar: NeuSeekBar, progress: Int, fromUser: Boolean) {
                updateEmotion2(progress)
            }
            override fun onStartTrackingTouch(seekBar: NeuSeekBar) {}
            override fun onStopTrackingTouch(seekBar: NeuSeekBar) {}
        })

             // Настроем соединение с БД параметрами из DB
             mDBHelper = DatabaseHelper(
                 this,
                 resources.getString(R.string.DB_NAME_USER),
                 resources.getString(R.string.DB_VERSION_USER).toInt(),
                 resources.getString(R.string.DB_PATH)
                      )

            // The catch rethrows, so a database that cannot be opened ends onCreate with the same
            // SQLException.
            try  {
                    mDB = mDBHelper.writableDatabase
            }
            catch (mSQLException: SQLException) {
                   throw mSQLException
            }

        // The list is loaded before the date row is read, so the stored spinner position later
        // selects an entry that already exists in the adapter.
        loadEmodList()

        emodSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The last position is the add label appended by loadEmodList; with three stored
                // values the list has four entries and only position 3 shows the input field and
                // button.
                if (position == emodList.size - 1) {
                    newEmodEditText.visibility = View.VISIBLE
                    addButton.visibility = View.VISIBLE
                } else {
                    newEmodEditText.visibility = View.GONE
                    addButton.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("Not yet implemented")

            }
        }

        addButton.setOnClickListener {
            val newEmod = newEmodEditText.text.toString()
            // Empty input shows a hint toast and neither queries nor inserts anything.
            if (newEmod.isNotEmpty()) {
                // Проверяем, существует ли введенная категория
                if (checkIfEmodExists(newEmod)) {
                    Toast.makeText(this, resources.getString(R.string.btn_add_hint3), Toast.LENGTH_SHORT).show()
                    setSpinnerSelectionByName(newEmod) // Используем setSpinnerSelectionByName
                } else {
                                        // Добавляем в таблицу TBL_USER_EMOD
                            val columns1 = arrayOf(resources.getString(R.string.DB_tbl_val9))
                            val values1 = arrayOf(newEmod)
                      try {
                            // An insert failure is only logged; the steps below still run and
                            // reload the list.
                            mDBHelper.addTbl_user(
                            resources.getString(R.string.DB_TABLE_USER_3),
                            columns1,
                            values1)
                            }
                      catch (e: java.lang.Exception ) {
                            Log.e("Database Error", "Failed to add to database " +
                                    resources.getString(R.string.DB_TABLE_USER_3), e)
                          }

                    // The helper and connection are created again before the list is reloaded
                    // after the insert, once the old helper is closed.
                    mDBHelper.close()
                    mDBHelper = DatabaseHelper(this, resources.getString(R.string.DB_NAME_USER),
                    resources.getString(R.string.DB_VERSION_USER).toInt(), resources.getString(R.string.DB_PATH))
                     mDB = mDBHelper.writableDatabase

                    loadEmodList()
                    // indexOf needs an exact text match, so the newly inserted entry is found by
                    // the same string the user typed.
                    emodSpinner.setSelection(emodList.indexOf(newEmod)) // Устанавливаем выбор на новую категорию
                    newEmodEditText.text.clear()
                    newEmodEditText.visibility = View.GONE
                    addButton.visibility = View.GONE
                }
            } else {
                Toast.makeText(this, resources.getString(R.string.btn_add_hint), Toast.LENGTH_SHORT).show()
            }
        }

        try {
            // The row is matched on its d_, m_ and y_ columns against the date received from the
            // intent.
            cursor2 = mDB.rawQuery("SELECT * FROM ${resources.getString(R.string.DB_TABLE_USER_2)} WHERE d_=${date_d} AND m_=${date_m} AND y_=${date_y}", null)

        } catch (e: Exception) {
            Log.e("SQL Error", e.message, e)
        }

        // Column indexes are read by position: 3 and 4 feed the two seek bars, 5 is the spinner
        // position, 6 and 7 are the two texts.
        if (cursor2?.count!! > 0) {
            cursor2?.moveToFirst()
            txt2.setText(cursor2?.getString(6))
            txt3.setText(cursor2?.getString(7))
            seekBar.setProgress(cursor2!!.getInt(3))
            seekBar2.setProgress(cursor2!!.getInt(4))
            // The stored number is applied as a position, so it selects whatever entry now sits at
            // that index in emodList.
            emodSpinner.setSelection(cursor2!!.getInt(5))
            ism = true

        }

        btn_save.setOnClickListener {
            // Saves and closes directly, without the confirmation dialog that the back arrow and
            // the system back action show.
            save_db()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Закрываем подключение и курсор
        cursor?.close()
        cursor2?.close()
        // Closing the helper here ends the connection opened in onCreate or reopened after an
        // insert.
        mDBHelper.close()
    }

    /**
     * Takes the update path when ism is true and the insert path otherwise, writing the same seek
     * bar, spinner and text values in both cases.
     */
    fun save_db(){
     if (ism) {
        // Запись не пустая. Обновляем данные
            // Добавляем в таблицу TBL_USER_2
            val columns = arrayOf( resources.getString(R.string.DB_tbl_val6),
                                   resources.getString(R.string.DB_tbl_val7),
                                   resources.getString(R.string.DB_tbl_val8),
                                   resources.getString(R.string.DB_tbl_val4),
                                   resources.getString(R.string.DB_tbl_val41))
            // Values are passed as strings in the same order as the column names above: first
            // progress, second progress, spinner position, then the two texts.
            val values = arrayOf(seekBar.getProgress().toString(),
                                 seekBar2.getProgress().toString(),
                                 emodSpinner.selectedItemPosition.toString(),
                                 txt2.text.toString(),
                                 txt3.text.toString())

            try {
                // The row to change is chosen by the day, month and year, matching how onCreate
                // found it.
                val result = mDBHelper.updTbl_user_free(
                resources.getString(R.string.DB_TABLE_USER_2),
                columns,
                values,
                date_d,
                date_m,
                date_y)
                // The result only decides which log message is written; it does not change what
                // happens next.
                if (result) Log.i("PlantMsg",
                   "В DatabaseHelper.addEx_d - не обновилась запись")
                else Log.i("PlantMsg",
                   "В DatabaseHelper.addEx_d - обновилась запись - идентификатор=$result")

            }
            catch (e: java.lang.Exception ) {
                Log.e("Database Error", "Failed to update to database", e)
            }
    }
    else {
        try {
            // Добавляем в таблицу TBL_USER_2
            val result = mDBHelper.addTbl_user_emod(
                resources.getString(R.string.DB_TABLE_USER_2),
                resources.getString(R.string.DB_tbl_val1),
                resources.getString(R.string.DB_tbl_val2),
                resources.getString(R.string.DB_tbl_val3),
                resources.getString(R.string.DB_tbl_val6),
                resources.getString(R.string.DB_tbl_val7),
                resources.getString(R.string.DB_tbl_val8),
                resources.getString(R.string.DB_tbl_val4),
                resources.getString(R.string.DB_tbl_val41),
                date_d,
                date_m,
                date_y,
                seekBar.getProgress(),
                seekBar2.getProgress(),
                emodSpinner.selectedItemPosition,
                txt2.text.toString(),
                txt3.text.toString()
                )
                if (result) Log.i("PlantMsg",
                   "В DatabaseHelper.addEx_d - не вставилась запись")
                else Log.i("PlantMsg",
                   "В DatabaseHelper.addEx_d - вставилась запись - идентификатор=$result")

        }
        catch (e: java.lang.Exception ) {
            Log.e("Database Error", "Failed to add to database", e)
        }
    }
    }

    /**
     * Both dialog buttons call super.onBackPressed and finish; only Yes runs save_db first, and
     * dismissing the dialog any other way keeps the screen open.
     */
    override fun onBackPressed() {
        // Код, который нужно выполнить при нажатии кнопки "назад" в Activity
        AlertDialog.Builder(this)
            .setMessage (resources.getString(R.string.save_))
            .setPositiveButton(resources.getString(R.string.save_yes)) { dialog, id ->
                // User clicked the Yes button, сохраняем данные
                save_db()
                super.onBackPressed()
                finish()
            }
            .setNegativeButton(resources.getString(R.string.save_no)) { dialog, id ->
                // User clicked the No button, закрываем окно
               super.onBackPressed()
               finish()
            }
            .show()
    }


    /**
     * LOWER is applied to both the column and the bound parameter, so "Joy" counts as present when
     * "joy" is stored; the cursor is closed on both branches before returning.
     */
    private fun checkIfEmodExists(emod: String): Boolean {
        val existingCategories = mDB.rawQuery(
            "SELECT COUNT(*) FROM ${resources.getString(R.string.DB_TABLE_USER_3)} " +
                    "WHERE LOWER(${resources.getString(R.string.DB_tbl_val9)}) = LOWER(?)",
            arrayOf(emod) // Приводим к нижнему регистру
        )
        if (existingCategories.moveToFirst()) {
            val count = existingCategories.getInt(0)
            existingCategories.close()
            return count > 0
        } else {
            existingCategories.close()
            return false
        }
    }

    // Функция для установки выбора Spinner по названию категории
    private fun setSpinnerSelectionByName(name: String) {
        // The match ignores case; a result of -1 leaves the current spinner selection unchanged.
        val position = emodList.indexOfFirst { it.equals(name, ignoreCase = true) }
        if (position != -1) {
            emodSpinner.setSelection(position)
        }
    }


    /**
     * Rebuilds emodList from column index 1 of every row in the table, appends the add label and
     * gives the spinner a new adapter over the updated list.
     */
    private fun loadEmodList() {
        emodList.clear()
        try {
            cursor = mDB.rawQuery("SELECT * FROM ${resources.getString(R.string.DB_TABLE_USER_3)}", null)
        } catch (e: Exception) {
            Log.e("SQL Error", e.message, e)
        }

        // An empty table skips the loop, leaving only the add label in the list.
        if (cursor!!.count > 0) {
            cursor?.moveToFirst()
            do {
                val emod = cursor!!.getString(1) // Индекс колонки "val9"
                emodList.add(emod)
            } while (cursor?.moveToNext() == true)
        }
        cursor!!.close()

        // This label must stay last, because the spinner listener treats the final position as the
        // request to add a value.
        emodList.add(resources.getString(R.string.btn_add2))

        val adapter = ArrayAdapter(this, R.layout.spinner_item, emodList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        emodSpinner.adapter = adapter
    }


    /**
     * Inserts one value through a compiled statement with a bound parameter, then shows a toast
     * that names the added value.
     */
    private fun addNewEmodToDb(newEmod: String) {
        val insertSql = "INSERT INTO ${resources.getString(R.string.DB_TABLE_USER_3)}" +
                "(${resources.getString(R.string.DB_TABLE_USER_3)}) VALUES (?)"
        val statement: SQLiteStatement = mDB.compileStatement(insertSql)
        statement.bindString(1, newEmod)
        statement.executeInsert()
        Toast.makeText(this, resources.getString(R.string.btn_add_hint2) + " " +  newEmod, Toast.LENGTH_SHORT).show()
    }

    private fun updateEmotion(progress: Int) {
        // Maps progress to an emoji in bands of ten: 45 falls in 41..50, while anything above 90,
        // or below 0, reaches the else branch.
        val emotion = when (progress) {
            in 0..10 -> "😭" // Рыдаю
            in 11..20 -> "😢" // Плачу
            in 21..30 -> "😟" // Обеспокоен
            in 31..40 -> "😕" // Разочарован
            in 41..50 -> "😐" // Нейтрально
            in 51..60 -> "🙂" // Доволен
            in 61..70 -> "😊" // Рад
            in 71..80 -> "😀" // Улыбаюсь
            in 81..90 -> "😁" // Счастлив
            else -> "🤩" // В восторге
        }
        emotionTextView.text = emotion
    }

    private fun updateEmotion2(progress: Int) {
        // The second seek bar shows its raw progress number instead of an emoji.
        emotionTextView2.text = progress.toString()
    }


    /**
     * Pads non-negative numbers to two digits, so 7 becomes "07" and 12 stays "12"; negative
     * numbers are returned unchanged, such as -3 as "-3".
     */
    fun format_d(d : Int): String{
        if (d < 0) return(d.toString()) else
            return (String.format("%02d",d))
    }

    // === Инициализация Баннера AdMob ===
    private fun adMob_banner(){
        mAdView = findViewById(R.id.adView)
        // The banner request is built and loaded inside the initialization callback, so the ad
        // loads only after the Mobile Ads SDK reports that it is ready.
        MobileAds.initialize(this) {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }
}
