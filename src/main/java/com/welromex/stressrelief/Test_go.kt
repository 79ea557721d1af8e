/*
 * Runs a multiple-choice test for one category. onCreate reads the category number and title from
 * the launching intent, loads question texts and answer texts for that category from two SQLite
 * tables, and shows the first question with one radio button per answer row; the same answer set
 * is shown again for every question. The next button stores the 1-based index of the chosen answer
 * in arr_vib, advances num_ques and redraws the progress bar and counter. After the last question
 * it passes the choices, title and category to Test_rezult and finishes.
 */
package com.welromex.stressrelief

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.welromex.stressrelief.DB.DatabaseHelper

class Test_go : AppCompatActivity() {
    private lateinit var mDBHelper: DatabaseHelper
    private lateinit var mDB: SQLiteDatabase
    /**
     * One entry per answered question, in question order, holding the 1-based position of the
     * chosen radio button.
     */
    var arr_vib = ArrayList<Int>()
    lateinit var rg2: RadioGroup
    /**
     * Category id used in both WHERE clauses; stays 1 when no intent value is given.
     */
    var c: Int = 1
    val arr_ques = ArrayList<String?>()
    val arr_answ = ArrayList<String?>()
    lateinit var txt_ques: TextView
    lateinit var btn_next: Button
    private lateinit var context: Context
    /**
     * Total questions, taken from the row count of the question query.
     */
    var count_ques: Int = 0
    lateinit var txt_cat: TextView
    lateinit var txt_q: TextView
    var cat_name = ""
    /**
     * 1-based number of the question on screen, used for the counter, progress width and end
     * check.
     */
    var num_ques: Int = 1
    /**
     * Gates the next button; it is reset after each advance so every question needs a fresh
     * choice.
     */
    var isRadioButtonSelected = false
    private lateinit var progressBar: View
    lateinit var btn_back: ImageView

