/*
 * Shows a month calendar of diary entries for one diary kind, and opens an entry screen for a
 * tapped day. onCreate reads the kind from the "cat" extra, picks the SQLite table and heading for
 * it, and marks the current month's entry days through event_day. Each page flip moves date_m and
 * date_y by one month and reloads the marks through getDaysWithEvents and updateCalendarEvents.
 * Both query paths share the cursor, helper fields and arr_date, and each opens and closes its own
 * DatabaseHelper. Banner, native and counted interstitial ads load alongside.
 */
package com.welromex.stressrelief

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.welromex.stressrelief.DB.DatabaseHelper
import com.welromex.stressrelief.databinding.ActivityDiaryBinding
import java.time.LocalDate
import java.util.ArrayList
import java.util.Calendar

class Diary : AppCompatActivity() {

    lateinit var btn_back: ImageView
    private lateinit var context: Context
    lateinit var mAdView : AdView

    /**
     * The database handle, helper and cursor are reassigned by each query in getDaysWithEvents and
     * event_day, and the cursor and helper are closed before those methods return, so nothing
     * stays open between calls.
     */
    private var mDB: SQLiteDatabase? = null
    private var mDBHelper: DatabaseHelper? = null
    var cursor: Cursor? = null

    /**
     * Table name picked from string resources in onCreate according to id_metod; both query
     * methods read from it.
     */
    lateinit var db_tbl: String
    /**
     * Diary kind taken from the "cat" extra, 2 by default; it selects the table, the heading, any
     * inserted layouts and the editor activity opened on a day tap.
     */
    var id_metod = 2
    /**
     * Day-of-month numbers from column 0 of the last query that returned rows; an empty result
     * leaves the previous list in place.
     */
    lateinit var arr_date: MutableList<Int>
    lateinit var calendarView: CalendarView



    var name_metod = " "

    /**
     * Month (1–12) and year of the page being shown; the start values are overwritten with today's
     * date in onCreate and then changed only by the two page listeners.
     */
    var date_m = 1
    var date_y = 2024

    /**
     * Called right after date_m has been stepped by one, and it only fixes the out-of-range cases.
     * Going forward from December, 12 becomes 13, so date_m is reset to 1 and date_y rises by one.
     * Going back from January, 0 becomes 12 and date_y drops by one. In-range values are left
     * alone. The argument is only tested; the fields are what get written.
     */
    fun m_y_plus_minus(m: Int) {
        if (m > 12) {
            date_m = 1
            date_y += 1
        }
        if (m < 1) {
            date_m = 12
            date_y -= 1
        }
    }



    /**
     * Reads the rows for month m and year y from table db_tb and fills arr_date with each row's
     * column 0 as a day number, then returns true. When there are no rows it returns false and
     * arr_date is untouched. The month and year are joined into the SQL text, so they must stay
     * plain ints as passed here.
     */
    private fun getDaysWithEvents(m: Int, y: Int, db_tb: String): Boolean {
        val DB_NAME = resources.getString(R.string.DB_NAME_USER)
        val DB_VERSION = resources.getString(R.string.DB_VERSION_USER).toInt()
        val DB_PATH = resources.getString(R.string.DB_PATH)

        mDBHelper = DatabaseHelper(this, DB_NAME, DB_VERSION, DB_PATH)
        mDB = mDBHelper!!.readableDatabase

        try {
            // Columns m_ and y_ are compared with the 1-based month and the full year, the same
            // form as date_m and date_y.
            cursor = mDB!!.rawQuery("SELECT * FROM $db_tb WHERE m_=" + m + " AND y_=" + y, null)
        } catch (e: Exception) {
            Log.e("SQL Error", e.message, e)
        }
        if (cursor!!.count > 0) {
            cursor!!.moveToFirst()
            arr_date = ArrayList()
            while (!cursor!!.isAfterLast) {
                arr_date.add(cursor!!.getInt(0))
                cursor!!.moveToNext()
            }
            cursor!!.close()
            mDBHelper!!.close()
            return true
        } else {

            cursor!!.close()
            mDBHelper!!.close()
            return false
        }

    }

