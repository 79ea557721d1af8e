/*
 * Shows the outcome of a finished questionnaire. It reads the answer list and test number from the
 * launching Intent, scores the answers by that test's own rules, and looks the score up in a
 * bundled SQLite table whose rows hold score ranges (ball_n to ball_k). The matching row supplies
 * the interpretation text and a level that picks the background colour and state image. Tests 4
 * and 5 score several subscales and add one coloured TextView per subscale to a LinearLayout. The
 * layout must be set before any findViewById, and the database helper is opened before scoring and
 * closed once every cursor has been read.
 */
package com.welromex.stressrelief

import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.activity.enableEdgeToEdge
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.welromex.stressrelief.DB.DatabaseHelper
import com.welromex.stressrelief.databinding.ActivityTestRezultBinding

/**
 * Result activity: all work happens in onCreate, which fills the fields below and then pushes them
 * into the views.
 */
class Test_rezult : AppCompatActivity() {
lateinit var btn_back : ImageView
lateinit var cl : ConstraintLayout
lateinit var txt_rez : TextView
    lateinit var txt_cat : TextView
lateinit var img_sost : ImageView
var cat_name = ""
    /**
     * Test number taken from the Intent's "cat" extra; it selects the scoring branch and is also
     * used as id_test in most queries.
     */
    var c=1
     /**
      * Answers in question order, one Int per question; the scoring branches read entries by
      * index, so position matters as much as value.
      */
     var arr_vib =  ArrayList<Int>()
    /**
     * State images for levels 1 to 5, read as arr_sost[sost-1]; a level of 3 shows stress_3.
     */
    val arr_sost = arrayOf(R.drawable.stress_1,R.drawable.stress_2,R.drawable.stress_3,R.drawable.stress_4,R.drawable.stress_5)
    var color = 1

    /**
     * Final text for txt_rez, built by the scoring branch; it stays empty if no branch matches c.
     */
    var txt_rez_prn = ""

    // БД//
    private lateinit var mDBHelper : DatabaseHelper
    private lateinit var mDB: SQLiteDatabase
    /**
     * Activity context, assigned first in onCreate and used for fonts, colours, new TextViews and
     * the database helper.
     */
    private lateinit var context: Context

    // массив с баллами
    var arr_ball_id9 : Array<Int> = arrayOf(100,73,65,63,63,53,50,47,45,45,44,40,39,39,39,38,37,36,35,31,30,29,29,29,28,26,26,25,24,23,20,20,20,19,19,18,17,16,15,15,13,12,11)


