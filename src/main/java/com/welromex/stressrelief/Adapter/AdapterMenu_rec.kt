/*
 * Shows each item's drawable in a SubsamplingScaleImageView row, which loads the image by resource
 * id and lets the user zoom and pan it. The rows have no title and no tap handling.
 */
package com.welromex.stressrelief.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.welromex.stressrelief.Model.ListMenu
import com.welromex.stressrelief.R

class AdapterMenu_rec(var context: Context, var lm: MutableList<ListMenu>, var cat: Int) : RecyclerView.Adapter<AdapterMenu_rec.MenuViewHolder>() {


    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mImg: SubsamplingScaleImageView = view.findViewById(R.id.img_menu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_rec, parent, false)
        return MenuViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {

        // ImageSource.resource wraps the drawable id, and the view decodes the image itself rather
        // than through setImageResource.
        holder.mImg.setImage(ImageSource.resource(lm[position].id_img_m))
    }

    override fun getItemCount() = lm.size
}