    @SuppressLint("Range")
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        super.onCreate(savedInstanceState)
        val binding: ViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_test_go)
        context = this
        adMob_banner()

        rg2 = findViewById(R.id.radioGroup2)
        txt_ques = findViewById(R.id.txt_quest)
        btn_next = findViewById(R.id.btn_next)
        txt_cat = findViewById(R.id.txt_cat)
        txt_q = findViewById(R.id.txt_q)

        btn_back = findViewById(R.id.img_backArr)
        btn_back.isClickable = true

        btn_back.setOnClickListener { onBackPressed() }

        //Перевод
        if(resources.configuration!!.locales!!.get(0).getLanguage().equals("es"))
        {
            var txt1 = findViewById<TextView>(R.id.txt_name_app1)
            var txt2 = findViewById<TextView>(R.id.txt_txt)
            var txt3 = findViewById<TextView>(R.id.txt_txt2)

            var font1 = ResourcesCompat.getFont(context, R.font.marker_felt)
            var font2 = ResourcesCompat.getFont(context, R.font.seymourone_regular)

            txt1.setTypeface(font1)
            txt2.setTypeface(font2)
            txt3.setTypeface(font2)

            txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
            txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            txt3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        }




        if (intent != null) {
            c = intent!!.getIntExtra("cat", 1)
            // If the extra were absent, toString() on the null platform value would throw; it is
            // shown as the category title.
            cat_name = intent!!.getStringExtra("cat_name").toString()
        } else {
            c = 1
        }

        //Добавление названия категории в тест
        txt_cat.setText(cat_name)

        //Подключение Базы данных
        var DB_NAME: String = resources.getString(R.string.DB_NAME)
        // The version is stored as a string resource, so a non-numeric value makes toInt throw
        // NumberFormatException.
        var DB_VERSION: Int = resources.getString(R.string.DB_VERSION).toInt()
        mDBHelper = DatabaseHelper(context, DB_NAME, DB_VERSION, resources.getString(R.string.DB_PATH))

        ///Подключение БД и считывание вопросов по номеру категории
        try {
            mDB = mDBHelper.readableDatabase
        } catch (mSQLException: SQLException) {
            throw mSQLException
        }

        ///Определение Количества Вопросов
        var Query_ques: String =
            "SELECT * FROM " + resources.getString(R.string.DB_TABLE_2) + " WHERE id_test=" + c
        var cursor: Cursor? = null
        try {
            cursor = mDB.rawQuery(Query_ques, null)
        } catch (e: Exception) {
            Log.e("SQL Error", e.message, e)
        }
        if (cursor != null) {
            count_ques = cursor.getCount()
        }
        cursor!!.moveToFirst()
        while (!cursor.isAfterLast) {
            // Column 1 holds the text; rows are kept in cursor order, which becomes the question
            // order.
            var ques = cursor.getString(1)
            arr_ques.add(ques)
            cursor.moveToNext()
        }
        //Чтение бд на ответы
        var Query_answ: String =
            "SELECT * FROM " + resources.getString(R.string.DB_TABLE_3) + " WHERE id_test=" + c
        var cursor2: Cursor? = null
        try {
            cursor2 = mDB.rawQuery(Query_answ, null)
        } catch (e: Exception) {
            Log.e("SQL Error", e.message, e)
        }
        cursor2!!.moveToFirst()
        // Number of answer rows for the category, which is also the number of radio buttons built
        // for each question.
        var count_answ = cursor2?.count
        while (!cursor2.isAfterLast) {
            var answ = cursor2.getString(1)
            arr_answ.add(answ)
            cursor2.moveToNext()
        }

        // Expects at least one question row; with an empty result arr_ques[0] throws
        // IndexOutOfBoundsException.
        txt_ques.setText(arr_ques[0])
        if (count_answ != null) {
            add_rg(count_answ)
        }

        // Local state captured by the listener lambdas below; -1 means nothing is chosen yet.
        var selectedRBN: Int = -1
        fun getselectRBN(): Int {
            return selectedRBN
        }

        //RadioBotton_Select
        rg2.setOnCheckedChangeListener { radioGroup, i ->
            var radio: RadioButton = findViewById(i)
            // Converts the 0-based child index to a 1-based answer number, e.g. the third button
            // gives 2 + 1 = 3.
            selectedRBN = rg2.indexOfChild(radio) + 1
            isRadioButtonSelected = true
        }

        //PrgesBar
        progressBar = findViewById<View>(R.id.progressBar)
        // Shows the current number and the total, e.g. question 2 of 10 as the txt_test9 text, 2,
        // the txt_test91 text, then 10.
        txt_q.setText(
            resources.getString(R.string.txt_test9)+" " + num_ques + " "+resources.getString(
                R.string.txt_test91)+" " + count_ques
        )
        updProgressBar()
        // Captured once, so every question gets the same number of answer buttons.
        val current_cnt_ans = count_answ

        btn_next.setOnClickListener {
            if (!isRadioButtonSelected) {
                Toast.makeText(this, R.string.txt_not_vib, Toast.LENGTH_SHORT).show()
            } else {
                // On the last question the final choice is added before launching the results, so
                // with 5 questions arr_vib holds 5 entries.
                if (num_ques == count_ques) {
                    progressBar.setBackgroundColor(Color.parseColor("#800080"))
                    arr_vib.add(getselectRBN())
                    //Переход на активность с результатом
                    var i = Intent(context, Test_rezult::class.java)
                    i.putExtra("test_rezult", arr_vib)
                    i.putExtra("cat_name", cat_name)
                    i.putExtra("cat", c)
                    context.startActivity(i)
                    finish()
                } else {
                    // The choice for the previous question is still in selectedRBN here, so
                    // recording it after the increment stores the right value; it is cleared only
                    // afterwards.
                    num_ques = num_ques + 1
                    updProgressBar()
                    isRadioButtonSelected = false
                    arr_vib.add(getselectRBN())
                    selectedRBN = -1
                    txt_ques.setText(arr_ques[num_ques - 1])
                    if (current_cnt_ans != null) {
                        // Rebuilding the group drops the old buttons and their checked state, so
                        // no earlier choice carries over.
                        add_rg(current_cnt_ans)
                    }
                    txt_q.setText(
                        resources.getString(R.string.txt_test9)+" " + num_ques + " "+resources.getString(
                            R.string.txt_test91)+" " + count_ques
                    )
                }
            }

        }
        // Closing here is possible because the listeners only read the lists copied from the
        // cursors, never the cursors themselves.
        cursor.close()
        cursor2.close()
        mDBHelper.close()
    }

    //Отображение текущего прогресса
    private fun updProgressBar() {
        val screenWidth = resources.displayMetrics.widthPixels
        // Float division keeps the fraction, e.g. question 3 of 10 on a 1080 px screen gives 0.3 ×
        // 1040 = 312 px.
        var progressWidth = ((num_ques.toFloat() / count_ques) * (screenWidth - 40)).toInt()
        val layoutParams = progressBar.layoutParams as LinearLayout.LayoutParams
        // On or past the last question the bar is set to the full width minus 40 px instead of the
        // computed value.
        if (num_ques >= count_ques) {
            layoutParams.width = screenWidth - 40
        } else {
            layoutParams.width = progressWidth
        }
        progressBar.layoutParams = layoutParams
        // Sets the normal bar color on every update; the last-question branch sets purple
        // afterwards.
        progressBar.setBackgroundColor(resources.getColor( R.color.fon_status_bar))
    }

    // При изменении вопроса происходит обновление ответов
    private fun add_rg(t: Int) {
        (rg2).removeAllViews()
        // After removeAllViews the group is empty, so each pass adds a new button with arr_answ[i
        // - 1], giving answers arr_answ[0] to arr_answ[t - 1].
        for (i in 1..t) {
            var radioButton: RadioButton
            if (i <= (rg2).childCount) {
                radioButton = (rg2).getChildAt(i - 1) as RadioButton
            } else {
                radioButton = RadioButton(context)
                radioButton.text = arr_answ[i - 1]
                radioButton.setTextColor(resources.getColor(R.color.black))
                radioButton.textSize = 20f
                (rg2).addView(radioButton)
            }
        }
    }

    // Загрузка рекламного баннера
    fun adMob_banner() {
        var mAdView = findViewById<AdView>(R.id.adView)
        // The banner request is built and loaded only inside the callback that runs when SDK
        // initialization completes.
        MobileAds.initialize(this) {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }
}
