/*
 * Plays one raw sound at a time through a single shared MediaPlayer and marks the playing row with
 * a pause icon. currentlyPlayingPosition links the player to a row. Binding reads it to pick each
 * row's icon, and a tap first stops any sound that is playing. If the tapped row was the playing
 * one, playback simply stops; otherwise the player is recreated for the tapped row's name_m2 raw
 * resource. The completion listener and stopPlayback both clear the player and the position.
 */
package com.welromex.stressrelief.Adapter

import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welromex.stressrelief.Model.ListMenu
import com.welromex.stressrelief.R

class AdapterMenu_music(var context: Context, var lm: List<ListMenu>) : RecyclerView.Adapter<AdapterMenu_music.MenuViewHolder>() {
    /**
     * Null when no sound is loaded; it is replaced on a tap and cleared on stop or completion.
     */
    var mediaPlayer: MediaPlayer? = null


    /**
     * -1 means no row is playing.
     */
    var currentlyPlayingPosition = -1 // Индекс текущего воспроизводимого элемента



    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mTitle: TextView = view.findViewById(R.id.txt_menu)
        var mImg: ImageView = view.findViewById(R.id.img_menu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_menu, parent, false)
        return MenuViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        holder.mTitle.text = lm[position].name_m
        holder.mImg.setImageResource(lm[position].id_img_m)

        // Deriving the icon from state means a recycled or rebound row always shows the right one.
        if (currentlyPlayingPosition == position) {
            holder.mImg.setImageResource(R.drawable.ic_pause)
        } else {
            holder.mImg.setImageResource(R.drawable.ic_music)
        }

        holder.itemView.setOnClickListener(View.OnClickListener {
            if(mediaPlayer != null){
                if(mediaPlayer!!.isPlaying){
                    mediaPlayer!!.stop()
                    mediaPlayer!!.release()
                    mediaPlayer = null
                    // The rebind runs on a later layout pass, after currentlyPlayingPosition is
                    // updated below, so the old row is redrawn with the music icon.
                    notifyItemChanged(currentlyPlayingPosition)
                }
            }

            // Tapping the playing row again stops it: with row 2 playing, a tap on row 2 stops the
            // player above, sets -1 and starts nothing.
            if (currentlyPlayingPosition == position ) {
                // Если этот элемент уже проигрывается, воспроизведение остановлено выше
                currentlyPlayingPosition = -1
            } else {
                // Начинаем новое воспроизведение
                    mediaPlayer = MediaPlayer.create(
                        context, context.resources.getIdentifier(
                        lm[position].name_m2, "raw", context.packageName
                    )
                    )

                // Устанавливаем слушатель окончания воспроизведения
                mediaPlayer!!.setOnCompletionListener {
                    // When the sound ends, its player is released, the row returns to the music
                    // icon and no row counts as playing.
                    it.release()
                    // Nulling the field keeps the next tap from calling isPlaying on a released
                    // player.
                    mediaPlayer = null
                    holder.mImg.setImageResource(R.drawable.ic_music)
                    currentlyPlayingPosition = -1
                    // The rebind sees -1 and draws the music icon for this row.
                    notifyItemChanged(position)
                }

                mediaPlayer!!.start()
                // The icon is set directly on this holder so it changes at once, without waiting
                // for a rebind.
                holder.mImg.setImageResource(R.drawable.ic_pause)
                currentlyPlayingPosition = position
            }

        })
    }

    override fun getItemCount() = lm.size

    /**
     * Acts only while a sound is playing, and it does not notify the adapter, so the pause icon
     * stays until the row is next bound.
     */
    fun stopPlayback(){
        if(mediaPlayer != null){
            if(mediaPlayer!!.isPlaying){
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
                currentlyPlayingPosition = -1
            }
        }
    }

}