    /**
     * Startup form of the query, which marks the found days on calendarView directly. The days are
     * placed in the current month of Calendar.getInstance(), not in m and y, so the marks line up
     * only while m and y are today's month, as they are when onCreate calls this.
     */
    fun event_day(m: Int, y: Int, db_tb: String) {
        val DB_NAME = resources.getString(R.string.DB_NAME_USER)
        val DB_VERSION = resources.getString(R.string.DB_VERSION_USER).toInt()
        val DB_PATH = resources.getString(R.string.DB_PATH)


        mDBHelper = DatabaseHelper(this, DB_NAME, DB_VERSION, DB_PATH)
        mDB = mDBHelper!!.readableDatabase

        try {
            cursor = mDB!!.rawQuery("SELECT * FROM $db_tb WHERE m_=" + m + " AND y_=" + y, null)
        } catch (e: Exception) {
            Log.e("SQL Error", e.message, e)
        }
        if (cursor!!.count > 0) {
            cursor!!.moveToFirst()
            arr_date = ArrayList()
            while (!cursor!!.isAfterLast) {
                arr_date.add(cursor!!.getInt(0))
                cursor!!.moveToNext()
            }
            CalendarView(context)


            val events: MutableList<EventDay> = ArrayList()
            for (i in arr_date) {
                val calendar = Calendar.getInstance()
                // Jumps to day 1 and then adds i - 1 days, so for i = 15, day 1 plus 14 gives the
                // 15th. Calendar.add rolls over, so a day past the month's length lands in the
                // next month.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.add(Calendar.DAY_OF_MONTH, i - 1)
                val diary_icon: Drawable?

                diary_icon = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.diary_icon,
                    null
                )

                var event_day: EventDay? = null
                // If the drawable cannot be loaded, the day is skipped rather than added without
                // an icon.
                if (diary_icon != null) {
                    event_day = EventDay(calendar, diary_icon)
                }
                if (event_day != null) {
                    events.add(event_day)
                }
            }

            // Replaces the calendar's events with this month's list; when there are no rows this
            // line is not reached and setEvents is not called.
            calendarView.setEvents(events)

        }

        cursor!!.close()
        mDBHelper!!.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The edge-to-edge mode and the portrait lock are both set before super.onCreate.
        enableEdgeToEdge()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        super.onCreate(savedInstanceState)
        // The returned binding is not kept; the views below are fetched with findViewById.
        DataBindingUtil.setContentView<ActivityDiaryBinding>(this, R.layout.activity_diary)

        // Must be assigned before load_nativ and the layout inflations below read it, because
        // reading a lateinit before assignment throws.
        context = this

        adMob_banner()
        load_nativ()

        // Counter shared across screens; the interstitial is shown on every third increment, at
        // counts 3, 6, 9 and so on.
        MainActivity.count_ad++
        if (MainActivity.count_ad % 3 == 0) {
            MainActivity.adMob_see_interst(this)
        }

        btn_back = findViewById(R.id.img_backArr)
        btn_back.isClickable = true
        btn_back.setOnClickListener {
            onBackPressed()
        }

        calendarView = findViewById(R.id.calendarView)
        val txt_date = findViewById<TextView>(R.id.txt_date)
        val txt_name_app = findViewById<TextView>(R.id.txt_about1)

        val currentLanguage =
            resources.configuration.locales[0].language
        // Only under a Spanish locale does the second title get the marker_felt font at 25sp.
        if (currentLanguage == "es") {
            val txtNameApp1 = findViewById<TextView>(R.id.txt_name_app1)
            txtNameApp1.typeface = ResourcesCompat.getFont(context, R.font.marker_felt)
            txtNameApp1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
        }


