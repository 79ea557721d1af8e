/*
 * Shows a list of ListMenu items as rows with a name and an image, and turns a tap on a row into
 * an action chosen by that row's index. Depending on the index, a tap opens the Tests,
 * About_stress, Menu2 or Music screen, passing "cat" as the index plus one and "cat_name" as the
 * item's name, or it shows a toast. shareApp builds a plain-text share intent holding a store link
 * and pins it to the first matching messaging app before showing a chooser.
 */
package com.welromex.stressrelief.Adapter

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.welromex.stressrelief.About_stress
import com.welromex.stressrelief.MainActivity
import com.welromex.stressrelief.Menu2
import com.welromex.stressrelief.Model.ListMenu
import com.welromex.stressrelief.Music
import com.welromex.stressrelief.R
import com.welromex.stressrelief.Tests

class AdapterMenu(var context: Context, var lm: MutableList<ListMenu>) : RecyclerView.Adapter<AdapterMenu.MenuViewHolder>() {


    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mTitle: TextView = view.findViewById(R.id.txt_menu)
        var mImg: ImageView = view.findViewById(R.id.img_menu)

        /**
         * The text size is applied once, when the holder is created, so a later change to
         * MainActivity.tip_ustr affects only holders inflated after it and not recycled ones.
         */
        init {
            if (MainActivity.tip_ustr) {
                mTitle.setTextSize(30f)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_menu, parent, false)
        return MenuViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        holder.mTitle.text = lm[position].name_m
        holder.mImg.setImageResource(lm[position].id_img_m)
        // Routing uses the bound index, not the item, so reordering lm changes which screen each
        // entry opens.
        holder.itemView.setOnClickListener(View.OnClickListener {
            when (position) {
                0 -> {
                    val intent = Intent(context, Tests::class.java)
                    context.startActivity(intent)
                }
                1 -> {
                    val intent = Intent(context, About_stress::class.java)
                    // "cat" is one above the index: row 1 sends 2, and row 4 through Menu2 below
                    // sends 5.
                    intent.putExtra("cat", position + 1)
                    intent.putExtra("cat_name", lm[position].name_m)
                    context.startActivity(intent)
                }
                // Index 3 is handled separately below, and indices above 9 fall through to else
                // and do nothing.
                2,4,5,6,7,8-> {
                    val intent = Intent(context, Menu2::class.java)
                    intent.putExtra("cat", position + 1)
                    intent.putExtra("cat_name", lm[position].name_m)
                    context.startActivity(intent)
                }
                // Music receives only the name and no "cat".
                9 -> {
                    val intent = Intent(context,Music::class.java)
                    intent.putExtra("cat_name", lm[position].name_m)
                    context.startActivity(intent)
                }
                3 -> {
                    Toast.makeText(context, R.string.txt_donat,Toast.LENGTH_SHORT).show()

                }
                else -> {

                }
            }
        })
    }
    fun shareApp(){
        val appPackageName = context.packageName
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"

        //устанавливаем текст сообщения
        val url = "https://play.google.com/store/apps/details?id=$appPackageName"

        // The message is the resource string immediately followed by the URL, with no separator
        // added here.
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.resources.getString(R.string.txt_share) + url)

        // предпочитаем WhatsApp или Messenger, если они установлены
        val matches: MutableList<ResolveInfo> = context.packageManager.queryIntentActivities(shareIntent, 0)
        // The first activity whose class name contains either string wins, and the loop stops
        // there. If none matches, the intent stays unpinned and every handler is offered.
        for (info in matches) {
            if (info.activityInfo.name.contains("com.whatsapp") || info.activityInfo.name.contains("com.facebook.messenger")) {
                shareIntent.setPackage(info.activityInfo.packageName)
                break
            }
        }

        // The chooser is shown even after pinning, so the user still confirms the target.
        context.startActivity(Intent.createChooser(shareIntent, "Share app via"))
    }

    override fun getItemCount() = lm.size
}
