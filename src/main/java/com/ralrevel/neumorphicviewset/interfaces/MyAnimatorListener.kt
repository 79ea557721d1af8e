/*
 * Gives the four single-argument Animator.AnimatorListener callbacks empty bodies, so implementers
 * override only the ones they need.
 */
package com.ralrevel.neumorphicviewset.interfaces

import android.animation.Animator

interface MyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationEnd(p0: Animator?) {
        // Empty Body
    }

    override fun onAnimationCancel(p0: Animator?) {
        // Empty Body
    }

    override fun onAnimationRepeat(p0: Animator?) {
        // Empty Body
    }

    override fun onAnimationStart(p0: Animator?) {
        // Empty Body
    }
}
