/*
 * Shows a portrait-only description screen with a banner ad and a native ad. The screen has a
 * heading passed in by the caller, three fixed text blocks and an image. onCreate inflates the
 * layout, starts both ad loads, wires the back arrow, adjusts the app-name font for Spanish and
 * reads the launching intent's extras. The native loader's callback stores the delivered ad so
 * onDestroy can release it.
 */
package com.welromex.stressrelief

import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd

class About_mind : AppCompatActivity() {
    /**
     * Keeps the latest native ad from the loader callback so onDestroy can release it.
     */
    private var mNativeAd: NativeAd? = null
    lateinit var btn_back:ImageView
    lateinit var txt_cat:TextView
    var c=8
    var id_metod=1
    var name_metod=" "

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        requestedOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // Inflation must come before the ad setup and the findViewById calls below, which look up
        // views in this layout; the returned binding is not kept.
        DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.activity_about_mind
        )
        adMob_banner()
        load_nativ()
        btn_back=findViewById(R.id.img_backArr)
        btn_back!!.isClickable=true
        btn_back!!.setOnClickListener { onBackPressed() }

        // Only a Spanish primary locale swaps the app-name font and sets it to 25sp; other
        // languages keep the layout's styling.
        var lan =resources.configuration.locales[0].language
        if(lan=="es") {
            val txt = findViewById<TextView>(R.id.txt_name_app1)
            txt.typeface = ResourcesCompat.getFont(this, R.font.marker_felt)
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
        }

        val intent=intent
        if(intent!=null) {
            // A missing extra falls back to 8 here and to 1 for the method id, the same values the
            // fields start with.
            c = intent.getIntExtra("cat", 8)
            id_metod = intent.getIntExtra("metod", 1)
            name_metod = intent.getStringExtra("name_metod").toString()
        }
        txt_cat=findViewById(R.id.txt_cat)
        txt_cat.setText(name_metod)

        val txt1 = findViewById<TextView>(R.id.txt_opis)
        val txt2 = findViewById<TextView>(R.id.txt_opis2)
        val txt3 = findViewById<TextView>(R.id.txt_opis3)
        val img1 = findViewById<ImageView>(R.id.img_opis)

        // These texts and the image are fixed resources; only the heading above comes from the
        // intent.
        txt1.setText(R.string.txt_awar8_1a)
        txt2.setText(R.string.txt_awar8_1b)
        txt3.setText(R.string.txt_awar8_1c)
        img1.setImageResource(R.drawable.mind)
    }

    fun adMob_banner(){
        var mAdView = findViewById<AdView>(R.id.adView)
        // The banner request is sent from the initialization callback, so loading waits until the
        // SDK reports it is ready.
        MobileAds.initialize(this) {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }

    private fun load_nativ() {
        MobileAds.initialize(this)
        val builder = AdLoader.Builder(this, getString(R.string.nativ_ad_unit_id))
            .forNativeAd { ad : NativeAd ->
                mNativeAd = ad
                // The native ad gets the fon color as its main background before it is placed in
                // the template view.
                var styles =
                    NativeTemplateStyle.Builder().withMainBackgroundColor(ColorDrawable(resources.getColor(R.color.fon))).build()

                var template : TemplateView = findViewById(R.id.my_template)
                template.setStyles(styles)
                template.setNativeAd(ad)
            }

        val adLoader = builder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    // The loaded native ad is destroyed with the screen.
    override fun onDestroy() {
        mNativeAd?.destroy()
        super.onDestroy()
    }
}
