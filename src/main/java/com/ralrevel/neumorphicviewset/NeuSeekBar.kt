package com.ralrevel.neumorphicviewset

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar of the neumorphic view set. Its progress is read and set with getProgress() and
 * setProgress(), and its changes reach an OnChangeListener that is handed this bar.
 */
class NeuSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    interface OnChangeListener {
        fun onProgressChanged(seekBar: NeuSeekBar, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: NeuSeekBar)
        fun onStopTrackingTouch(seekBar: NeuSeekBar)
    }

    fun setOnNeuCheckedChangeListener(listener: OnChangeListener) {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                listener.onProgressChanged(this@NeuSeekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener.onStartTrackingTouch(this@NeuSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener.onStopTrackingTouch(this@NeuSeekBar)
            }
        })
    }
}