        val intent_in = intent
        if (intent_in != null) {
            // A missing "cat" extra keeps kind 2.
            id_metod = intent_in.getIntExtra("cat", 2)
            // If the extra were absent, toString() on the null platform value would throw; the
            // name replaces the default space.
            name_metod = intent_in.getStringExtra("name_metod").toString()
        }

        txt_date.text = name_metod

        // date_m and date_y are tracked apart from the calendar view and start at today's month.
        val currentDate: LocalDate = LocalDate.now()
        date_m = currentDate.monthValue
        date_y = currentDate.year

        // Only kinds 2 to 5 assign db_tbl; any other value leaves it unset, and the lateinit read
        // in the event_day call below then throws.
        when (id_metod) {
            2 -> {
                db_tbl = resources.getString(R.string.DB_TABLE_USER_1)
                txt_name_app.text = resources.getString(R.string.txt_diary2_1)
            }

            3 -> {
                db_tbl = resources.getString(R.string.DB_TABLE_USER_4)
                txt_name_app.text = resources.getString(R.string.txt_diary_abc)

                val linLayout = findViewById<LinearLayout>(R.id._how_it_works_layout)
                val insertPoint = txt_name_app
                val nestedLayout = LayoutInflater.from(context)
                    .inflate(R.layout.diary_fragment, null)
                // The two inflated layouts go right after the heading, in order: if txt_name_app
                // is child 2, they become children 3 and 4. Inflating with a null parent drops the
                // root's layout params, so the LinearLayout applies its defaults.
                val insertIndex = linLayout.indexOfChild(insertPoint)
                linLayout.addView(nestedLayout, insertIndex + 1)

                val nestedLayout2 = LayoutInflater.from(context)
                    .inflate(R.layout.diary_fragment2, null)
                linLayout.addView(nestedLayout2, insertIndex + 2)
            }

            4 -> {
                db_tbl = resources.getString(R.string.DB_TABLE_USER_2)
                txt_name_app.text = resources.getString(R.string.txt_diary_emot)
            }

            5 -> {
                db_tbl = resources.getString(R.string.DB_TABLE_USER_5)
                txt_name_app.text = resources.getString(R.string.txt_diary_resurs)

                val linLayout = findViewById<LinearLayout>(R.id._how_it_works_layout)
                val insertPoint = txt_name_app

                val nestedLayout = LayoutInflater.from(context)
                    .inflate(R.layout.diary_fragment3, null)
                val insertIndex = linLayout.indexOfChild(insertPoint)
                linLayout.addView(nestedLayout, insertIndex + 1)

                val nestedLayout2 = LayoutInflater.from(context)
                    .inflate(R.layout.diary_fragment4, null)
                linLayout.addView(nestedLayout2, insertIndex + 2)
            }
        }



        // Marks the current month once; later months are loaded by the page listeners.
        event_day(date_m, date_y, db_tbl)

