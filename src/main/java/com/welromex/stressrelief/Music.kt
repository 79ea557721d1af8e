/*
 * Builds a screen that reads every row of one SQLite table into a vertical list, shows a banner ad
 * and a native ad, and lets the user expand or collapse three text sections. onCreate drives
 * everything in order: it sets the layout, starts both ad loads, shows the "cat_name" extra in the
 * header, and opens the database through DatabaseHelper. It then copies columns 0–2 of each row
 * into parallel lists, turns them into ListMenu entries and hands those to AdapterMenu_music in
 * setMenuRec. onDestroy relies on that adapter having been assigned, because it calls stopPlayback
 * on it.
 */
package com.welromex.stressrelief

import android.content.pm.ActivityInfo
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.welromex.stressrelief.Adapter.AdapterMenu_music
import com.welromex.stressrelief.DB.DatabaseHelper
import com.welromex.stressrelief.Model.ListMenu

class Music : AppCompatActivity() {

    private lateinit var mDBHelper: DatabaseHelper
    private lateinit var mDB: SQLiteDatabase
    private lateinit var listMenu: MutableList<ListMenu>
    lateinit var btn_back: ImageView
    lateinit var menuRec: RecyclerView
    lateinit var adapterMenu: AdapterMenu_music
    /**
     * Stays null until the callback in load_nativ delivers an ad, so it may still be null when the
     * screen is destroyed.
     */
    private var mNativeAd: NativeAd? = null
    var name_metod: String =""
    lateinit var txt_cat:TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_music)

        adMob_banner()
        load_nativ()


        btn_back = findViewById(R.id.img_backArr)
        btn_back.isClickable = true
        btn_back.setOnClickListener {
            onBackPressed()
        }

        txt_cat = findViewById(R.id.txt_cat)
        val config =  resources.configuration
        val locale = config.locales[0]
        // Only a Spanish locale changes the txt_name_app1 header, switching it to the marker_felt
        // font at 25sp; other locales keep the values from the layout.
        if (locale.language =="es"){
            val txt1: TextView = findViewById(R.id.txt_name_app1)
            val typeface1 = ResourcesCompat.getFont(this, R.font.marker_felt)
            txt1.typeface = typeface1
            txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f);

        }
        val intent = getIntent()
        if (intent != null) {
            // If the "cat_name" extra were absent, toString() on the null platform value would
            // throw; txt_cat shows the name.
            name_metod = intent.getStringExtra("cat_name").toString()
        }else  name_metod =""

        txt_cat.setText(name_metod)

        val howItWorksLayout: LinearLayout = findViewById(R.id._how_it_works_layout)
        val expandedTextView: TextView = findViewById(R.id._expanded_text_view)
        val howItWorksIcon: ImageView = findViewById(R.id._how_it_works_icon)

        // The toggle checks only for GONE, so a section in any other state, VISIBLE or INVISIBLE,
        // collapses to GONE on a tap. The other two sections repeat this logic with their own
        // views.
        howItWorksLayout.setOnClickListener {
            if (expandedTextView.visibility == View.GONE) {
                expandedTextView.visibility = View.VISIBLE
                howItWorksIcon.setImageResource(R.drawable.ic_minus) // Set minus icon
            } else {
                expandedTextView.visibility = View.GONE
                howItWorksIcon.setImageResource(R.drawable.ic_plus) // Set plus icon
            }
        }

        val howItWorksLayout1: LinearLayout = findViewById(R.id._how_it_works_layout_)
        val expandedTextView1: TextView = findViewById(R.id._expanded_text_view2)
        val howItWorksIcon1: ImageView = findViewById(R.id._how_it_works_icon2)

        howItWorksLayout1.setOnClickListener {
            if (expandedTextView1.visibility == View.GONE) {
                expandedTextView1.visibility = View.VISIBLE
                howItWorksIcon1.setImageResource(R.drawable.ic_minus) // Set minus icon
            } else {
                expandedTextView1.visibility = View.GONE
                howItWorksIcon1.setImageResource(R.drawable.ic_plus) // Set plus icon
            }
        }

        val howItWorksLayout2: LinearLayout = findViewById(R.id._how_it_works_layout_2)
        val expandedTextView2: TextView = findViewById(R.id._expanded_text_view22)
        val howItWorksIcon2: ImageView = findViewById(R.id._how_it_works_icon22)

        howItWorksLayout2.setOnClickListener {
            if (expandedTextView2.visibility == View.GONE) {
                expandedTextView2.visibility = View.VISIBLE
                howItWorksIcon2.setImageResource(R.drawable.ic_minus) // Set minus icon
            } else {
                expandedTextView2.visibility = View.GONE
                howItWorksIcon2.setImageResource(R.drawable.ic_plus) // Set plus icon
            }
        }


        // The version comes from a string resource and is parsed with toInt, so a non-numeric
        // value throws NumberFormatException before the database opens.
        mDBHelper = DatabaseHelper(this, resources.getString(R.string.DB_NAME), resources.getString(R.string.DB_VERSION).toInt(), resources.getString(R.string.DB_PATH))
        // The catch rethrows the same exception, so a failure to open the database still ends
        // onCreate.
        mDB = try {
            mDBHelper.readableDatabase
        } catch (mSQLException: SQLException) {
            throw mSQLException
        }

        var nameInst_categ = ArrayList<String>() //название
        var descr = ArrayList<String>() //дескрифн
        var idInst_categ = ArrayList<Int>() // ИД

        var sql_query: Cursor?
        try {
            // A failing query is logged and leaves sql_query null; the !! on the next check then
            // throws NullPointerException.
            sql_query = mDB.rawQuery("SELECT * FROM " + resources.getString(R.string.DB_TABLE_7), null)
        } catch (se: Exception) {
            sql_query = null
            Log.e("SQL Error", se.message, se)
        }
        // The loop reads column 0 as the id, 1 as the name and 2 as the description. An empty
        // table instead yields one row with the err_bd text, an empty description and id 1.
        if (sql_query!!.count > 0) {
            sql_query.moveToFirst()
            while (!sql_query.isAfterLast) {
                nameInst_categ.add(sql_query.getString(1))
                idInst_categ.add(sql_query.getInt(0))
                descr.add(sql_query.getString(2))
                sql_query.moveToNext()
            }
        } else {
            nameInst_categ.add(resources.getString(R.string.err_bd))
            descr.add("")
            idInst_categ.add(1)
        }
        // The cursor and helper are closed before the list is built, which is possible because the
        // lists hold copied values rather than cursor references.
        sql_query.close()
        mDBHelper.close()

        menuRec = findViewById<RecyclerView>(R.id.MenuRec)
        listMenu = ArrayList()
        // k advances in step with i, so three rows become entries with ids 0, 1 and 2, and
        // descr.get(k) reads the description at the same position. The ids are list positions, not
        // the table's column 0 values.
        var k= 0
        for(i in nameInst_categ.indices){

            // Each entry's drawable is looked up by the name ic_music in this package;
            // getIdentifier returns 0 if no such resource exists.
            listMenu.add(ListMenu(k, nameInst_categ.get(i), descr.get(k), "", "", resources.getIdentifier("ic_music", "drawable", packageName), 0,))
            k++
        }
        setMenuRec(listMenu)
    }

    /**
     * The adapter is kept in a field so that onDestroy can stop its playback.
     */
    private fun setMenuRec(listMenu: List<ListMenu>){
        val manager: LinearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        menuRec.setLayoutManager(manager)

        adapterMenu = AdapterMenu_music(this, listMenu)
        menuRec.setAdapter(adapterMenu)

    }
    override fun onDestroy() {
        super.onDestroy()
        // The loaded native ad is destroyed with the screen.
        mNativeAd?.destroy()
        // adapterMenu is lateinit, so this call throws if onCreate ended before setMenuRec ran.
        adapterMenu.stopPlayback()
    }



    /**
     * The banner request is built and loaded only inside the initialization callback, after the
     * ads SDK reports that it is ready.
     */
    fun adMob_banner() {
        val mAdView = this.findViewById<AdView>(R.id.adView)
        MobileAds.initialize(this) {
            val adRequest: AdRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }

    /**
     * This initialize call has no callback, and the native ad request below goes out without
     * waiting for it.
     */
    private fun load_nativ(){
        MobileAds.initialize(this)
        var adLoader = AdLoader.Builder(this, getString(R.string.nativ_ad_unit_id))
            .forNativeAd { ad : NativeAd ->
                mNativeAd = ad
                // The template is found and styled only when an ad arrives, using R.color.fon as
                // its main background.
                val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(ColorDrawable(resources.getColor(R.color.fon))).build()
                val template : TemplateView = findViewById(R.id.my_template)
                template.setStyles(styles)
                template.setNativeAd(ad)
            }
            .build()

        // A single request is made, and its result arrives asynchronously through the forNativeAd
        // callback.
        adLoader.loadAd(AdRequest.Builder().build())
    }


}
