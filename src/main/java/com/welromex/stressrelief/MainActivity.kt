/*
 * Runs the app's main screen. It counts launches in shared preferences, opens the Intro screen on
 * the first one, wires the header buttons and fills a vertical list from the menu string array
 * paired with a fixed icon array. Most of the setup runs in a coroutine on the main dispatcher,
 * which is queued and so runs after onCreate has already called adMob_prov and adMob_load_interst;
 * adMob_banner depends on this order because it reads the consentInformation that adMob_prov
 * assigns. A banner ad loads only when consent allows it, and the isMobileAdsInitializeCalled flag
 * lets at most one of adMob_banner or initializeMobileAdsSdk start the SDK and load it. The
 * companion object holds one interstitial ad for the process, loaded by adMob_load_interst and
 * shown by adMob_see_interst, which reloads it after each dismissal.
 */
package com.welromex.stressrelief

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.welromex.stressrelief.Adapter.AdapterMenu
import com.welromex.stressrelief.Model.DialogScreen
import com.welromex.stressrelief.Model.ListMenu

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {

    lateinit var adapterMenu: AdapterMenu
    /**
     * Launch count read from APP_PREFERENCES_COUNT; 0 means no launch has been stored yet, and
     * onCreate raises it by one on each launch.
     */
    var c_app: Int = 0
    /**
     * Read from APP_PREFERENCES_NEVER; onBackPressed skips the rating dialog while it is non-zero.
     * Inside this class it shadows the companion's nev.
     */
    var nev: Int = 0
    private var mInterstitialAd: InterstitialAd? = null
    lateinit var menuRec: RecyclerView
    private lateinit var arr_m: Array<String>
    private lateinit var listMenu: ArrayList<ListMenu>
    lateinit var adView: AdView
    private lateinit var consentInformation: ConsentInformation
    /**
     * Shared by adMob_banner and initializeMobileAdsSdk, so MobileAds.initialize and the banner
     * load run at most once per activity, by whichever path reaches getAndSet first.
     */
    private var isMobileAdsInitializeCalled = AtomicBoolean(false)
    lateinit var mAdView : AdView
    private lateinit var context: Context


    lateinit var prefs: SharedPreferences
    /**
     * Key for the launch count; the next key holds the never flag, and APP_PREFERENCES names the
     * private preferences file both live in.
     */
    val APP_PREFERENCES_COUNT = "count_st"
    val APP_PREFERENCES_NEVER = "count_nev"
    val APP_PREFERENCES = "sett_count"

    private lateinit var btn_h: ImageView
    private lateinit var btn_i: ImageView
    private lateinit var btn_sh: ImageView
    private lateinit var btn_r: ImageView
    private lateinit var btn_s: ImageView

    /**
     * Icons by menu position: entry i goes with item i of R.array.menu, so this array needs at
     * least as many entries as that string array.
     */
    private val arr_img = intArrayOf(R.drawable.ic_test,
        R.drawable.ic_about_stress, R.drawable.ic_panic, R.drawable.ic_present_coffee,
        R.drawable.ic_breath, R.drawable.ic_tvorchestvo, R.drawable.ic_diary,
        R.drawable.ic_phisical, R.drawable.ic_awareness, R.drawable.ic_music1)

    private val initialLayoutComplete = AtomicBoolean(false)
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.SplashTheme)
        enableEdgeToEdge()
        requestedOrientation = Configuration.ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(
                this,
                R.layout.activity_main
        )
        context = this
        // Dispatchers.Main queues this block rather than running it inline, so it starts after
        // onCreate returns, by which time adMob_prov has set consentInformation.
        GlobalScope.launch(Dispatchers.Main) {

            prefs = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE)
            if (prefs.contains(APP_PREFERENCES_COUNT))
                c_app = prefs.getInt(APP_PREFERENCES_COUNT, 0)
            if (prefs.contains(APP_PREFERENCES_NEVER))
                nev = prefs.getInt(APP_PREFERENCES_NEVER, 0)
            // A missing count key leaves c_app at 0, so only a launch with no stored count opens
            // Intro.
            if (c_app == 0) {
                val intent = Intent(this@MainActivity, Intro::class.java)
                startActivity(intent)
            }
            adMob_banner()


            val currentLanguage: String = resources.configuration.locales[0].language
            if (currentLanguage == "es") {
                val nameApp: TextView = findViewById(R.id.txt_name_app1)
                nameApp.typeface = ResourcesCompat.getFont(context, R.font.marker_felt)
                nameApp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f)
            }

            // The first launch stores 1, so the next launch reads a non-zero count and skips
            // Intro. onBackPressed compares against this raised value.
            c_app++
            val editor = prefs.edit()
            editor.putInt(APP_PREFERENCES_COUNT, c_app)
            editor.apply()
            // Kept in the companion so it can be read without this instance; true when the
            // smallest screen width is at least 600 dp.
            tip_ustr = isTabletDev(getContext())

            btn_h = findViewById(R.id.img_help)
            btn_i = findViewById(R.id.img_i)
            btn_sh = findViewById(R.id.img_share)
            btn_r = findViewById(R.id.img_reit)

            btn_sh.isClickable = true
            btn_sh.setOnClickListener { shareApp() }

            btn_h.isClickable = true
            btn_h.setOnClickListener {
                val dialog = DialogScreen().getDialog(this@MainActivity, DialogScreen.IDD_ABOUT)
                dialog!!.show()
            }

            btn_i.isClickable = true
            btn_i.setOnClickListener {
                val intent = Intent(this@MainActivity, Intro::class.java)
                startActivity(intent)
            }

            btn_r.isClickable = true
            btn_r.setOnClickListener {
                // Any failure to open the store link, such as no app handling ACTION_VIEW, is
                // caught and ignored, so the tap then does nothing.
                try {
                    val url : String = resources.getString(R.string.url_app)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (e: Exception) {
                }

            }

            menuRec = findViewById(R.id.MenuRec)
            arr_m = resources.getStringArray(R.array.menu)
            listMenu = ArrayList()

            // i is both the item id and the index into arr_img. For example, the third menu string
            // gets id 2 and arr_img[2], R.drawable.ic_panic.
            var i = 0
            for (m in arr_m) {
                val list = ListMenu(i, m, "", "", "", arr_img[i], 0)
                listMenu.add(list)
                i++
            }
            setMenuRec(listMenu)

            // Leave the splash theme once the screen is set up
            withContext(Dispatchers.Main) {
                setTheme(R.style.StressRelief)
                Thread.sleep(300)
            }
        }

        // This runs before the coroutine body, so consentInformation already exists when
        // adMob_banner reads it.
        adMob_prov()
        // Starts loading the interstitial at launch so adMob_see_interst can have an ad ready
        // later; this call also sets context1.
        adMob_load_interst(context)

    }

    /**
     * Attaches a vertical LinearLayoutManager and a new AdapterMenu over the given list; menuRec
     * must already have been found.
     */
    private fun setMenuRec(listMenu: MutableList<ListMenu>) {
        var layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        menuRec.layoutManager = layoutManager
        adapterMenu = AdapterMenu(this, listMenu)
        menuRec.adapter = adapterMenu
    }



    companion object {
        /**
         * One interstitial for the whole process. It is null until a load succeeds, and null again
         * after the ad is dismissed or fails to show. Inside the companion this name means this
         * field, not the instance one.
         */
        private var mInterstitialAd: InterstitialAd? = null

        fun adMob_load_interst(context: Context) {
            // The application context is kept, so a reload never holds on to a closed activity.
            context1 = context.applicationContext
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(context,context.resources.getString(R.string.interst_ad_unit_id), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    Log.i("adMob_inter", "onAdLoaded")
                }
                // A failed load leaves no ad and schedules no retry, so adMob_see_interst only
                // logs until a later load succeeds.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("adMob_inter", loadAdError.toString())
                    mInterstitialAd = null
                }
            })
        }




        /**
         * Set only by adMob_load_interst. It is set before the reload on dismissal uses it,
         * because mInterstitialAd can only be non-null after that method has run.
         */
        lateinit var context1: Context
        /**
         * Shows the held interstitial on act when both exist; with no ad it only logs and does not
         * start a new load.
         */
        fun adMob_see_interst(act: Activity?) {
            if (mInterstitialAd != null) {
                if (act != null) {
                    mInterstitialAd!!.show(act)
                }
                mInterstitialAd!!.fullScreenContentCallback = object: FullScreenContentCallback() {
                    override fun onAdClicked() {
                        Log.d("adMob_inter", "Ad was clicked.")
                    }

                    // Dismissal clears the ad and starts the next load with the stored application
                    // context. A failed show below clears it without reloading.
                    override fun onAdDismissedFullScreenContent() {
                        Log.d("adMob_inter", "Ad dismissed fullscreen content.")
                        mInterstitialAd = null
                        adMob_load_interst(context1)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.e("adMob_inter", "Ad failed to show fullscreen content.")
                        mInterstitialAd = null
                    }

                    override fun onAdImpression() {
                        Log.d("adMob_inter", "Ad recorded an impression.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("adMob_inter", "Ad showed fullscreen content.")
                    }
                }
            } else {
                Log.d("adMob_inter", "The interstitial ad wasn't ready yet.")
            }
        }

        var nev: Int = 0


        /**
         * Set in onCreate from isTabletDev.
         */
        var tip_ustr: Boolean = false
        var count_ad: Int = 0


    }
    fun getContext() : Context {
        return this@MainActivity
    }

    override fun onBackPressed() {

        // Read again on each press, so a value stored after onCreate is seen.
        if (prefs.contains(APP_PREFERENCES_NEVER))
            nev = prefs.getInt(APP_PREFERENCES_NEVER, 0)
        // On the 3rd, 6th and 14th launch, unless the stored "never" flag is non-zero, back shows
        // dialog IDD_RATE instead of leaving. c_app already holds this launch's count because
        // onCreate increments it.
        if ((c_app == 3 || c_app == 6 || c_app == 14) && nev==0) {
            // The dialog gets the same prefs instance; show is skipped if getDialog returns null,
            // and the activity stays open either way.
            val dialog = DialogScreen().also { it.prefs = prefs }.getDialog(this, DialogScreen.IDD_RATE)
            dialog?.show()
        }
        else {
            // On launches outside 3, 6 and 14, back leaves as usual and finish closes the
            // activity.
            super.onBackPressed()
            finish()
        }
    }

    private fun isTabletDev(context: Context): Boolean {
        // Uses the smallest width, so rotation does not change the answer: a 411 dp wide phone
        // gives false, and a screen 600 dp or wider gives true.
        return context.resources.configuration.smallestScreenWidthDp >= 600
    }

    fun shareApp() {
        var link = "https://play.google.com/store/apps/details?id="
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            // The shared text is txt_share followed by the store link and the package id, for
            // example "...details?id=com.welromex.stressrelief".
            putExtra(Intent.EXTRA_TEXT, context.resources.getString(R.string.txt_share)
                    + link + context.packageName)
        }
        val pm: PackageManager = context.packageManager
        // Lists every activity that accepts this plain-text send. The first one whose class name
        // contains either prefix becomes the target package; if none matches, the intent stays
        // open to all handlers.
        val appsList = pm.queryIntentActivities(sendIntent, 0)
        for (resInfo in appsList) {
            if (resInfo.activityInfo.name.contains("com.whatsapp") ||
                resInfo.activityInfo.name.contains("com.facebook.messenger")) {
                sendIntent.setPackage(resInfo.activityInfo.packageName)
                break
            }
        }
        context.startActivity(Intent.createChooser(sendIntent, "Share app via"))
    }

    private fun adMob_prov() {
        val params = ConsentRequestParameters
            .Builder()
            .build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this@MainActivity)

        // After a successful update, the consent form is shown only if required, then ads start
        // once consent permits. An update error is only logged.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this@MainActivity) { loadAndShowError ->
                    if (loadAndShowError != null) {
                        Log.w(
                            "ErrAds",
                            "${loadAndShowError.errorCode}: ${loadAndShowError.message}"
                        )
                    }
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk()
                    }
                }
            },
            { requestConsentError ->
                Log.w(
                    "ErrAds",
                    "${requestConsentError.errorCode}: ${requestConsentError.message}"
                )
            }
        )
        // Also checks right away the consent stored from an earlier session, so ads can start
        // without waiting for the update. The flag in initializeMobileAdsSdk stops a second call
        // from repeating the work.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk()
        }
    }


    private fun initializeMobileAdsSdk() {
        // getAndSet returns the old value, so only the first caller goes on.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
        MobileAds.initialize(this)

        // Same view as mAdView in adMob_banner. Here the banner is requested right after
        // initialize, without waiting for it to finish.
        adView = findViewById(R.id.adView)
        var adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)


    }

    private fun adMob_banner() {
        mAdView = findViewById(R.id.adView)
        // The banner waits for consent, and is loaded once, by whichever of this and
        // initializeMobileAdsSdk comes first.
        if (!consentInformation.canRequestAds() || isMobileAdsInitializeCalled.getAndSet(true)) return
        // On this path the banner request waits for the initialization callback.
        MobileAds.initialize(this) {
            var adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }


}