        calendarView.setOnPreviousPageChangeListener(object : OnCalendarPageChangeListener {
            override fun onChange() {
                // Posting runs these steps on the UI thread after this callback returns. The month
                // moves back by one and wraps through m_y_plus_minus, for example from January
                // 2024 to December 2023, and then the marks for the new month are loaded.
                calendarView.post {
                    date_m -= 1
                    m_y_plus_minus(date_m)
                    updateCalendarEventsForCurrentMonth()
                }
            }
        })
        calendarView.setOnForwardPageChangeListener(object : OnCalendarPageChangeListener {
            override fun onChange() {
                // Same steps as the previous-page listener but one month forward, so December 2024
                // becomes January 2025.
                calendarView.post {
                    date_m += 1
                    m_y_plus_minus(date_m)
                    updateCalendarEventsForCurrentMonth()
                }
            }
        })
        calendarView.setOnDayClickListener(object : OnDayClickListener {
            override fun onDayClick(eventDay: EventDay) {
                val clickedCalendar = eventDay.calendar


                val day = clickedCalendar[Calendar.DAY_OF_MONTH]
                val month = clickedCalendar[Calendar.MONTH] + 1 // Добавляем 1, так как месяцы начинаются с 0
                val year = clickedCalendar[Calendar.YEAR]
                // Each kind opens its own editor with the same extras: kind, name, and the tapped
                // day, 1-based month and year. Any other kind opens nothing.
                when (id_metod) {
                    2 -> {
                        val intent = Intent(this@Diary, Add_diary::class.java)
                        intent.putExtra("cat", id_metod)
                        intent.putExtra("name_metod", name_metod)

                        intent.putExtra("select_date_d", day)
                        intent.putExtra("select_date_m", month)
                        intent.putExtra("select_date_y", year)
                        startActivity(intent)
                    }

                    3 -> {
                        val intent = Intent(this@Diary, Add_diary_abc::class.java)
                        intent.putExtra("cat", id_metod)
                        intent.putExtra("name_metod", name_metod)
                        intent.putExtra("select_date_d", day)
                        intent.putExtra("select_date_m", month)
                        intent.putExtra("select_date_y", year)
                        startActivity(intent)
                    }

                    4 -> {
                        val intent = Intent(this@Diary, Add_diary_emod::class.java)
                        intent.putExtra("cat", id_metod)
                        intent.putExtra("name_metod", name_metod)
                        intent.putExtra("select_date_d", day)
                        intent.putExtra("select_date_m", month)
                        intent.putExtra("select_date_y", year)
                        startActivity(intent)
                    }

                    5 -> {
                        val intent = Intent(this@Diary, Add_diary_res::class.java)
                        intent.putExtra("cat", id_metod)
                        intent.putExtra("name_metod", name_metod)
                        intent.putExtra("select_date_d", day)
                        intent.putExtra("select_date_m", month)
                        intent.putExtra("select_date_y", year)
                        startActivity(intent)
                    }
                }
            }
        })


        val linLayout = findViewById<LinearLayout>(R.id._how_it_works_layout_2)
        val expandedTextView = findViewById<TextView>(R.id._expanded_text_view22)
        val expandableIcon = findViewById<ImageView>(R.id._how_it_works_icon22)

        // Toggles the help text. When it is GONE it is shown with the minus icon; any other
        // visibility hides it and shows the plus icon.
        linLayout.setOnClickListener {
            if (expandedTextView.visibility == View.GONE) {
                expandedTextView.visibility = View.VISIBLE
                expandableIcon.setImageResource(R.drawable.ic_minus)
            } else {
                expandedTextView.visibility = View.GONE
                expandableIcon.setImageResource(R.drawable.ic_plus)
            }
        }

