/*
 * Holds a slide's mutable title, description and integer image value.
 */
package com.welromex.intro

data class SliderData(var slideTitle:String,var slideDescription:String,var slideImage:Int) {
}
