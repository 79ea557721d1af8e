/*
 * Shows and edits the diary entry for one date, opened with a category, a name and a day, month
 * and year passed as intent extras. onCreate copies the extras into fields and opens the user
 * database through DatabaseHelper. It then looks up a row by d_, m_ and y_; if one exists, it
 * fills the text box and the matching radio button and sets ism. save_db later reads ism to choose
 * between updating and inserting. It runs from the save button, or from the back dialog when the
 * user picks yes. onDestroy closes the cursor and the helper that onCreate opened.
 */
package com.welromex.stressrelief

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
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

class Add_diary : AppCompatActivity() {
    lateinit var btn_save: Button
    lateinit var btn_back: ImageView
    lateinit var txt1:TextView
    lateinit var txt2:EditText
    lateinit var txt_d:TextView
    lateinit var txt_about1:TextView
    lateinit var rb1:RadioButton
    lateinit var rb2:RadioButton
    lateinit var rb3:RadioButton
    lateinit var rb4:RadioButton
    lateinit var rb5:RadioButton
    lateinit var rb6:RadioButton

    //Для рекламы
    lateinit var mAdView: AdView //реклама

    private lateinit var mDBHelper: DatabaseHelper
    private lateinit var mDB: SQLiteDatabase
    var cursor: Cursor? = null
    /**
     * Set to true only in onCreate when the date query returns a row; save_db then updates that
     * row instead of inserting a new one.
     */
    var ism:Boolean=false   //есть запись или еще нет

    /**
     * These defaults stay in place when the intent lacks the matching extra, because getIntExtra
     * is given the same values.
     */
    var id_metod:Int=2
    var name_metod:String=" "
    var date_d:Int=1    //выбранная дата
    var date_m:Int=1
    var date_y:Int=2024
    /**
     * Holds the radio number from ischeck at save time, 1 to 6, or 0 when no button is checked.
     */
    var vib:Int=1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is requested before super.onCreate, so the activity is set up in portrait.
        enableEdgeToEdge()
        //запрет поворота на ПОРТРЕТНЫЙ режим
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        super.onCreate(savedInstanceState)

