/*
 * Shows one stress-relief technique screen, chosen by a category code and a method number passed
 * in the launching Intent. onCreate reads these extras and counts qualifying visits toward an
 * interstitial ad. It then either forwards to another activity and finishes, or fills the shared
 * intro text, detail text and image views from resources. Two panels, a clock panel and a
 * breathing panel, start invisible and each branch removes them or shows them. Breathing methods
 * bind a looping, locale-specific raw video to the videoView field, which play, pause and stop
 * then drive, while banner and native ads load on their own at start.
 */
package com.welromex.stressrelief

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import java.util.Locale

/**
 * One activity serves every technique category, and each branch in onCreate works on the same
 * lateinit views, so a view must be looked up before any branch uses it.
 */
class Opis_metod : AppCompatActivity() {
    /**
     * txt_opis holds the category intro and txt_opis2 the per-method detail; most branches set
     * both.
     */
    lateinit var txt_metod: TextView
    lateinit var txt_metod2: TextView
    lateinit var txt_cat: TextView
    /**
     * Image for the method; a branch that never sets it leaves whatever drawable the layout gives
     * img_opis.
     */
    lateinit var img_metod: ImageView
    lateinit var btn_back: ImageView
    /**
     * Assigned only in the branches that bind a breathing video; play, pause and stop read it.
     */
    lateinit var videoView: VideoView
    lateinit var myVideoUri : Uri
    /**
     * Category code from the "cat" extra; the values handled below are 3, 5, 6, 7, 8 and 9, and
     * any other value leaves the layout's default content with only the title set.
     */
    var c=1
    /**
     * Method number within the category, from the "metod" extra; together with c it selects texts,
     * images, panel handling and redirects.
     */
    var id_metod=1
    /**
     * Title text shown in txt_cat and passed on with most of the redirects below.
     */
    var name_metod=""
    /**
     * Start button of the clock panel, assigned only for category 9, method 3; the GIF branches
     * declare their own local btn instead.
     */
    lateinit var btn: Button