    /**
     * Runs the whole screen in one pass: ads, view lookup, reading the Intent, scoring, database
     * lookups, then applying text, colour and image.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        requestedOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // Inflates activity_test_rezult; every findViewById below depends on this having run
        // first.
        val binding : ActivityTestRezultBinding = DataBindingUtil.setContentView(this, R.layout.activity_test_rezult)
        // Must be set before the Spanish font branch and the DatabaseHelper constructor, both of
        // which read it.
        context = this
        //AdMob
        adMob_banner()

        //AdMob_interstitial
        MainActivity.adMob_see_interst(this)


        txt_rez = findViewById(R.id.txt_rezult)
        btn_back = findViewById(R.id.img_backArr)
        btn_back.isClickable = true
        btn_back.setOnClickListener { finish() }
        cl = findViewById(R.id.cl_osn)
        img_sost = findViewById(R.id.img_sost)

        // Only the first locale in the configuration list is checked; for Spanish the app-name
        // title gets the marker_felt font at 25sp.
        val loc = resources.configuration.locales[0]

        if (loc.language == "es") {
            var txt_name = findViewById<TextView>(R.id.txt_name_app1)
            txt_name.typeface = ResourcesCompat.getFont(context, R.font.marker_felt)
            txt_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25F)
        }

        //Получим переданные параметры
        val ii : Intent? = intent
        if (ii != null) {
            // Expects "test_rezult" to be a serializable list of Int answers, "cat_name" the title
            // shown in txt_cat, and "cat" the test number, which defaults to 1 when absent.
            arr_vib = ii.getSerializableExtra("test_rezult")as ArrayList<Int>
            cat_name = ii.getStringExtra("cat_name").toString()
            c = ii.getIntExtra("cat", 1)
        }
        else{ cat_name = resources.getString(R.string.err_bd)}

        for (item in arr_vib) {
            txt_rez.append(item.toString())
           txt_rez.append("\n")
        }




        // БД//////////////
        val DB_NAME = resources.getString(R.string.DB_NAME);
        val DB_VERSION = resources.getString(R.string.DB_VERSION);
        val DB_PATH = resources.getString(R.string.DB_PATH);
        // DB_NAME, DB_VERSION and DB_PATH come from string resources; the version string is parsed
        // with toInt, so it must hold digits only.
        mDBHelper = DatabaseHelper(context, DB_NAME, DB_VERSION.toInt(), DB_PATH);
        // The database is only read on this screen; all queries below go through this handle.
        mDB = mDBHelper.getReadableDatabase();

        // Holds the cursor from the most recent query; tests 4 and 5 reuse it for several lookups
        // in a row.
        var cursor_rez : Cursor? = null
        // Result level, 1 to 5 when taken from column 4 of the matched row; it defaults to 1 if
        // the cursor is null.
        var sost = 1

        // Each branch builds a score from arr_vib and then selects the row whose range holds it,
        // that is ball_n <= score <= ball_k. Column 3 of that row is read as text and column 4 as
        // the level.
        when (c){
            2->{
                var s = 0.0
            // Only answers equal to 1 count, weighted by position: indices 0–23 add 1, 24–35 add
            // 1.5 and 36–47 add 2. For example, yes at indices 0, 30 and 40 gives 1 + 1.5 + 2 =
            // 4.5.
            for(i in arr_vib.indices){
                if ((i<=23)&&(arr_vib[i]==1)){s +=1.0}
                if ((i>=24)&&(i<=35)&&(arr_vib[i]==1)){s += 1.5}
                if ((i>=36)&&(i<=47)&&(arr_vib[i]==1)){s +=2.0}
            }

                try {

                    // Because s is a Double, the query text holds a value such as 4.5, so the
                    // table's ranges are compared with a fractional score.
                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4) + " WHERE id_test=" + c + " AND " + s + ">=ball_n AND " + s + "<=ball_k", null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                // Test 2 shows only the interpretation text, with no score prefix, unlike tests 3,
                // 9 and the shared branch.
                txt_rez_prn = cursor_rez?.getString(3) ?: ""
                sost = cursor_rez?.getInt(4) ?: 1
            }

            3->{
                // Items 0–12 count when the answer is 2 and items from 13 on count when it is 1.
                // Answer 2 at index 5 and answer 1 at index 20 give s = 2.
                var s = 0
                for(i in arr_vib.indices){
                    if ((i<=12)&&(arr_vib[i]==2)){s +=1}
                    if ((i>=13)&&(arr_vib[i]==1)){s += 1}

                }

                try {

                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4) + " WHERE id_test=" + c + " AND " + s + ">=ball_n AND " + s + "<=ball_k", null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                // The text is the txt_test8 label, the numeric score, a blank line, then the row's
                // interpretation.
                txt_rez_prn = resources.getString(R.string.txt_test8) + s+"\n\n"+ cursor_rez?.getString(3).toString()
                sost = cursor_rez?.getInt(4) ?: 1

            }
            4->{
                // Four subscales start from fixed bases of 15, 25, 20 and 15. Listed indices add
                // their answer value to one subscale and others subtract it. With answer 3 at
                // index 8 and answer 2 at index 1, s2 = 25 + 3 − 2 = 26.
                var s1 = 15
                var s2 = 25
                var s3 = 20
                var s4 = 15
                for(i in arr_vib.indices){
                    if ((i==8)||(i==20)||(i==31)||(i==10)||(i==11)){s2 +=arr_vib[i]}
                    if ((i==1)||(i==9)||(i==13)||(i==26)||(i==27)){s2 -=arr_vib[i]}
                    if ((i==4)||(i==5)||(i==15)||(i==32)||(i==34)||(i==22)||(i==23)){s1 +=arr_vib[i]}
                    if ((i==2)||(i==24)||(i==29)){s1 -=arr_vib[i]}
                    if ((i==3)||(i==12)||(i==14)||(i==18)||(i==35)||(i==38)){s3 +=arr_vib[i]}
                    if ((i==0)||(i==16)||(i==19)||(i==25)){s3 -=arr_vib[i]}
                    if ((i==6)||(i==17)||(i==21)||(i==30)||(i==33)||(i==36)||(i==39)){s4 +=arr_vib[i]}
                    if ((i==7)||(i==28)||(i==37)){s4 -=arr_vib[i]}
                }

                try {
                    // The row marked ball_n=999 supplies the heading text shown above the subscale
                    // rows.
                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4) + " WHERE id_test=" + c +" AND ball_n=999" , null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }

                cursor_rez?.moveToFirst()
                 txt_rez_prn = cursor_rez?.getString(3).toString()+'\n'

                // Each cursor is closed before cursor_rez is reassigned to the next subscale
                // query.
                cursor_rez?.close()
                try {
                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4)+ " WHERE id_test=" + c +" AND " + s2+">=ball_n AND " + s2 +"<=ball_k",  null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                // Subscale results are added to the ll LinearLayout in the order s2, s1, s3, s4,
                // labelled txt_test_id4_1 to txt_test_id4_4.
                var linL = findViewById<LinearLayout>(R.id.ll)
                var txt_rez1 = TextView(context)
                txt_rez1.text = resources.getString(R.string.txt_test_id4_1)+ s2.toString()+" - " + cursor_rez?.getString(3).toString()+'\n'
                // Each subscale row takes the background colour for its own matched level; a null
                // cursor falls back to level 1 (green).
                txt_rez1.setBackgroundColor(ContextCompat.getColor(context,getFonColor(cursor_rez?.getInt(4) ?: 1)) )
                txt_rez1.setTextSize(21F)
                linL.addView(txt_rez1)

                cursor_rez?.close()
                try {
                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4)+ " WHERE id_test=" + c +" AND " + s1+">=ball_n AND " + s1 +"<=ball_k",  null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                var txt_rez2 = TextView(context)
                txt_rez2.text = resources.getString(R.string.txt_test_id4_2)+ s1.toString()+" - " + cursor_rez?.getString(3).toString()+'\n'
                txt_rez2.setBackgroundColor(ContextCompat.getColor(context,getFonColor(cursor_rez?.getInt(4) ?: 1)) )
                txt_rez2.setTextSize(21F)
                linL.addView(txt_rez2)

                cursor_rez?.close()
                try {
                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4)+ " WHERE id_test=" + c +" AND " + s3+">=ball_n AND " + s3 +"<=ball_k",  null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                var txt_rez3 = TextView(context)
                txt_rez3.text = resources.getString(R.string.txt_test_id4_3)+ s3.toString()+" - " + cursor_rez?.getString(3).toString()+'\n'
                txt_rez3.setBackgroundColor(ContextCompat.getColor(context,getFonColor(cursor_rez?.getInt(4) ?: 1)) )
                txt_rez3.setTextSize(21F)
                linL.addView(txt_rez3)

                cursor_rez?.close()
                try {
                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4)+ " WHERE id_test=" + c +" AND " + s4+">=ball_n AND " + s4 +"<=ball_k",  null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                var txt_rez4 = TextView(context)
                txt_rez4.text = resources.getString(R.string.txt_test_id4_4)+ s4.toString()+" - " + cursor_rez?.getString(3).toString()+'\n'
                txt_rez4.setBackgroundColor(ContextCompat.getColor(context,getFonColor(cursor_rez?.getInt(4) ?: 1)) )
                txt_rez4.setTextSize(21F)
                linL.addView(txt_rez4)

                // Sets the level to 77, outside 1–5, so getFonColor keeps the neutral colour and
                // the state image is skipped below.
                sost = 77
            }
            5->{
                var s1 = 0
                var s2 = 0
                var s3 = 0
                var s4 = 0
                var s5 = 0
                for(i in arr_vib.indices){
                    // Test 5 spreads its items over five scales, each item with its own weight and
                    // expected answer.
                    if ((i==0)&&(arr_vib[i]==2)){s1 +=3}
                    if ((i==5)&&(arr_vib[i]==1)){s1 +=2}
                    if ((i==10)&&(arr_vib[i]==1)){s1 +=2}
                    if ((i==15)&&(arr_vib[i]==2)){s1 +=10}
                    if ((i==20)&&(arr_vib[i]==2)){s1 +=5}
                    if ((i==25)&&(arr_vib[i]==1)){s1 +=5}
                    if ((i==30)&&(arr_vib[i]==1)){s1 +=3}
                    if ((i==1)&&(arr_vib[i]==1)){s2 +=10}
                    if ((i==6)&&(arr_vib[i]==1)){s2 +=5}
                    if ((i==11)&&(arr_vib[i]==1)){s2 +=2}
                    if ((i==16)&&(arr_vib[i]==1)){s2 +=5}
                    if ((i==21)&&(arr_vib[i]==1)){s2 +=5}
                    if ((i==26)&&(arr_vib[i]==1)){s2 +=1}
                    if ((i==31)&&(arr_vib[i]==2)){s2 +=5}
                    if ((i==2)&&(arr_vib[i]==1)){s3 +=5}
                    if ((i==7)&&(arr_vib[i]==1)){s3 +=5}
                    if ((i==12)&&(arr_vib[i]==1)){s3 +=2}
                    if ((i==17)&&(arr_vib[i]==2)){s3 +=2}
                    if ((i==22)&&(arr_vib[i]==1)){s3 +=3}
                    if ((i==27)&&(arr_vib[i]==1)){s3 +=3}
                    if ((i==32)&&(arr_vib[i]==1)){s3 +=10}
                    if ((i==3)&&(arr_vib[i]==1)){s4 +=2}
                    if ((i==8)&&(arr_vib[i]==1)){s4 +=3}
                    if ((i==13)&&(arr_vib[i]==2)){s4 +=2}
                    if ((i==18)&&(arr_vib[i]==1)){s4 +=3}
                    if ((i==23)&&(arr_vib[i]==1)){s4 +=5}
                    if ((i==28)&&(arr_vib[i]==1)){s4 +=5}
                    if ((i==33)&&(arr_vib[i]==1)){s4 +=10}
                    if ((i==4)&&(arr_vib[i]==1)){s5 +=5}
                    if ((i==9)&&(arr_vib[i]==1)){s5 +=3}
                    if ((i==14)&&(arr_vib[i]==1)){s5 +=3}
                    if ((i==19)&&(arr_vib[i]==1)){s5 +=2}
                    if ((i==24)&&(arr_vib[i]==1)){s5 +=5}
                    if ((i==29)&&(arr_vib[i]==1)){s5 +=2}
                    if ((i==34)&&(arr_vib[i]==1)){s5 +=10}

                }

                // The overall score is the sum of the five subscales. Answer 2 at index 0 (+3 to
                // s1) and answer 1 at index 1 (+10 to s2), with nothing else scored, give suma =
                // 13.
                var suma = s1+s2+s3+s4+s5
                try {
                    // The overall lookup uses id_test 51, while the five subscale lookups below
                    // use c.
                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4) + " WHERE id_test=51 AND " + suma + ">=ball_n AND " + suma + "<=ball_k", null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }

                cursor_rez?.moveToFirst()
                txt_rez_prn = cursor_rez?.getString(3).toString()+'\n'

                cursor_rez?.close()
                try {
                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4)+ " WHERE id_test=" + c +" AND " + s1+">=ball_n AND " + s1 +"<=ball_k",  null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                // Five subscale TextViews follow, in order s1 to s5 with labels txt_test_id5_1 to
                // txt_test_id5_5, each coloured by its own row's level.
                var linL = findViewById<LinearLayout>(R.id.ll)
                var txt_rez1 = TextView(context)
                txt_rez1.text = resources.getString(R.string.txt_test_id5_1)+ s1.toString()+" - " + cursor_rez?.getString(3).toString()+'\n'
                txt_rez1.setBackgroundColor(ContextCompat.getColor(context,getFonColor(cursor_rez?.getInt(4) ?: 1)) )
                txt_rez1.setTextSize(21F)
                linL.addView(txt_rez1)

                cursor_rez?.close()
                try {
                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4)+ " WHERE id_test=" + c +" AND " + s2+">=ball_n AND " + s2 +"<=ball_k",  null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                var txt_rez2 = TextView(context)
                txt_rez2.text = resources.getString(R.string.txt_test_id5_2)+ s2.toString()+" - " + cursor_rez?.getString(3).toString()+'\n'
                txt_rez2.setBackgroundColor(ContextCompat.getColor(context,getFonColor(cursor_rez?.getInt(4) ?: 1)) )
                txt_rez2.setTextSize(21F)
                linL.addView(txt_rez2)

                cursor_rez?.close()
                try {
                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4)+ " WHERE id_test=" + c +" AND " + s3+">=ball_n AND " + s3 +"<=ball_k",  null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                var txt_rez3 = TextView(context)
                txt_rez3.text = resources.getString(R.string.txt_test_id5_3)+ s3.toString()+" - " + cursor_rez?.getString(3).toString()+'\n'
                txt_rez3.setBackgroundColor(ContextCompat.getColor(context,getFonColor(cursor_rez?.getInt(4) ?: 1)) )
                txt_rez3.setTextSize(21F)
                linL.addView(txt_rez3)

                cursor_rez?.close()
                try {
                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4)+ " WHERE id_test=" + c +" AND " + s4+">=ball_n AND " + s4 +"<=ball_k",  null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                var txt_rez4 = TextView(context)
                txt_rez4.text = resources.getString(R.string.txt_test_id5_4)+ s4.toString()+" - " + cursor_rez?.getString(3).toString()+'\n'
                txt_rez4.setBackgroundColor(ContextCompat.getColor(context,getFonColor(cursor_rez?.getInt(4) ?: 1)) )
                txt_rez4.setTextSize(21F)
                linL.addView(txt_rez4)

                cursor_rez?.close()
                try {
                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4)+ " WHERE id_test=" + c +" AND " + s5+">=ball_n AND " + s5 +"<=ball_k",  null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                var txt_rez5 = TextView(context)
                txt_rez5.text = resources.getString(R.string.txt_test_id5_5)+ s5.toString()+" - " + cursor_rez?.getString(3).toString()+'\n'
                txt_rez5.setBackgroundColor(ContextCompat.getColor(context,getFonColor(cursor_rez?.getInt(4) ?: 1)) )
                txt_rez5.setTextSize(21F)
                linL.addView(txt_rez5)

                // As with test 4, a level outside 1–5 keeps the neutral background and suppresses
                // the single state image.
                sost = 77
            }
            6->{
                var s = 0
                for(i in arr_vib.indices){
                    // Items 0, 1, 2, 6, 8 and 9 score answer − 1, and all others are
                    // reverse-scored through getInvers. Answer 3 at index 0 adds 2, and answer 1
                    // at index 3 adds 4.
                    if ((i!=0)&&(i!=1)&&(i!=2)&&(i!=6)&&(i!=8)&&(i!=9)){s +=getInvers(arr_vib[i])}
                    else {s+=arr_vib[i]-1}

                }
                try {
                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4) + " WHERE id_test=" + c + " AND " + s + ">=ball_n AND " + s + "<=ball_k", null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                txt_rez_prn = cursor_rez?.getString(3) ?: ""
                sost = cursor_rez?.getInt(4) ?: 1

            }
            9->{
                var s = 0
                for(i in arr_vib.indices){
                    // Each item answered 1 adds the weight stored at the same index of
                    // arr_ball_id9. Yes at indices 0 and 1 adds 100 + 73 = 173.
                    if ((arr_vib[i]==1)){s +=arr_ball_id9[i]}

                }
                try {

                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4) + " WHERE id_test=" + c + " AND " + s + ">=ball_n AND " + s + "<=ball_k", null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                txt_rez_prn = resources.getString(R.string.txt_test8) + s+"\n\n"+ cursor_rez?.getString(3).toString()
                sost = cursor_rez?.getInt(4) ?: 1
            }
            // These tests share a plain sum of the answers; only tests 8 and 10 adjust it.
            1,7,8,10,11->{
                var s = 0
                for(i in arr_vib.indices){
                    // Test 8 counts each answer minus one, so answers 1 and 3 give 0 + 2 = 2.
                    if(c==8){s +=arr_vib[i]-1}
                    else {s +=arr_vib[i]}

                }
                // Test 10 subtracts 20 after summing: twenty answers of 2 give 40 − 20 = 20.
                if (c==10) {s = s-20}

                try {

                    cursor_rez = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_4) + " WHERE id_test=" + c + " AND " + s + ">=ball_n AND " + s + "<=ball_k", null)
                }
                catch( e : Exception) {
                    Log.e("SQL Error", e.message, e)
                }
                cursor_rez?.moveToFirst()
                txt_rez_prn = resources.getString(R.string.txt_test8) + s+"\n\n"+ cursor_rez?.getString(3).toString()
                sost = cursor_rez?.getInt(4) ?: 1
            }

        }

        txt_cat = findViewById(R.id.txt_cat)
        txt_cat.text = cat_name
        txt_rez.text = txt_rez_prn
        // The main layout takes the colour of the overall level; tests 4 and 5 get the neutral
        // colour from the 77 level.
        cl.setBackgroundColor(ContextCompat.getColor(context,getFonColor(sost))  )

        // arr_sost has five entries, so only levels 1–5 can index it; tests 4 and 5 skip the
        // image.
        if ((c!=4)&&(c!=5)) {
            img_sost.setImageResource(arr_sost[sost-1])
        }

        // Closes the cursor currently held in cursor_rez, the one from the last query; tests 4 and
        // 5 close each earlier one before the next query. The helper is closed after all reads
        // are done.
        cursor_rez?.close()
        // БД--
        mDBHelper.close();

    }


    companion object {
        /**
         * Maps a result level to a background colour resource: 1 green, 2 yellow, 3 orange, and
         * both 4 and 5 red2.
         */
        private fun getFonColor(i : Int):Int {
            // Any other level, such as the 77 used by tests 4 and 5, keeps this neutral default.
            var fon_id = R.color.fon
             when (i) {
                1->{fon_id =R.color.fon_green}
                2->{fon_id =R.color.fon_yellow}
                3->{fon_id =R.color.fon_orange}
                4-> {fon_id =R.color.fon_red2}
                 5-> {fon_id =R.color.fon_red2}
            }
            return fon_id
        }

        /**
         * Reverse-scores a 1–4 answer (1→4, 2→3, 3→2, 4→1); any other value scores 0, so it adds
         * nothing to the test 6 sum.
         */
        private fun getInvers(i : Int):Int{
            var r : Int
            when (i){
                1-> r=4
                2-> r=3
                3-> r=2
                4-> r=1
                else -> { r=0}
            }
            return r
        }

    }


    // ---------------------------------BANER-------------------------------//

   fun adMob_banner() {

        // AdMob
        var mAdView : AdView = findViewById(R.id.adView)

        // The banner request is built inside the initialization callback, so the ad loads only
        // after MobileAds has finished initializing.
        MobileAds.initialize(this) {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }
}
