/*
 * A detail screen that fills four text views and three zoomable images with content picked by an
 * integer category from the launching intent, and also shows a banner ad and a native ad. onCreate
 * locks portrait, inflates the layout, starts both ad requests and wires the back arrow to
 * finish(). It then reads the intent extras into the c, id_metod and name_metod fields, looks up
 * the views, and fills them for category 2, 3 or 7. Other category values leave the views as the
 * layout defines them. The native ad received in the loader callback is kept in mNativeAd so
 * onDestroy can release it.
 */
package com.welromex.stressrelief

import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd

import java.util.Locale

class About_stress : AppCompatActivity() {
    lateinit var mImg1: SubsamplingScaleImageView
    lateinit var mImg2: SubsamplingScaleImageView
    lateinit var mImg3: SubsamplingScaleImageView
    lateinit var txt1: TextView
    lateinit var txt2: TextView
    lateinit var txt3: TextView
    lateinit var txt4: TextView
    lateinit var txt_: TextView
    lateinit var mAdView : AdView
    private var mNativeAd: NativeAd? = null
    lateinit var btn_back: ImageView
    /**
     * Category selector; the default 2 matches the getIntExtra default, so a missing "cat" extra
     * shows the stress content.
     */
    var c = 2
    var id_metod = 1
    /**
     * Title shown in txt_ for categories 3 and 7; category 2 leaves txt_ untouched.
     */
    var name_metod = " "

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // The returned binding is not kept; every view below is fetched with findViewById, which
        // works only after this call.
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_about_stress)
        // Both ad loads are started before the content views are filled, so they run while the
        // rest of onCreate continues.
        adMob_banner()
        load_nativ()

        btn_back = findViewById(R.id.img_backArr)
        btn_back.setClickable(true)
        btn_back.setOnClickListener { v: View? ->
            finish()
        }

        // Only for a Spanish first locale, the app name gets the marker_felt font at 25sp.
        if (resources.configuration.locales[0].language == "es") {
            val textApp = findViewById<TextView>(R.id.txt_name_app1)
            val typeface = ResourcesCompat.getFont(this, R.font.marker_felt)
            textApp.typeface = typeface
            textApp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25F)
        }

        val intent = intent

        if (intent != null) {
            c = intent.getIntExtra("cat", 2)
            id_metod = intent.getIntExtra("metod", 1)
            // A missing extra gives null, and Kotlin's toString on a null String? yields the text
            // "null", which categories 3 and 7 then show as the title.
            name_metod = (intent.getStringExtra("name_metod") as String?).toString()
        }

        txt1 = findViewById(R.id.txt_about1)
        txt2 = findViewById(R.id.txt_about2)
        txt3 = findViewById(R.id.txt_about3)
        txt4 = findViewById(R.id.txt_about4)
        txt_ = findViewById(R.id.txt_1)
        mImg1 = findViewById(R.id.img_app1)
        mImg2 = findViewById(R.id.img_app2)
        mImg3 = findViewById(R.id.img_app3)
        if (c == 2) {
            txt1.setText(R.string.txt_about_stress1)
            txt2.setText(R.string.txt_about_stress2)
            txt3.setText(R.string.txt_about_stress3)
            txt4.setText(R.string.txt_about_stress4)

            // Base images are set first, and an English or Spanish locale then overwrites all
            // three. Any other language keeps these base drawables.
            mImg1.setImage(ImageSource.resource(resources.getIdentifier("about_1", "drawable", packageName)))
            mImg2.setImage(ImageSource.resource(resources.getIdentifier("about_2", "drawable", packageName)))
            mImg3.setImage(ImageSource.resource(resources.getIdentifier("about_3", "drawable", packageName)))
            val locale = resources.configuration.locales[0]
            if (Locale.ENGLISH.language == locale.language) {
                mImg1.setImage(ImageSource.resource(resources.getIdentifier("about_1_en", "drawable", packageName)))
                mImg2.setImage(ImageSource.resource(resources.getIdentifier("about_2_en", "drawable", packageName)))
                mImg3.setImage(ImageSource.resource(resources.getIdentifier("about_3_en", "drawable", packageName)))
            }
            if (locale.language == "es") {
                mImg1.setImage(ImageSource.resource(resources.getIdentifier("about_1_es", "drawable", packageName)))
                mImg2.setImage(ImageSource.resource(resources.getIdentifier("about_2_es", "drawable", packageName)))
                mImg3.setImage(ImageSource.resource(resources.getIdentifier("about_3_es", "drawable", packageName)))
            }
        }
        // For this category, mImg1 and mImg2 are set only when the language is English, Russian or
        // Spanish. Otherwise they stay as the layout defines them, while mImg3 is set to panic3 in
        // every case.
        if (c == 3) {
            txt_.text = name_metod
            txt1.setText(R.string.txt_panic_1)
            txt2.setText(R.string.txt_panic_1_2)
            txt3.setText(R.string.txt_panic_1_3)
            txt4.setText(R.string.txt_panic_1_4)
            val locale = resources.configuration.locales[0]
            if (Locale.ENGLISH.language == locale.language) {
                mImg1.setImage(ImageSource.resource(resources.getIdentifier("panic1", "drawable", packageName)))
                mImg2.setImage(ImageSource.resource(resources.getIdentifier("panic2", "drawable", packageName)))
            }
            if (Locale("ru").language == locale.language) {
                mImg1.setImage(ImageSource.resource(resources.getIdentifier("panic1_ru", "drawable", packageName)))
                mImg2.setImage(ImageSource.resource(resources.getIdentifier("panic2_ru", "drawable", packageName)))
            }
            if (locale.language == "es") {
                mImg1.setImage(ImageSource.resource(resources.getIdentifier("panic1_es", "drawable", packageName)))
                mImg2.setImage(ImageSource.resource(resources.getIdentifier("panic2_es", "drawable", packageName)))
            }
            mImg3.setImage(ImageSource.resource(resources.getIdentifier("panic3", "drawable", packageName)))
        }
        // The diary content has no locale-specific images. The text comes from string resources,
        // which Android resolves by locale on its own.
        if (c == 7) {
            txt_.text = name_metod
            txt1.setText(R.string.txt_diary_1)
            txt2.setText(R.string.txt_diary_2)
            txt3.setText(R.string.txt_diary_3)
            txt4.setText(R.string.txt_diary_4)
            mImg1.setImage(ImageSource.resource(resources.getIdentifier("diary_1", "drawable", packageName)))
            mImg2.setImage(ImageSource.resource(resources.getIdentifier("diary_2", "drawable", packageName)))
            mImg3.setImage(ImageSource.resource(resources.getIdentifier("diary_3", "drawable", packageName)))
        }
    }

    private fun adMob_banner() {
        mAdView = findViewById(R.id.adView)
        // The banner request is built inside the initialization callback, so it runs only after
        // the SDK reports that it has finished initializing.
        MobileAds.initialize(this) {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }

    private fun load_nativ (){
        // Используйте объект контекста, чтобы получить инстанс MobileAds.
        MobileAds.initialize(this)
        val adLoader = AdLoader.Builder(this, getString(R.string.nativ_ad_unit_id))
            .forNativeAd { nativeAd ->
                mNativeAd = nativeAd
                val background =
                    ColorDrawable(resources.getColor(R.color.fon))
                val styles = NativeTemplateStyle.Builder()
                    .withMainBackgroundColor(background)
                    .build()
                // The template view is looked up inside the callback, which runs after
                // setContentView has already inflated the layout.
                val template: TemplateView = findViewById(R.id.my_template)
                template.setStyles(styles)
                template.setNativeAd(nativeAd)
            }.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    // The loaded native ad is destroyed with the screen.
    override fun onDestroy() {
        // mNativeAd stays null if no ad ever arrived, and ?. then skips destroy. The ad is
        // released before super.onDestroy.
        mNativeAd?.destroy()
        super.onDestroy()
    }
}
