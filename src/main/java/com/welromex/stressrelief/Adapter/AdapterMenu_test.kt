/*
 * Shows item names and images as rows, and routes a tap using the category passed to the
 * constructor rather than the row alone. With category 1, a tap opens Test_start; with categories
 * 3 and 5 through 10, it opens Opis_metod with the category, the 1-based method number and the
 * method name. Any other category makes taps do nothing.
 */
package com.welromex.stressrelief.Adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welromex.stressrelief.Model.ListMenu
import com.welromex.stressrelief.Opis_metod
import com.welromex.stressrelief.R
import com.welromex.stressrelief.Test_start

class AdapterMenu_test(var context: Context, var lm: List<ListMenu>,var cat:Int) : RecyclerView.Adapter<AdapterMenu_test.MenuViewHolder>() {


    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mTitle: TextView = view.findViewById(R.id.txt_menu)
        var mImg: ImageView = view.findViewById(R.id.img_menu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_test, parent, false)
        return MenuViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        holder.mTitle.text = lm[position].name_m
        holder.mImg.setImageResource(lm[position].id_img_m)
        holder.itemView.setOnClickListener(View.OnClickListener {
            // Example: with cat 5, tapping the third row (position 2) sends cat 5, metod 3 and
            // that row's name.
            when (cat) {
                1 ->{
                    val intent = Intent(context, Test_start::class.java)
                    // Here "cat" carries the 1-based row number, not the adapter's own category.
                    intent.putExtra("cat", position + 1)
                    context.startActivity(intent)
                }
                3,5,6,7,8,9,10->{
                    val intent = Intent(context, Opis_metod::class.java)
                    intent.putExtra("cat", cat)
                    intent.putExtra("metod", position + 1)
                    intent.putExtra("name_metod", lm[position].name_m)
                    context.startActivity(intent)
                }
                else ->{

                }
            }

        })
    }

    override fun getItemCount() = lm.size
}
