/*
 * Builds the app's about and rate dialogs for an activity, chosen by id; any other id yields null.
 * The about dialog only dismisses itself. Every rate button dismisses the dialog and finishes the
 * activity; the positive one first tries to open the app's store address, and the negative one
 * records the refusal in MainActivity.nev and the preferences. prefs is lateinit, so it must be
 * assigned before the negative button is pressed.
 */
package com.welromex.stressrelief.Model

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.welromex.stressrelief.MainActivity
import com.welromex.stressrelief.R

class DialogScreen {

    companion object{
        const val IDD_ABOUT = 1
        const val IDD_RATE = 2
    }
    lateinit var prefs: SharedPreferences
    val APP_PREFERENCES_NEVER = "count_nev"

    fun getDialog(activity: Activity, dialogId: Int): AlertDialog? {
        val builder = AlertDialog.Builder(activity)
        var dialog: AlertDialog? = null
        when (dialogId) {
            IDD_ABOUT -> {
                builder.setTitle(R.string.dialog_about_title)
                builder.setMessage(R.string.dialog_about_message)
                builder.setCancelable(true)
                builder.setPositiveButton(
                    R.string.dialog_rate_ok
                ) { dialog, id -> dialog.dismiss() }
                dialog = builder.create()
            }
            IDD_RATE -> {
                builder.setTitle(R.string.dialog_rate_title)
                builder.setMessage(R.string.dialog_rate_message)
                builder.setCancelable(true)
                builder.setPositiveButton(
                    R.string.dialog_rate_ok
                ) { dialog, id ->
                    try {
                        val url = activity.resources.getString(R.string.url_app)
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url)
                        activity.startActivity(i)
                    } catch (e: Exception) {
                    }

                    dialog.dismiss()
                    activity.finish()
                }
                builder.setNeutralButton(
                    R.string.dialog_rate_cancel
                ) { dialog, id ->
                    dialog.dismiss()
                    activity.finish()
                }
                builder.setNegativeButton(
                    R.string.dialog_rate_no
                ) { dialog, id ->
                    MainActivity.nev = 1
                    val editor = prefs.edit()
                    editor.putInt(APP_PREFERENCES_NEVER, MainActivity.nev)
                    editor.apply()
                    dialog.dismiss()
                    activity.finish()
                }

                dialog = builder.create()
            }
        }

        return dialog
    }
}
