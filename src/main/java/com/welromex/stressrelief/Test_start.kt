/*
 * Shows one row of a database table, chosen by the "cat" extra of the launching intent, and lets
 * the user start it in Test_go. onCreate reads the extra into c and opens the database through
 * DatabaseHelper, using a name, version and path from string resources. It then selects the row
 * whose id equals c and copies its columns into three TextViews and into cat_test and txt_4. The
 * Start button forwards those two fields.
 */
package com.welromex.stressrelief

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.welromex.stressrelief.DB.DatabaseHelper
import com.welromex.stressrelief.databinding.ActivityTestStartBinding

class Test_start : AppCompatActivity() {
    lateinit var btn_back: ImageView
    lateinit var btn_start: Button

    /**
     * Id requested by the caller. It is 1 when the intent has no "cat" extra or there is no
     * intent.
     */
    var c = 1
    /**
     * cat_test and txt_4 hold the id and name of the loaded row, which are sent on to Test_go.
     * When no row matches, they fall back to 1 and the err_bd text.
     */
    var cat_test: Int = 1
    var txt_4: String = ""
    private lateinit var context: Context
    private lateinit var mDBHelper: DatabaseHelper
    private lateinit var mDB: SQLiteDatabase

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge and the portrait lock are set before super.onCreate, ahead of inflating the
        // layout.
        enableEdgeToEdge()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)

        val binding =
            DataBindingUtil.setContentView<ActivityTestStartBinding>(this, R.layout.activity_test_start)

        this.context = this

        adMob_banner()

        val  lang = resources.configuration.locales.get(0).language
        if (lang == "es"){
            findViewById<TextView>(R.id.txt_name_app1).apply {
                typeface = ResourcesCompat.getFont(this@Test_start, R.font.marker_felt)
                setTextSize(TypedValue.COMPLEX_UNIT_SP,25f);

            }

        }


        // Btn_Start
        btn_start = findViewById(R.id.btn_start)
        // The lambda reads cat_test and txt_4 at click time, so it sees the values the query below
        // stores, not the initial ones.
        btn_start.setOnClickListener {
            var intent = Intent(this, Test_go::class.java)
            intent.putExtra("cat", cat_test)
            intent.putExtra("cat_name", txt_4)
            this.startActivity(intent)
        }


        btn_back = findViewById(R.id.img_backArr)
        btn_back.isClickable = true
        btn_back.setOnClickListener {
            onBackPressed()
        }

        val intent = this.intent

        c = intent?.getIntExtra("cat", 1) ?: 1


        var txt_2: String = ""
        var txt_3: String = ""



        // recuperar datos de BD
        val DB_NAME = resources.getString(R.string.DB_NAME)
        val DB_VERSION = resources.getString(R.string.DB_VERSION).toInt()
        val DB_PATH = resources.getString(R.string.DB_PATH)


        mDBHelper = DatabaseHelper(this, DB_NAME, DB_VERSION, DB_PATH)

        try {
            mDB = mDBHelper.readableDatabase
        } catch (mSQLException: SQLException) {
            throw mSQLException
        }
        var myCursor: Cursor? = null
        try {
            // The query selects every column, so the indices read below follow the table's column
            // order.
            myCursor = mDB.rawQuery(
                "SELECT * FROM " + resources.getString(R.string.DB_TABLE_1) + " WHERE id=" + c,
                null
            )

        } catch (e: Exception) {
            Log.e("SQL Error", e.message, e)

        }



        // For example, an intent with cat=3 and a row with id 3 shows that row's columns 2, 3 and
        // 1. It passes columns 0 and 1 to Test_go. With no such row, every text becomes err_bd and
        // cat_test becomes 1.
        if (myCursor!!.count > 0) {
            myCursor?.moveToFirst()
            txt_2 = myCursor.getString(2)
            txt_3 = myCursor.getString(3)
            txt_4 = myCursor.getString(1)
            cat_test = myCursor.getInt(0)


        }
        else {
            txt_2 = resources.getString(R.string.err_bd)
            txt_3 = resources.getString(R.string.err_bd)
            txt_4 = resources.getString(R.string.err_bd)
            cat_test = 1


        }

        // The values are already copied into Strings, so the cursor and helper can be closed
        // before the views are filled.
        myCursor.close()
        mDBHelper.close()

        val txt_2_ = findViewById<TextView>(R.id.txt_2)
        val txt_3_ = findViewById<TextView>(R.id.txt_3)
        val txt_cat_ = findViewById<TextView>(R.id.txt_cat)

        txt_2_.text = txt_2
        txt_3_.text =  txt_3
        txt_cat_.text = txt_4
    }

    // configuracion del ADMOB - Banner
     fun adMob_banner(){
        val mAdView = findViewById<AdView>(R.id.adView)
        // The banner request is built and loaded only inside the initialization callback, once the
        // ads SDK has finished initializing.
        MobileAds.initialize(this@Test_start) {  val adRequest = AdRequest.Builder().build()

            mAdView.loadAd(adRequest)
        }
    }
}
