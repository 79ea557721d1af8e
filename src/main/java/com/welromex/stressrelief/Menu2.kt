/*
 * Shows the menu screen for one category. onCreate does everything in order: it sets up the banner
 * ad and views, reads the category id and name from the intent, queries one table for that
 * category's items and another for a random info text, closes the database, and then fills a
 * vertical RecyclerView. The category id c is shared by the item query and the adapter. When
 * either query finds no rows, the err_bd string is shown in its place.
 */
package com.welromex.stressrelief

import android.content.Context
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.welromex.stressrelief.Adapter.AdapterMenu_test
import com.welromex.stressrelief.DB.DatabaseHelper
import com.welromex.stressrelief.Model.ListMenu
import com.welromex.stressrelief.databinding.ActivityMenu2Binding
import java.util.Random

class Menu2 : AppCompatActivity() {

    /**
     * Category id, taken from the "cat" extra with a default of 1. It filters the item query and
     * is also handed to the adapter.
     */
    var c = 1
    var cat_name = ""

    private lateinit var mDBHelper: DatabaseHelper
    private lateinit var mDB: SQLiteDatabase

    lateinit var btn_back: ImageView
    lateinit var txt_cat: TextView
    lateinit var txt_info: TextView
    lateinit var menuRec: RecyclerView
    lateinit var adapterMenu: AdapterMenu_test
    private lateinit var listMenu: List<ListMenu>
    lateinit var mAdView: AdView

    private lateinit var context: Context


    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityMenu2Binding>(this, R.layout.activity_menu2)
        adMob_banner()
        context = this
        btn_back = findViewById(R.id.img_backArr)
        btn_back.isClickable = true
        btn_back.setOnClickListener {
            onBackPressed()
        }


        txt_cat = findViewById(R.id.txt_cat)
        txt_info = findViewById(R.id.txt_info)

        // On a Spanish locale, the app-name text switches to the marker_felt font at 25sp. Other
        // locales keep the layout's styling.
        if (resources.configuration.locales[0].language == "es") {
            val txtNAmeApp: TextView = findViewById(R.id.txt_name_app1)
            val face = ResourcesCompat.getFont(
                context, R.font.marker_felt
            )
            txtNAmeApp.typeface = face
            txtNAmeApp.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, 25f
            )
        }

        val intent = intent
        if (intent != null) {
            // getIntExtra falls back to 1 when the extra is missing.
            c = intent.getIntExtra("cat", 1)
            // A missing cat_name extra would throw: toString() is called on the null platform
            // value, not on a String?.
            cat_name = intent.getStringExtra("cat_name").toString()
        } else {
            // With no intent, the category is 1 and cat_name stays empty.
            c = 1
        }



        txt_cat.text = cat_name

        val rnd = Random()
        // nextInt(15) yields 0 to 14. This becomes the row id looked up in DB_TABLE_6, so only
        // those ids can ever be shown.
        val r = rnd.nextInt(15)



        // Get access to the underlying readable database
        val dbName = resources.getString(R.string.DB_NAME) //Имя базы данных
        val dbVersion = resources.getString(R.string.DB_VERSION) //Версия БД
        val dbPath = resources.getString(R.string.DB_PATH) // Путь к базе данных

        // The version is stored as a string resource. toInt() throws NumberFormatException if it
        // is not numeric.
        mDBHelper = DatabaseHelper(context, dbName, dbVersion.toInt(), dbPath)

        // Open the database for reading
        try {
            // The catch rethrows the same exception, so a failure to open the database still ends
            // onCreate.
            mDB = mDBHelper.readableDatabase
        } catch (mSQLException: SQLException) {
            throw mSQLException
        }
        val id_title_txt = ArrayList<String>()
        val id_title_img = ArrayList<String>()
        val id_title_menu = ArrayList<Int>()

        var cursor: Cursor? = null
        try {
            // c is an Int, so it is placed into the SQL text unquoted.
            cursor = mDB.rawQuery(
                "SELECT * FROM " + resources.getString(R.string.DB_TABLE_5) + " WHERE " +
                        "id_menu" + "=" + c, null
            )
        } catch (e: Exception) {
            // If the query throws, the error is only logged and cursor stays null, so the non-null
            // assertion below throws.
            Log.e("SQL Error", e.message, e)
        }


        // Each row contributes column 2 as the title, column 1 as a menu id and column 3 as a
        // drawable name. With no rows, a single placeholder entry is added instead: err_bd text,
        // menu id 1 and an empty image name.
        cursor!!.let {
            if (it.count > 0) {
                it.moveToFirst()
                while (!it.isAfterLast) {
                    id_title_txt.add(it.getString(2))
                    id_title_menu.add(it.getInt(1))
                    id_title_img.add(it.getString(3))
                    it.moveToNext()
                }
            } else {
                id_title_txt.add(resources.getString(R.string.err_bd))
                id_title_menu.add(1)
                id_title_img.add("")
            }
        }


        // The first cursor is closed before the variable is reused for the second query.
        cursor?.close()
        try {
            cursor = mDB.rawQuery(
                "SELECT * FROM " + resources.getString(R.string.DB_TABLE_6) +
                        " WHERE " + "id" + "=" + r, null
            )
        } catch (e: Exception) {
            Log.e("SQL Error", e.message, e)
        }


        cursor!!.let {
            if (it.count > 0) {
                it.moveToFirst()
                // Only the first matching row is read, and its column 1 becomes the info text.
                txt_info.text = it.getString(1)
            } else {
                txt_info.text = resources.getString(R.string.err_bd)
            }
        }
        cursor!!.close()
        // The helper is closed here because everything needed has already been copied into the
        // lists and text views.
        mDBHelper.close()

        menuRec = findViewById(R.id.MenuRec)

        listMenu = ArrayList()
        for (i in id_title_txt.indices) {
            var id_mus: Int = 0
            // getIdentifier turns a stored name into a drawable id and returns 0 when nothing
            // matches, as with the placeholder's empty name.
            val id = resources.getIdentifier(
                id_title_img[i],
                "drawable", packageName
            )
            (listMenu as ArrayList<ListMenu>).add(
                ListMenu(
                    i,
                    id_title_txt[i],
                    "",
                    "",
                    "",
                    id,
                    id_mus
                )
            )
        }
        setMenuRec(listMenu)

    }

    private fun setMenuRec(listMenu: List<ListMenu>) {
        val layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        menuRec.layoutManager = layoutManager
        // The adapter receives the category id c alongside the list.
        adapterMenu = AdapterMenu_test(
            context, listMenu, c
        )
        menuRec.adapter = adapterMenu
    }

    private fun adMob_banner() {
        mAdView = findViewById(R.id.adView)
        // The ad request is built and loaded only inside the initialization callback, so loading
        // waits until initialization reports back.
        MobileAds.initialize(
            this
        ) {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }
}
