/*
 * Builds pager pages from the slide list. instantiateItem inflates and fills one page, adds it to
 * the container and returns that view as its key; destroyItem removes the same view.
 */
package com.welromex.intro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.welromex.stressrelief.R

/**
 * One slider_item page per slide, in list order: picture, title and description.
 */
class SliderAdapter(var context: Context, var sliderList: ArrayList<SliderData>) : PagerAdapter() {

    /**
     * An empty list gives zero pages.
     */
    override fun getCount(): Int = sliderList.size

    /**
     * The identity check works because each key is the page view itself.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false, so the explicit addView below attaches the page once it is
        // filled.
        val view = LayoutInflater.from(context).inflate(R.layout.slider_item, container, false)
        val slide = sliderList[position]
        view.findViewById<ImageView>(R.id.idIVSlider).setImageResource(slide.slideImage)
        view.findViewById<TextView>(R.id.idTVSliderTitle).text = slide.slideTitle
        view.findViewById<TextView>(R.id.idTVSliderDescription).text = slide.slideDescription
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
