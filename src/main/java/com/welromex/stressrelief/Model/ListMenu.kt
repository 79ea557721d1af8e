/*
 * Holds one menu entry's fields: four strings and three integer ids.
 */
package com.welromex.stressrelief.Model

data class ListMenu(
    var id_m:Int, var name_m:String, var name_m2:String,
    var txt_:String, var txt_2:String,
    var id_img_m:Int, var id_mus:Int)
