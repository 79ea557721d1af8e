/*
 * Lists every row of a database table as tests in a vertical RecyclerView. onCreate sets the
 * header to the first item of the menu string array and opens the database through DatabaseHelper.
 * It walks the cursor into two parallel lists of names (column 1) and ids (column 0), then wraps
 * each pair in a ListMenu with the ic_test icon. setMenuRec hands that list to AdapterMenu_test.
 * The adapter only ever sees rows read before the cursor and helper are closed.
 */
package com.welromex.stressrelief

import android.annotation.SuppressLint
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
import com.welromex.stressrelief.databinding.ActivityTestsBinding

class Tests : AppCompatActivity() {
    lateinit var adapterMenu: AdapterMenu_test
    lateinit var btn_back: ImageView
    lateinit var menuRec: RecyclerView
    lateinit var txt_cat: TextView
    /**
     * Built in onCreate as an ArrayList and exposed as a read-only List. It is cast back to
     * ArrayList only while being filled.
     */
    private lateinit var listMenu: List<ListMenu>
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

        val binding = DataBindingUtil.setContentView<ActivityTestsBinding>(this, R.layout.activity_tests)

        this.context = this
        adMob_banner()
        menuRec = findViewById(R.id.MenuRec)
        txt_cat = findViewById(R.id.txt_cat)

        // Only index 0 of this array is used here, so the array must have at least one entry.
        var menu_s = resources.getStringArray(R.array.menu)

        txt_cat.text = menu_s.get(0)

        btn_back = findViewById(R.id.img_backArr)
        btn_back.isClickable = true
        btn_back.setOnClickListener {
            onBackPressed()
        }

        // Spanish locales get the marker_felt font at 25sp on the app name. Other languages keep
        // the layout's styling.
        val  lang = resources.configuration.locales.get(0).language
        if (lang == "es"){
            findViewById<TextView>(R.id.txt_name_app1).apply {
                typeface = ResourcesCompat.getFont(this@Tests, R.font.marker_felt)
                setTextSize(TypedValue.COMPLEX_UNIT_SP,25f);

            }

        }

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
            myCursor = mDB.rawQuery(
                "SELECT * FROM " + resources.getString(R.string.DB_TABLE_1),
                null
            )

        } catch (e: Exception) {
            Log.e("SQL Error", e.message, e)

        }

        // These are parallel lists. The name at index n belongs to the id at the same index, and
        // the loop below pairs them that way.
        val arrayList = ArrayList<String>()
        val res_id = ArrayList<Int>()


        if (myCursor!!.count > 0) {
            myCursor?.moveToFirst()
            // moveToFirst places the cursor on the first row and moveToNext advances until
            // isAfterLast. Each row is therefore added once, in cursor order.
            while (!myCursor.isAfterLast) {
                arrayList.add(myCursor.getString(1))
                res_id.add(myCursor.getInt(0))
                myCursor.moveToNext()
            }
        }
            else{
                // An empty table still yields one placeholder item with the err_bd text and id 1,
                // so the list handed to the adapter is never empty.
                arrayList.add(resources.getString(R.string.err_bd))
                res_id.add(1)
            }

        myCursor.close()
        mDBHelper.close()



        // fin recuperar datos BD
        listMenu = ArrayList<ListMenu>()

        // For example, rows with id 4 and id 7 become two ListMenu items carrying 4 and 7 with
        // their names. The three empty strings, the icon and the trailing 0 are the same for every
        // item.
        for (n in arrayList.indices) {
            (listMenu as ArrayList<ListMenu>).add(
                ListMenu(
                    res_id[n],
                    arrayList[n],
                    "",
                    "",
                    "",
                    R.drawable.ic_test, 0)


            )
        }

        setMenuRec(listMenu)
    }

    private fun setMenuRec(listMenu: List<ListMenu>) {
        // The layout manager is set before the adapter is attached. The adapter is created with 1
        // as its third argument on this screen.
        menuRec.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        this.adapterMenu = AdapterMenu_test(context, listMenu, 1)
        menuRec.adapter = this.adapterMenu
    }

    // configuracion del ADMOB - Banner
    fun adMob_banner(){
        val mAdView = findViewById<AdView>(R.id.adView)
        // The banner request is built and loaded only inside the initialization callback, once the
        // ads SDK has finished initializing.
        MobileAds.initialize(this@Tests) {  val adRequest = AdRequest.Builder().build()

            mAdView.loadAd(adRequest)
        }
    }
}