    /**
     * Order matters: the layout must be set before the ad helpers and every findViewById call,
     * since all of them look up views in it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState)
        // The binding object returned here is not kept, so every view below is reached through
        // findViewById.
        DataBindingUtil.setContentView<ViewDataBinding>(this,(R.layout.activity_opis_metod))

        // Both ad helpers need the adView and my_template views from the layout set just above.
        adMob_banner()// баннер
        load_nativ()// compact Advertising

        //----Начальные установки
        txt_metod = findViewById<TextView>(R.id.txt_opis)
        txt_metod2 = findViewById<TextView>(R.id.txt_opis2)
        img_metod = findViewById<ImageView>(R.id.img_opis)
        btn_back = findViewById<ImageView>(R.id.img_backArr)
        btn_back.setClickable(true)
        btn_back.setOnClickListener { onBackPressed() }
        txt_cat = findViewById<TextView>(R.id.txt_cat)
        // Both panels start INVISIBLE, which keeps their space in the layout; the category
        // branches below then either remove a panel from its parent or make it VISIBLE.
        val timer :  ConstraintLayout = findViewById(R.id.ll_clock)//ConstraintLayout
        timer.visibility = View.INVISIBLE
        val timer2 = findViewById<ConstraintLayout>(R.id.ll_breath)//ConstraintLayout
        timer2.visibility = View.INVISIBLE

        // для испанского языка название приложения задаётся шрифтом marker_felt
        val locale  = resources.configuration.locales[0]
        // Only the Spanish locale switches the app-name label to the marker_felt font at 25sp;
        // other languages keep the layout's styling.
        if (locale.language=="es"){
            val txt_name_app1= findViewById<TextView>(R.id.txt_name_app1)
            txt_name_app1.typeface = ResourcesCompat.getFont(this, R.font.marker_felt)
            txt_name_app1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25F)
        }

        //----Получаем данные из Intent
        val i = intent
        if (i != null) {
            // A missing "cat" extra falls back to 6 and a missing "metod" to 1.
            c = i.getIntExtra("cat", 6)
            id_metod = i.getIntExtra("metod", 1)
            // The one caller always sends "name_metod"; without it toString() on the null
            // platform value would throw.
            name_metod = i.getStringExtra("name_metod").toString()
        } else {
            c=6
        }
        //----реклама
        if (c==6 ||(c==9&&id_metod!=1)
        ||c==5
        || c ==8){
            // Only categories 5, 6, 8 and 9 (except 9 with method 1) count here. Example: a
            // counter of 2 on entry becomes 3, 3 % 3 == 0, and the interstitial is requested; the
            // values 4 and 5 show nothing, and 6 shows one again.
            MainActivity.count_ad = MainActivity.count_ad + 1
            if (MainActivity.count_ad%3==0)  MainActivity.adMob_see_interst(this@Opis_metod) //реклама
        }
        //-----При переходе к following categories
        if (c==9&& id_metod==1) {//если выбрали 1й раздел
            // Category 9 method 1 hands its three extras to About_mind, and finish() drops this
            // screen from the back stack so that Back returns to the caller.
            val intent = Intent(this, About_mind::class.java)
            intent.putExtra("cat", c);intent.putExtra("metod", id_metod);
            intent.putExtra("name_metod", name_metod)
            startActivity(intent)
            this.finish()
        }

        //-----отображаем в title название категории
        txt_cat.setText(name_metod)
        //------Установка содержимого (в зависимости от категории)
        if (c == 6) {
            (timer.getParent() as ViewGroup).removeView(timer)
            val timer2 = findViewById<ConstraintLayout>(R.id.ll_breath)//ConstraintLayout
            (timer2.getParent() as ViewGroup).removeView(timer2)
            // Category 6 removes both panels, shows one shared intro and picks the detail and
            // image by method 1 to 7. Method 5 sets only the text, so the layout image stays, and
            // other method numbers keep just the intro.
            txt_metod.setText(R.string.txt_metod4)
            if (id_metod==1){
                txt_metod2.setText(R.string.txt_metod4_1)
                img_metod.setImageResource(R.drawable.metod_4_1)
            }
            if (id_metod==2){
                txt_metod2.setText(R.string.txt_metod4_2)
                img_metod.setImageResource(R.drawable.metod_4_2)
            }
            if (id_metod==3){
                txt_metod2.setText(R.string.txt_metod4_3)
                img_metod.setImageResource(R.drawable.metod_4_3)

            }
            if (id_metod==4){
                txt_metod2.setText(R.string.txt_metod4_4)
                img_metod.setImageResource(R.drawable.metod_4_4)

            }
            if (id_metod==5){
                txt_metod2.setText(R.string.txt_metod4_5)

            }
            if (id_metod==6){
                txt_metod2.setText(R.string.txt_metod4_6)
                img_metod.setImageResource(R.drawable.metod_4_6)
            }
            if (id_metod==7){
                txt_metod2.setText(R.string.txt_metod4_7)
                img_metod.setImageResource(R.drawable.metod_4_7)
            }
        }
        // Category 7 forwards: method 1 goes to About_stress, and methods 2 to 5 go to Diary,
        // which receives the method number under the "cat" key. Any other method stays here with
        // the shared intro and both panels removed.
        if (c == 7) {
            (timer.getParent() as ViewGroup).removeView(timer)
            val timer2 = findViewById<ConstraintLayout>(R.id.ll_breath)//ConstraintLayout
            (timer2.getParent() as ViewGroup).removeView(timer2)
            txt_metod.setText(R.string.txt_metod4)
            if (id_metod==1){
                val intent = Intent(this, About_stress::class.java)
                intent.putExtra("cat", c);
                intent.putExtra("name_metod", name_metod)
                startActivity(intent)
                this.finish()
            }
            if (id_metod==2||id_metod==3||id_metod==4||id_metod==5){
                val intent = Intent(this, Diary::class.java)
                intent.putExtra("cat", id_metod)
                intent.putExtra("name_metod", name_metod)
                startActivity(intent)
                this.finish()
            }
        }
        // For category 9 the breathing panel is removed, while the clock panel stays INVISIBLE
        // except for method 3, which turns it VISIBLE below.
        if (c == 9) {
            (timer2.getParent() as ViewGroup).removeView(timer2)
                // Every method except 11 gets the mindfulness intro plus two TextViews inserted
                // right after txt_opis: an underlined HTML link that opens About_mind, and a plain
                // black note.
                if (id_metod!= 11) {
                    // Осознанность
                    txt_metod.setText(R.string.txt_awar8)
                    val ll_ : LinearLayout = findViewById(R.id.ll_)
                    val txt_link1 : TextView = TextView(this)
                    val txt_link2 : TextView = TextView(this)
                    //setting the color for link
                    txt_link1.setTextColor(getColor(R.color.purple_700))
                    // текст ссылки задан в HTML
                    txt_link1.text = Html.fromHtml(getString(R.string.txt_awar82))
                    txt_link1.setTextSize(18f)
                    txt_link1.paintFlags = txt_link1.paintFlags or Paint.UNDERLINE_TEXT_FLAG //делаем подчеркнутой ссылку...
                    //making the textview clickable for link
                    txt_link1.setMovementMethod(LinkMovementMethod.getInstance())
                    // The tap handler sends a fixed string title instead of name_metod and does
                    // not finish this activity, so Back from About_mind returns here.
                    txt_link1.setOnClickListener {
                        val intent = Intent(applicationContext, About_mind::class.java)
                        intent.putExtra("cat", c);intent.putExtra("metod", id_metod);
                        intent.putExtra("name_metod", getString(R.string.txt_awar8_))
                        startActivity(intent)
                    }
                    txt_link2.setTextSize(18f)
                    txt_link2.setTextColor(Color.BLACK)
                    txt_link2.setText(R.string.txt_awar83)
                    val txt_metod_ =  findViewById<TextView>(R.id.txt_opis)
                    // indexOfChild gives txt_opis's index in ll_. Inserting at position + 1 and
                    // then position + 2 puts the link directly after the description and the note
                    // after the link. Example: with txt_opis at index 0, the link lands at 1 and
                    // the note at 2. If txt_opis is not a direct child, the index is -1 and both
                    // views go to the top.
                    val position: Int =  ll_.indexOfChild(txt_metod_)
                    //если вставляем за нулем, то все хорошо и сначала идет вставка с позицией 1
                    //и так далее
                    ll_.addView(txt_link1, position + 1)
                    ll_.addView(txt_link2, position + 2)

                }
            if (id_metod == 3) {
                timer.visibility = View.VISIBLE
            }
            if (id_metod == 2) {
                txt_metod2.setText(R.string.txt_awar8_2)
                img_metod.setImageResource(R.drawable.awar_mountain)
            }
            if (id_metod == 3) {
                txt_metod2.setText(R.string.txt_awar8_3)
                // Method 3 wires the clock panel's start button to the custom analog clock, which
                // starts only on that tap.
                val analogClock = findViewById<CustomAnalogClock>(R.id.analogClock)
                btn = findViewById(R.id.startButton)//кнопка старт
                btn.setOnClickListener {
                    analogClock.startClock()
                }
            }
            if (id_metod == 4) {
                txt_metod2.setText(R.string.txt_awar8_4)
                img_metod.setImageResource(R.drawable.awar_five_senses)

            }
            if (id_metod == 5) {
                txt_metod2.setText(R.string.txt_awar8_5)
                img_metod.setImageResource(R.drawable.awar_cofe)
            }
            if (id_metod == 6) {
                txt_metod2.setText(R.string.txt_awar8_6)
                img_metod.setImageResource(R.drawable.awar_izum)
            }
            if (id_metod == 7) {
                txt_metod2.setText(R.string.txt_awar8_7)
                img_metod.setImageResource(R.drawable.awar_spas)
            }
            if (id_metod == 8) {
                txt_metod2.setText(R.string.txt_awar8_8)
                img_metod.setImageResource(R.drawable.awar_gost)
            }
            if (id_metod == 9) {
                txt_metod2.setText(R.string.txt_awar8_9)
                img_metod.setImageResource(R.drawable.awar_natura)

            }
            if (id_metod == 10) {
                txt_metod2.setText(R.string.txt_awar8_10)
                img_metod.setImageResource(R.drawable.awar_body)
            }
            // Method 11 skips the link block above and replaces the intro text itself.
            if (id_metod == 11) {
                txt_metod2.setText(R.string.txt_awar8_12)
                txt_metod.setText(R.string.txt_awar8_11)
                img_metod.setImageResource(R.drawable.awar_stuk)

            }
        }
        if (c == 5) {//Дыхательные Dychateln
            // Category 5: methods 1, 3 and 4 keep the panels, show the breathing panel and bind a
            // looping video. Method 2 adds a Start button that plays a GIF, and methods 5 to 8
            // show a static image.
            txt_metod.setText(R.string.txt_br)
            if (id_metod != 1&&id_metod != 3&&id_metod != 4 ) {
                val timer =  findViewById<ConstraintLayout>(R.id.ll_clock)//ConstraintLayout
                (timer.getParent() as ViewGroup).removeView(timer)
                val timer2 = findViewById<ConstraintLayout>(R.id.ll_breath)//ConstraintLayout
                (timer2.getParent() as ViewGroup).removeView(timer2)
            }
            if (id_metod == 1) {
                txt_metod2.setText(R.string.txt_panic_2)
                img_metod.setImageResource(R.drawable.br_kvadrat)
                timer2.visibility = View.VISIBLE
                videoView = findViewById(R.id.videoView)
                val locale = resources.configuration.locales[0]
                //en/ru/es

                if (Locale.ENGLISH.language == locale.language){
                    myVideoUri= Uri.parse("android.resource://" + getPackageName() + "/"+
                            R.raw.breath_panic_2_en)
                }
                else  myVideoUri= Uri.parse("android.resource://" + getPackageName() + "/"+
                        R.raw.breath_panic_2)
                if(locale.language=="es") {
                    myVideoUri = Uri.parse("android.resource://" + packageName + "/" + R.raw.breath_panic_2_es)
                }
                videoView!!.setVideoURI(myVideoUri)
                // Looping is switched on once the player is prepared; playback itself waits for
                // the play handler.
                videoView!!.setOnPreparedListener { mp ->
                    mp.setLooping(true)
                }
            }
            if (id_metod == 2) {
                txt_metod2.setText(R.string.txt_panic_3)
                // The resource id is kept for the click handler; setImageResource only places the
                // drawable, and gif_play loads it through Glide as an animated GifDrawable.
                val img_gif = R.drawable.breath_3
                img_metod.setImageResource(R.drawable.breath_3)
                val params: ViewGroup.LayoutParams = img_metod.getLayoutParams()
                // The height is 270 dp converted to pixels with the system density; see dpToPx.
                params.height = dpToPx(270)
                img_metod.setLayoutParams(params)

                //btn
                val btn = Button(this)
                btn.text = getString(R.string.btn_start)
                btn.backgroundTintList =  btn.resources.getColorStateList(R.color.button_color, theme);
                btn.setTextColor(Color.WHITE)
                //наш первый авто инкремент id!!
                btn.id = View.generateViewId()
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                // 0 is ConstraintLayout's parent id, so the start and end constraints center the
                // button horizontally while it sits in ll_osn.
                layoutParams.endToEnd = 0//ConstraintSet.PARENT_ID
                layoutParams.startToStart = 0//ConstraintSet.PARENT_ID
                //компановка сверху и по масштабу ширина текста
                btn.layoutParams = layoutParams

                val parentConstraintLayout =
                    findViewById<ConstraintLayout>(R.id.ll_osn)
                parentConstraintLayout.addView(btn)
                btn.setOnClickListener {
                    gif_play(this@Opis_metod,img_gif,img_metod)
                }
                //Добавляем кнопку «Начать» под Гифку
                val parentLayout = img_metod.parent as LinearLayout
                // A view can have only one parent, so the button must be detached from ll_osn
                // before it is appended as the last child of the image's LinearLayout; addView
                // would throw otherwise.
                val parentViewGroup: ViewGroup? = btn.parent as ViewGroup?/*удалить родителя*/
                parentViewGroup?.removeView(btn)
                parentLayout.addView(btn)
            }
            if (id_metod == 3) {
                txt_metod2.setText(R.string.txt_panic_4)
                timer2.visibility = View.VISIBLE
                videoView = findViewById(R.id.videoView)
                val locale = resources.configuration.locales[0]
                //en/ru/es
                if (Locale.ENGLISH.language == locale.language){
                    myVideoUri= Uri.parse("android.resource://" + getPackageName() + "/"+
                            R.raw.breath_panic_4_en)
                } else  myVideoUri= Uri.parse("android.resource://" + getPackageName() + "/"+
                        R.raw.breath_panic_4)
                if(locale.language=="es") {
                    myVideoUri = Uri.parse("android.resource://" + packageName + "/" + R.raw.breath_panic_4_es)
                }
                videoView!!.setVideoURI(myVideoUri)
                videoView!!.setOnPreparedListener { mp ->
                    mp.setLooping(true)
                }
            }
            if (id_metod == 4) {
                txt_metod2.setText(R.string.txt_panic_6)
                timer2.visibility = View.VISIBLE
                videoView = findViewById(R.id.videoView)
                val locale = resources.configuration.locales[0]
                //en/ru/es
                if (Locale.ENGLISH.language == locale.language){
                    myVideoUri= Uri.parse("android.resource://" + getPackageName() + "/"+
                            R.raw.breath_4_7_8_en)
                } else  myVideoUri= Uri.parse("android.resource://" + getPackageName() + "/"+
                        R.raw.breath_4_7_8)
                if(locale.language=="es") {
                    myVideoUri = Uri.parse("android.resource://" + packageName + "/" + R.raw.breath_4_7_8_es)
                }
                videoView!!.setVideoURI(myVideoUri)
                videoView!!.setOnPreparedListener { mp ->
                    mp.setLooping(true)
                }
            }
            if (id_metod == 5) {
                txt_metod2.setText(R.string.txt_br_5)
                img_metod.setImageResource(R.drawable.br_5)
            }
            if (id_metod == 6) {
                txt_metod2.setText(R.string.txt_br_6)
                img_metod.setImageResource(R.drawable.br_6)
            }
            if (id_metod == 7) {
                txt_metod2.setText(R.string.txt_br_7)
                img_metod.setImageResource(R.drawable.br_7)
            }
            if (id_metod == 8) {
                txt_metod2.setText(R.string.txt_br_8)
                img_metod.setImageResource(R.drawable.br_8)
            }
        }

        if (c == 3) {
            // Category 3 covers the same techniques as category 5 under other numbers. Methods 2,
            // 4 and 6 keep the panels for a video, and 3 adds the GIF button. Methods 1, 7 and 14
            // forward elsewhere and finish, and the rest show a text and an image.
            txt_metod.setText(R.string.txt_panic)
            if (id_metod != 2&&id_metod!=4&&id_metod!=6) {
                (timer.getParent() as ViewGroup).removeView(timer)
                (timer2.getParent() as ViewGroup).removeView(timer2)
            }
            if (id_metod == 1) {
                // About_stress receives only the category and the title, not the method number.
                val intent = Intent(this, About_stress::class.java)
                intent.putExtra("cat", c);
                intent.putExtra("name_metod", name_metod)
                startActivity(intent)
                this.finish()
            }

            // Identical to category 5 method 1: the breathing panel is shown and the
            // locale-specific breath_panic_2 clip loops.
            if (id_metod == 2) {
                txt_metod2.setText(R.string.txt_panic_2)
                img_metod.setImageResource(R.drawable.br_kvadrat)
                timer2.visibility = View.VISIBLE
                videoView = findViewById(R.id.videoView)
                val locale = resources.configuration.locales[0]
                //en/ru/es
                if (Locale.ENGLISH.language == locale.language){
                    myVideoUri= Uri.parse("android.resource://" + getPackageName() + "/"+
                            R.raw.breath_panic_2_en)
                }
                else  myVideoUri= Uri.parse("android.resource://" + getPackageName() + "/"+
                        R.raw.breath_panic_2)
                if(locale.language=="es") {
                    myVideoUri = Uri.parse("android.resource://" + packageName + "/" + R.raw.breath_panic_2_es)
                }
                videoView!!.setVideoURI(myVideoUri)
                videoView!!.setOnPreparedListener { mp ->
                    mp.setLooping(true)
                }
            }
            // Same Start-button construction as category 5 method 2: built for ll_osn, then moved
            // under the GIF image.
            if (id_metod == 3) {
                txt_metod2.setText(R.string.txt_panic_3)
                val img_gif = R.drawable.breath_3
                img_metod.setImageResource(R.drawable.breath_3)
                val params: ViewGroup.LayoutParams = img_metod.getLayoutParams()
                params.height = dpToPx(270)
                img_metod.setLayoutParams(params)

                //btn
                val btn = Button(this)
                btn.text = getString(R.string.btn_start)
                btn.backgroundTintList =  btn.resources.getColorStateList(R.color.button_color, theme);
                btn.setTextColor(Color.WHITE)
                //наш первый авто инкремент id!!
                btn.id = View.generateViewId()
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.endToEnd = 0//ConstraintSet.PARENT_ID
                layoutParams.startToStart = 0//ConstraintSet.PARENT_ID
                //компановка сверху и по масштабу ширина текста
                btn.layoutParams = layoutParams

                val parentConstraintLayout =
                    findViewById<ConstraintLayout>(R.id.ll_osn)
                parentConstraintLayout.addView(btn)
                btn.setOnClickListener {
                    gif_play(this@Opis_metod,img_gif,img_metod)
                }
                //Добавляем кнопку «Начать» под Гифку
                val parentLayout = img_metod.parent as LinearLayout
                val parentViewGroup: ViewGroup? = btn.parent as ViewGroup?/*удалить родителя*/
                parentViewGroup?.removeView(btn)
                parentLayout.addView(btn)
            }
            if (id_metod == 4) {
                txt_metod2.setText(R.string.txt_panic_4)
                timer2.visibility = View.VISIBLE
                videoView = findViewById(R.id.videoView)
                val locale = resources.configuration.locales[0]
                //en/ru/es
                if (Locale.ENGLISH.language == locale.language){
                    myVideoUri= Uri.parse("android.resource://" + getPackageName() + "/"+
                            R.raw.breath_panic_4_en)
                } else  myVideoUri= Uri.parse("android.resource://" + getPackageName() + "/"+
                        R.raw.breath_panic_4)
                if(locale.language=="es") {
                    myVideoUri = Uri.parse("android.resource://" + packageName + "/" + R.raw.breath_panic_4_es)
                }
                videoView!!.setVideoURI(myVideoUri)
                videoView!!.setOnPreparedListener { mp ->
                    mp.setLooping(true)
                }
            }
            if (id_metod == 5) {
                txt_metod2.setText(R.string.txt_panic_5)
                img_metod.setImageResource(R.drawable.panic3)
            }
            if (id_metod == 6) {
                txt_metod2.setText(R.string.txt_panic_6)
                timer2.visibility = View.VISIBLE
                videoView = findViewById(R.id.videoView)
                val locale = resources.configuration.locales[0]
                //en/ru/es
                if (Locale.ENGLISH.language == locale.language){
                    myVideoUri= Uri.parse("android.resource://" + getPackageName() + "/"+
                            R.raw.breath_4_7_8_en)
                } else  myVideoUri= Uri.parse("android.resource://" + getPackageName() + "/"+
                        R.raw.breath_4_7_8)
                if(locale.language=="es") {
                    myVideoUri = Uri.parse("android.resource://" + packageName + "/" + R.raw.breath_4_7_8_es)
                }
                videoView!!.setVideoURI(myVideoUri)
                videoView!!.setOnPreparedListener { mp ->
                    mp.setLooping(true)
                }
            }
            if (id_metod == 7) {//переход к упр техникам
                // Panic_RecView receives the method number and the title but no category; methods
                // 7 and 14 are the two that open it.
                val intent = Intent(this, Panic_RecView::class.java)
                intent.putExtra("metod", id_metod)
                intent.putExtra("name_metod", name_metod)
                startActivity(intent)
                this.finish()
            }
            if (id_metod == 8) {
                txt_metod2.setText(R.string.txt_panic_8)
                img_metod.setImageResource(R.drawable.panic_8)
            }
            if (id_metod == 9) {
                txt_metod2.setText(R.string.txt_panic_9)
                img_metod.setImageResource(R.drawable.panic_9)
            }
            if (id_metod == 10) {
                txt_metod2.setText(R.string.txt_panic_10)
                img_metod.setImageResource(R.drawable.mind)
            }
            if (id_metod == 11) {
                txt_metod2.setText(R.string.txt_panic_11)
                img_metod.setImageResource(R.drawable.panic_11)
            }
            if (id_metod == 12) {
                txt_metod2.setText(R.string.txt_panic_12)
                // Only English and Russian locales set an image here; for any other language
                // img_opis keeps whatever the layout gives it.
                val locale  = resources.configuration.locales[0]
                if (Locale.ENGLISH.language==locale.language) img_metod.setImageResource(R.drawable.panic_12_en)
                val locale_ru = Locale("ru")
                if (locale_ru.language==locale.language) img_metod.setImageResource(R.drawable.panic_12)
            }
            if (id_metod == 13) {
                txt_metod2.setText(R.string.txt_panic_13)
                img_metod.setImageResource(R.drawable.panic_17)
            }
            if (id_metod==14){//переход к упр техникам
                val intent = Intent(this, Panic_RecView::class.java)
                intent.putExtra("metod", id_metod)
                intent.putExtra("name_metod", name_metod);startActivity(intent)
                this.finish()
            }
            if (id_metod == 15) {
                txt_metod2.setText(R.string.txt_panic_15)
                img_metod.setImageResource(R.drawable.panic_8)
            }
            if (id_metod == 16) {
                txt_metod2.setText(R.string.txt_panic_16)
                img_metod.setImageResource(R.drawable.panic_16)
            }
            if (id_metod == 17) {
                txt_metod2.setText(R.string.txt_panic_17)
                img_metod.setImageResource(R.drawable.panic_17)
            }
            if (id_metod == 18) {
                txt_metod2.setText(R.string.txt_panic_18)
                img_metod.setImageResource(R.drawable.panic_18)
            }
            if (id_metod == 19) {
                txt_metod2.setText(R.string.txt_panic_19)
                img_metod.setImageResource(R.drawable.panic_19)
            }
        }
        if (c == 8)
        {
            (timer.getParent() as ViewGroup).removeView(timer)
            val timer2 = findViewById<ConstraintLayout>(R.id.ll_breath)//ConstraintLayout
            (timer2.getParent() as ViewGroup).removeView(timer2)
            txt_metod.setText(R.string.txt_phis)
            if (id_metod==1){
                txt_metod2.setText(R.string.txt_phis_1)
                img_metod.setImageResource(R.drawable.panic_8)
            }
            if (id_metod==2){
                txt_metod2.setText(R.string.txt_phis_2)
                img_metod.setImageResource(R.drawable.phis_2)
            }
            if (id_metod==3){
                txt_metod2.setText(R.string.txt_phis_3)
                img_metod.setImageResource(R.drawable.phis_3)
            }
            if (id_metod==4){
                txt_metod2.setText(R.string.txt_phis_4)
                img_metod.setImageResource(R.drawable.phis_4)
            }
            if (id_metod==5){
                txt_metod2.setText(R.string.txt_phis_5)
                img_metod.setImageResource(R.drawable.phis_5)
            }
            if (id_metod==6){
                txt_metod2.setText(R.string.txt_phis_6)
                img_metod.setImageResource(R.drawable.phis_6)
            }
            if (id_metod==7){
                txt_metod2.setText(R.string.txt_phis_7)
                img_metod.setImageResource(R.drawable.phis_7)
            }
            if (id_metod==8){
                txt_metod2.setText(R.string.txt_phis_8)
                img_metod.setImageResource(R.drawable.phis_8)
            }
        }
    }

    /**
     * Uses the device-wide density from Resources.getSystem(), and toInt() truncates toward zero.
     * Example: 270 dp at density 2.75 is 742.5, which is returned as 742.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }
    /**
     * Loads the resource id as an animated GIF into img_view through Glide, tied to the lifecycle
     * of cont; a null view does nothing. Both listener callbacks return false, so Glide still
     * applies its own handling: on success it sets the GifDrawable into the view, and on failure
     * any error placeholder.
     */
    fun gif_play(cont : Context, img_  : Int, img_view : ImageView?){
        if (img_view != null) {
            Glide.with(cont)
                .asGif()  // Load the image as a GIF
                .load(img_)
                .listener(object : RequestListener<GifDrawable> {  // Attach the listener
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(img_view)
        }
    }

    /**
     * The request is built and loaded inside the initialization callback, so the banner loads only
     * after the Mobile Ads SDK reports that it is ready.
     */
    fun adMob_banner(){
        val mAdView = findViewById<AdView>(R.id.adView)
        MobileAds.initialize(this@Opis_metod) {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }

    /**
     * This starts SDK initialization without waiting for it and builds the native loader right
     * away, unlike the banner. When an ad arrives, the callback gives the template the fon color
     * as background before handing it the ad. With no failure listener, a missing ad simply leaves
     * the template as laid out.
     */
    private fun load_nativ(){//compact
        MobileAds.initialize(this)
        var adLoader = AdLoader.Builder(this, getString(R.string.nativ_ad_unit_id))
            .forNativeAd { ad : NativeAd ->
                // Show the ad.
                val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(ColorDrawable(resources.getColor(R.color.fon))).build()
                val template: TemplateView = findViewById(R.id.my_template)

                template.setStyles(styles)
                template.setNativeAd(ad)
            }
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    //Видео функции
    // Play Button
    fun play(view: View?) {
        // The unused View parameter matches the XML onClick signature; this starts or continues
        // the clip bound by a breathing branch, which loops because of its prepared listener.
        if (videoView != null) {
            videoView!!.start()
        }
    }

    // Pause Button
    fun pause(view: View?) {
        // Pausing keeps the current position, so a following play() continues from there.
        if (videoView != null) {
            videoView!!.pause()
        }
    }

    // Stop Button
    fun stop(view: View?) {
        if (videoView != null) {
           // stopPlayback releases the player, and resume() then reopens the same URI so that a
           // later play() starts the clip again from the beginning.
           videoView!!.stopPlayback()
           videoView!!.resume()//перезагружаем видео
        }
    }
}