        // These extra toggles are looked up only for kinds 3 and 5, the kinds that inserted extra
        // layouts above.
        if (id_metod == 3) {
            val linLayout_3 = findViewById<LinearLayout>(R.id._how_it_works_layout_3)
            val expandedTextView_3 = findViewById<TextView>(R.id._expanded_text_view32)
            val expandableIcon_3 = findViewById<ImageView>(R.id._how_it_works_icon32)

            linLayout_3.setOnClickListener {
                if (expandedTextView_3.visibility == View.GONE) {
                    expandedTextView_3.visibility = View.VISIBLE
                    expandableIcon_3.setImageResource(R.drawable.ic_minus)
                } else {
                    expandedTextView_3.visibility = View.GONE
                    expandableIcon_3.setImageResource(R.drawable.ic_plus)
                }
            }

            val linLayout_4 = findViewById<LinearLayout>(R.id._how_it_works_layout_4)
            val expandedTextView_4 = findViewById<TextView>(R.id._expanded_text_view42)
            val expandableIcon_4 = findViewById<ImageView>(R.id._how_it_works_icon42)

            linLayout_4.setOnClickListener {
                if (expandedTextView_4.visibility == View.GONE) {
                    expandedTextView_4.visibility = View.VISIBLE
                    expandableIcon_4.setImageResource(R.drawable.ic_minus)
                } else {
                    expandedTextView_4.visibility = View.GONE
                    expandableIcon_4.setImageResource(R.drawable.ic_plus)
                }
            }
        }
        // Same toggle wiring as for kind 3, on the same view ids.
        if (id_metod == 5) {
            val linLayout_3 = findViewById<LinearLayout>(R.id._how_it_works_layout_3)
            val expandedTextView_3 = findViewById<TextView>(R.id._expanded_text_view32)
            val expandableIcon_3 = findViewById<ImageView>(R.id._how_it_works_icon32)

            linLayout_3.setOnClickListener {
                if (expandedTextView_3.visibility == View.GONE) {
                    expandedTextView_3.visibility = View.VISIBLE
                    expandableIcon_3.setImageResource(R.drawable.ic_minus)
                } else {
                    expandedTextView_3.visibility = View.GONE
                    expandableIcon_3.setImageResource(R.drawable.ic_plus)
                }
            }

            val linLayout_4 = findViewById<LinearLayout>(R.id._how_it_works_layout_4)
            val expandedTextView_4 = findViewById<TextView>(R.id._expanded_text_view42)
            val expandableIcon_4 = findViewById<ImageView>(R.id._how_it_works_icon42)

            linLayout_4.setOnClickListener {
                if (expandedTextView_4.visibility == View.GONE) {
                    expandedTextView_4.visibility = View.VISIBLE
                    expandableIcon_4.setImageResource(R.drawable.ic_minus)
                } else {
                    expandedTextView_4.visibility = View.GONE
                    expandableIcon_4.setImageResource(R.drawable.ic_plus)
                }
            }
        }
    }

    /**
     * Refresh used on page flips; only a month that has rows reaches updateCalendarEvents.
     */
    private fun updateCalendarEventsForCurrentMonth() {
        if (getDaysWithEvents(date_m, date_y, db_tbl)) {
            updateCalendarEvents(arr_date)
        }
    }

    /**
     * Builds one icon event per day in the tracked month and year, then replaces the calendar's
     * events with them.
     */
    private fun updateCalendarEvents(days: List<Int?>) {
        val events = ArrayList<EventDay>()
        for (day in days) {
            val calendar = Calendar.getInstance()
            // The indexed set is Calendar.set(year, month, day) with a zero-based month, so date_m
            // 3 and day 7 give set(date_y, 2, 7), which is 7 March. The time of day stays at the
            // current time.
            calendar[date_y, date_m - 1] = day!!
            val diary_icon: Drawable?
            diary_icon = ResourcesCompat.getDrawable(resources, R.drawable.diary_icon, null)
            if (diary_icon != null) {
                events.add(EventDay(calendar, diary_icon))
            }
        }
        calendarView.setEvents(events)
    }
    /**
     * The banner request is built and loaded only inside the initialize callback, once the SDK
     * reports it is ready.
     */
    private fun adMob_banner(){
        mAdView = findViewById(R.id.adView)
        MobileAds.initialize(this) {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }
    /**
     * Unlike the banner, this initializes without waiting and starts loading at once. When a
     * native ad arrives, it is styled with the fon background color and shown in my_template.
     */
    private fun load_nativ(){
        MobileAds.initialize(context)
        val adLoader = AdLoader.Builder(context, getString(R.string.nativ_ad_unit_id))
            .forNativeAd { nativeAd ->
                val styles = NativeTemplateStyle.Builder()
                    .withMainBackgroundColor(
                        ColorDrawable(resources.getColor(R.color.fon))
                    )
                    .build()
                val template: TemplateView = findViewById(R.id.my_template)
                template.setStyles(styles)
                template.setNativeAd(nativeAd)
            }
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }


}
