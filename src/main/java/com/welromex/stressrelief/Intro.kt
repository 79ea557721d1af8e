/*
 * Runs a three-page onboarding pager. onCreate looks up the views, builds the slide list from
 * string and drawable resources, and attaches the adapter and the page listener. Whenever a page
 * is selected, the listener turns that page's indicator white and the others grey, and changes the
 * button text on the last page. The button closes the activity from any page. The listener reads
 * the lateinit views, so they must be assigned in onCreate before any page change happens.
 */
package com.welromex.stressrelief

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.welromex.intro.SliderAdapter
import com.welromex.intro.SliderData
import com.welromex.stressrelief.databinding.ActivityIntroBinding

class Intro : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // The binding this returns is discarded, so every view below is looked up by id instead.
        DataBindingUtil.setContentView<ActivityIntroBinding>(this, R.layout.activity_intro)
        //ini params
        viewPager = findViewById(R.id.idViewPager)
        skipBtn = findViewById(R.id.idBtnSkip)
        indicatorSlideOneTV = findViewById(R.id.idTVSlideOne)
        indicatorSlideTwoTV = findViewById(R.id.idTVSlideTwo)
        indicatorSlideThreeTV = findViewById(R.id.idTVSlideThree)

        // This button finishes the activity on every page, including the last one, where its text
        // becomes btn_further.
        skipBtn.setOnClickListener { finish() }

        // The order of the adds sets the page order, and the listener relies on it: slide 0 goes
        // with the first indicator, slide 1 with the second, and so on.
        sliderList = ArrayList()
        var heading = resources.getString(R.string.intro_txt1)
        var description = resources.getString(R.string.intro_txt12)
        sliderList.add(SliderData(heading, description, R.drawable.scr1))
        heading = resources.getString(R.string.intro_txt2)
        description = resources.getString(R.string.intro_txt22)
        sliderList.add(SliderData(heading, description, R.drawable.scr2))
        heading = resources.getString(R.string.intro_txt3)
        description = resources.getString(R.string.intro_txt32)
        sliderList.add(SliderData(heading, description, R.drawable.scr3))


        sliderAdapter = SliderAdapter(this, sliderList)
        viewPager.adapter = sliderAdapter
        // The listener is registered only after the adapter is set, so page selection always
        // refers to these three slides.
        viewPager.addOnPageChangeListener(viewListener)
    }

    // creating a variable for our on boarding adapter class and view pager.
    lateinit var sliderAdapter: SliderAdapter
    lateinit var viewPager: ViewPager

    // slide indicators and the button for skipping the on boarding screen
    lateinit var indicatorSlideOneTV: TextView
    lateinit var indicatorSlideTwoTV: TextView
    lateinit var indicatorSlideThreeTV: TextView
    lateinit var skipBtn: Button //+Nextbutton

    // creating a variable for the on boarding slides.
    lateinit var sliderList: ArrayList<SliderData>

    // creating a on page change listener for our view pager.
    var viewListener: OnPageChangeListener = object : OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            // Any position other than 0 or 1 falls into else. With three slides that is position
            // 2, which highlights the third indicator and swaps in the btn_further text.
            when (position) {
                0 -> {
                    indicatorSlideOneTV.setTextColor(resources.getColor(R.color.white))
                    indicatorSlideTwoTV.setTextColor(resources.getColor(R.color.grey))
                    indicatorSlideThreeTV.setTextColor(resources.getColor(R.color.grey))
                    skipBtn.text = resources.getString(R.string.btn_skip)
                }

                1 -> {
                    indicatorSlideOneTV.setTextColor(resources.getColor(R.color.grey))
                    indicatorSlideTwoTV.setTextColor(resources.getColor(R.color.white))
                    indicatorSlideThreeTV.setTextColor(resources.getColor(R.color.grey))
                    skipBtn.text = resources.getString(R.string.btn_skip)
                }

                else -> {
                    indicatorSlideOneTV.setTextColor(resources.getColor(R.color.grey))
                    indicatorSlideTwoTV.setTextColor(resources.getColor(R.color.grey))
                    indicatorSlideThreeTV.setTextColor(resources.getColor(R.color.white))
                    skipBtn.text = resources.getString(R.string.btn_further)


                }
            }
        }

        // Scroll progress is ignored; only a settled page selection changes the indicators.
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }


}