        // The returned binding is discarded and views are found with findViewById, which works
        // only after the layout has been set here.
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_add_diary)

        //Для рекламы
        adMob_banner()

        btn_save=findViewById(R.id.btn_save)
        btn_back=findViewById(R.id.img_backArr)
        //Слушатель кнопки Назад
        btn_back.setClickable(true)
        // The back arrow goes through onBackPressed, so it shows the same save prompt as the
        // system back action.
        btn_back.setOnClickListener{
            this.onBackPressed()
        }

        txt1=findViewById(R.id.txt_cat)
        txt2=findViewById(R.id.editText)
        txt_d=findViewById(R.id.txt_date)
        txt_about1=findViewById(R.id.txt_about1)

        rb1=findViewById(R.id.radio_button1)
        rb2=findViewById(R.id.radio_button2)
        rb3=findViewById(R.id.radio_button3)
        rb4=findViewById(R.id.radio_button4)
        rb5=findViewById(R.id.radio_button5)
        rb6=findViewById(R.id.radio_button6)

        // Only for Spanish locales, the title view gets a different font and a 25sp size.
        if(this.getResources().getConfiguration().getLocales().get(0).getLanguage()=="es") {
            val txt_name_app1=findViewById<TextView>(R.id.txt_name_app1)
            txt_name_app1.typeface = ResourcesCompat.getFont(this, R.font.marker_felt)
            txt_name_app1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f);
        }

        //Получаем сообщение из другого окна
        val intent = getIntent()
        if (intent != null) {
            id_metod = intent.getIntExtra("cat",2)
            // When the extra is missing, concatenating a null String? with "" gives the text
            // "null", so name_metod is never null.
            name_metod = intent.getStringExtra("name_metod")+""
            date_d = intent.getIntExtra("select_date_d",1)
            date_m = intent.getIntExtra("select_date_m",1)
            date_y = intent.getIntExtra("select_date_y",2024)
        }
        txt1.setText(name_metod)
        // Day and month are padded by format_d and the year is not, so 5, 3 and 2024 become
        // "05.03.2024".
        txt_d.setText(format_d(date_d)+"."+format_d(date_m)+"."+date_y.toString())

        //подключаем БД
        mDBHelper = DatabaseHelper(this, this.getResources().getString(R.string.DB_NAME_USER),
            this.getResources().getString(R.string.DB_VERSION_USER).toInt(), this.getResources().getString(R.string.DB_PATH)+"") //выбираем файл БД
        //читаем БД
        try {
            // A failed open is rethrown, so onCreate stops here rather than going on without mDB.
            mDB = mDBHelper.getWritableDatabase()
        } catch (mSQLException: SQLException) {
            throw mSQLException
        }

        //читаем запись по дате
        try {
            // The date parts are Ints placed straight into the WHERE clause, and the query matches
            // a single calendar day.
            cursor = mDB.rawQuery("SELECT * FROM "+this.getResources().getString(R.string.DB_TABLE_USER_1)+" WHERE d_="+date_d +" AND m_="+date_m+" AND y_="+date_y, null)
            Log.i("PlantMsg","Запрос:  SELECT * FROM "+this.getResources().getString(R.string.DB_TABLE_USER_1)+" WHERE d_="+date_d +" AND m_="+date_m+" AND y_="+date_y)
        } catch (e: Exception) {
            Log.e("SQL Error", e.message, e)
        }
        //если есть запись
        if (cursor!!.getCount() > 0) {
            cursor!!.moveToFirst() // перемещаемся на первую запись
            //в соответсвии с DB_tbl_val1 ......4,5
            txt2.setText(cursor!!.getString(3))
            set_check(cursor!!.getInt(4))
            ism=true
        }
        // The save button saves and closes without the confirmation dialog that back shows.
        btn_save.setOnClickListener {
            save_db()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //закрытие курсора
        cursor?.close()
        //закрытие соединение БД
        mDBHelper.close()
    }

    /**
     * Both branches send the editor text and the checked radio number. An update names only the
     * two value columns and finds the row by date, while an insert sends all five column names
     * with the date. Exceptions are logged and not rethrown, so callers still go on to finish().
     */
    fun save_db(){
        vib=ischeck()
        if(ism){ //обновляем
            //раздельно, чтобы выявить ошибку
            //в соответсвии с DB_tbl_
            var columns= arrayOf(this.getResources().getString(R.string.DB_tbl_val4),this.getResources().getString(R.string.DB_tbl_val5))
            var values= arrayOf(txt2.text.toString(), vib.toString() )
            try { // try/catch block
                // The update gets its values as strings, so the radio number is sent as text, for
                // example "3".
                var idUpd =mDBHelper.updTbl_user_free(this.getResources().getString(R.string.DB_TABLE_USER_1),columns,values, date_d, date_m, date_y)
                if (idUpd) {
                    Log.i("PlantMsg", "В DatabaseHelper.addEx_d - не обновилась запись")
                } else {
                    Log.i("PlantMsg", "В DatabaseHelper.addEx_d - обновилась запись - идентификатор=" + idUpd)
                }
            } catch (ex: java.lang.Exception) {
                Log.e("Database Error", "Failed to update to database", ex)
            }

        }else{ //запись
            //раздельно, чтобы выявить ошибку
            //в соответсвии с DB_tbl_
            try { // try/catch block
                // The insert takes the date parts and the radio number as Ints, unlike the string
                // values in the update branch.
                var idAdd =   mDBHelper.addTbl_user_free(
                    this.getResources().getString(R.string.DB_TABLE_USER_1),
                    this.getResources().getString(R.string.DB_tbl_val1),
                    this.getResources().getString(R.string.DB_tbl_val2),
                    this.getResources().getString(R.string.DB_tbl_val3),
                    this.getResources().getString(R.string.DB_tbl_val4),
                    this.getResources().getString(R.string.DB_tbl_val5),
                    date_d,
                    date_m,
                    date_y,
                    txt2.text.toString(),
                    vib
                )
                if (idAdd) {
                    Log.i("PlantMsg", "В DatabaseHelper.addEx_d - не вставилась запись")
                } else {
                    Log.i("PlantMsg", "В DatabaseHelper.addEx_d - вставилась запись - идентификатор=" + idAdd)
                }
            } catch (ex: java.lang.Exception) {
                Log.e("Database Error", "Failed to add to database", ex)
            }
        }
    }

    /**
     * Both dialog buttons close the activity, but only the positive one saves first; dismissing
     * the dialog in another way leaves the activity open.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setMessage(this.getResources().getString(R.string.save_))  //сохранить
            .setPositiveButton(
                this.getResources().getString(R.string.save_yes),
                DialogInterface.OnClickListener { dialog, which ->
                    save_db()
                    super.onBackPressed()
                    finish()

                })
            .setNegativeButton(this.getResources().getString(R.string.save_no),
                DialogInterface.OnClickListener { dialog, which ->
                    super.onBackPressed()
                    finish()
                })
            .show()
    }

    /**
     * Checks the buttons in order 1 to 6 and returns the first checked one, or 0 when none is
     * checked.
     */
    private fun ischeck():Int{
        if(rb1.isChecked) {
            return 1
        }
        if(rb2.isChecked) {
            return 2
        }
        if(rb3.isChecked) {
            return 3
        }
        if(rb4.isChecked) {
            return 4
        }
        if(rb5.isChecked) {
            return 5
        }
        if(rb6.isChecked) {
            return 6
        }
        return 0
    }

    /**
     * A stored value outside 1 to 6, such as the 0 saved when nothing was checked, leaves every
     * button unchecked.
     */
    private fun set_check(rb:Int){
        when (rb) {
            1 -> rb1.isChecked=true
            2 -> rb2.isChecked=true
            3 -> rb3.isChecked=true
            4 -> rb4.isChecked=true
            5 -> rb5.isChecked=true
            6 -> rb6.isChecked=true
        }
    }

    /**
     * Non-negative values are zero-padded to at least two digits, so 7 gives "07" and 123 stays
     * "123"; negative values are not padded.
     */
    fun format_d(d:Int):String{
        if(d>=0){
            return String.format("%02d", d)
        }else{
            return d.toString()
        }
    }

    //для рекламы
    private fun adMob_banner(){
        // The banner is requested only inside the initialize completion callback, so it loads
        // after the ads SDK is ready.
        mAdView = findViewById<AdView>(R.id.adView)
        MobileAds.initialize(this)
        {
            //Add Ad
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }
}
