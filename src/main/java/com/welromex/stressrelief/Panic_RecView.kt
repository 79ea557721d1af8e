/*
 * Shows a scrollable list of images for one of two methods, numbered 7 or 14, together with a
 * banner ad and a native ad. onCreate binds the layout, starts both ad loads, then reads the
 * method number and title from the launching intent. It turns a string array of drawable names
 * into ListMenu rows and hands them to setMenuRec, which attaches a vertical adapter that also
 * receives the method number. The loaded native ad is kept in mNativeAd so that onDestroy can
 * release it.
 */
package com.welromex.stressrelief

import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.welromex.stressrelief.Adapter.AdapterMenu_rec
import com.welromex.stressrelief.Model.ListMenu
import com.welromex.stressrelief.databinding.ActivityPanicRecViewBinding

class Panic_RecView : AppCompatActivity() {
    private var mNativeAd: NativeAd? = null
    /**
     * Defaults to 7, so the first list is shown when the intent carries no "metod" extra.
     */
    var id_metod = 7
    var name_metod = ""
    lateinit var btn_back: ImageView
    lateinit var txt_cat: TextView
    lateinit var menuRec: RecyclerView
    private lateinit var listMenu: MutableList<ListMenu>
    lateinit var txt_metod:TextView
    lateinit var txt_metod2:TextView
    private lateinit var arr_m: Array<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        // Portrait is requested before super.onCreate, so the screen starts in portrait.
        requestedOrientation= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        val binding: ActivityPanicRecViewBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_panic_rec_view
        )
        // Both ad loaders call findViewById, so they must run after setContentView.
        adMob_banner()
        load_nativ()
        txt_metod = findViewById(R.id.txt_opis)
        txt_metod2 = findViewById(R.id.txt_opis2)
        btn_back = findViewById<ImageView>(R.id.img_backArr)
        btn_back.isClickable=true
        btn_back.setOnClickListener {
            onBackPressed()
        }
        txt_cat = findViewById(R.id.txt_cat)
        // Only for a Spanish first locale, the title gets the marker_felt font at 25sp.
        if (resources.configuration.locales.get(0).language=="es"){
            val txt=findViewById<TextView>(R.id.txt_name_app1)
            val facePanic = ResourcesCompat.getFont(this, R.font.marker_felt)
            txt.typeface = facePanic
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25F)
        }
        val intent = intent
        if(intent!=null){
            id_metod = intent.getIntExtra("metod",7)
            name_metod = intent.getStringExtra("name_metod").toString()
        }
        txt_cat.text = name_metod
        menuRec = findViewById(R.id.MenuRec)
        // A method number other than 7 or 14 matches neither block, so no adapter is attached and
        // the list stays empty.
        if (id_metod == 7) {
            txt_metod.setText(R.string.txt_panic)
            txt_metod2.setText(R.string.txt_panic_7)
            // Each entry is a drawable resource name that getIdentifier turns into an id, giving 0
            // when no drawable has that name.
            arr_m = resources.getStringArray(R.array.drw_panic7)
            listMenu = ArrayList()
            for(i in arr_m.indices) {
                listMenu.add(
                    ListMenu(i, "", "","","",
                        resources.getIdentifier(
                            arr_m[i],
                            "drawable", packageName
                        ),0
                    )
                )
            }
            setMenuRec(listMenu)
        }
        if (id_metod == 14) {
            txt_metod.setText(R.string.txt_panic)
            txt_metod2.setText(R.string.txt_panic_14)
            arr_m = resources.getStringArray(R.array.drw_panic14)
            listMenu = ArrayList()
            for (i in arr_m.indices) {
                listMenu.add(
                    ListMenu(i, "", "", "","",
                        resources.getIdentifier(
                            arr_m[i],
                            "drawable", packageName
                        ),0
                    )
                )
            }
            setMenuRec(listMenu)
        }
    }
    lateinit var adapterMenu:AdapterMenu_rec
    /**
     * Creates a new layout manager and adapter on each call, replacing any previous ones.
     */
    private fun setMenuRec(listMenu:MutableList<ListMenu>){
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        menuRec.layoutManager = layoutManager
        // The adapter receives id_metod as well as the rows.
        adapterMenu = AdapterMenu_rec(this, listMenu,id_metod)
        menuRec.adapter = adapterMenu
    }
    fun adMob_banner() {
        val mAdView: AdView = findViewById(R.id.adView)
        // The banner request is built only in the initialization callback, after the SDK is ready.
        MobileAds.initialize(this@Panic_RecView) {
            val adRequest: AdRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }
    private fun load_nativ(){
        // This call passes no callback, so the native request below is sent without waiting for
        // initialization.
        MobileAds.initialize(this)
        val adLoader = AdLoader.Builder(this, getString(R.string.nativ_ad_unit_id))
            .forNativeAd { ad: NativeAd -> // Show the ad.
                mNativeAd = ad
                val styles =
                    NativeTemplateStyle.Builder().withMainBackgroundColor(ColorDrawable(resources.getColor(R.color.fon))).build()
                // The template is looked up only when an ad arrives, and the background colour
                // comes from R.color.fon.
                val template: TemplateView = findViewById(R.id.my_template)
                template.setStyles(styles)
                template.setNativeAd(ad)
            }
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    // The loaded native ad is destroyed with the screen.
    override fun onDestroy() {
        // mNativeAd is still null when no ad was loaded, and the ?. call then skips destroy.
        mNativeAd?.destroy()
        super.onDestroy()
    }
}
