/*
 * A view that draws one second hand, turning 6 degrees per tick for a single full turn. startClock
 * starts a Timer that posts updateClock to the UI thread once a second. updateClock advances the
 * angle, and after 60 ticks it stops the timer and clears isClockRunning. resetClock only resets
 * the angle, and onDetachedFromWindow stops a running timer.
 */
package com.welromex.stressrelief

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.util.Timer
import java.util.TimerTask

class CustomAnalogClock(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var secondsAngle = 0f
    /**
     * Prevents a second Timer from starting; it is cleared when the turn ends and when the view is
     * detached.
     */
    private var isClockRunning = false
    private lateinit var timer: Timer

    init {
        paint.strokeWidth = 10f
        paint.strokeCap = Paint.Cap.ROUND

        isClockRunning = false // Инициализация переменной isClockRunning
    }

    fun startClock() {
        if (!isClockRunning) {
            timer = Timer()
            timer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // The task runs on the Timer's thread, so the angle change and redraw are
                    // posted to the view's thread.
                    post { updateClock() }
                }
            }, 0, 1000)
            isClockRunning = true
        }
    }

    fun resetClock() {
        secondsAngle = 0f
        invalidate()
    }

    private fun updateClock() {
        secondsAngle += 6f
        // With a delay of 0, the first tick at once gives 6 degrees. Whole multiples of 6 add up
        // exactly in float, so after 60 ticks the angle equals 360 and the test matches.
        if (secondsAngle == 360f) {
            secondsAngle = 0f
            timer.cancel()
            isClockRunning = false
        }
        invalidate()
    }

    // Posts to a view that has left its window never run, so the timer is stopped here.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isClockRunning) {
            timer.cancel()
            isClockRunning = false
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerX = width / 2.0f
        val centerY = height / 2.0f
        // Uses integer halving before scaling, so a 300 by 500 view gives 150 * 0.8 = 120 and a
        // hand of 96.
        val radius = (Math.min(width, height) / 2 * 0.8).toFloat()

        val secondsHandLength = radius * 0.8f
        // The y coordinate subtracts the cosine, so 0 degrees points straight up and 90 points
        // right.
        canvas.drawLine(
            centerX,
            centerY,
            centerX + secondsHandLength * Math.sin(Math.toRadians(secondsAngle.toDouble())).toFloat(),
            centerY - secondsHandLength * Math.cos(Math.toRadians(secondsAngle.toDouble())).toFloat(),
            paint
        )
    }

}
