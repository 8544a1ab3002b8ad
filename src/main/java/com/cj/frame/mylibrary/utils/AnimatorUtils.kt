/*
 * Builds and runs property animations on views: a looping pulse, a side-to-side rock, and a
 * sequence that moves new views onto old ones, scales them up, wobbles them, then grows a halo
 * before revealing a result layout. The private builders return unstarted AnimatorSets, and the
 * public startBoxAnimation overloads chain them with play().before(). The pulse loop shares one
 * lazily created set and a flag. buttonAnim configures and starts the set, its end listener
 * restarts it while the flag is true, and onStopButtonAnim and onStartButtonAnim flip the flag.
 */
package com.cj.frame.mylibrary.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.animation.AnimatorListenerAdapter

class AnimatorUtils{
    /**
     * Read by the pulse set's end listener; while true, each finish restarts the set, so the pulse
     * repeats until onStopButtonAnim clears it.
     */
    private var isStartButtonAnimLoop = true
    /**
     * Created on first use and kept for the instance's lifetime, so buttonAnim and the start and
     * stop calls all act on the same set.
     */
    private val mStartBtnAnimatorSet: AnimatorSet by lazy{ AnimatorSet() }

/**
 * Doubles the view's size over 888 ms while moving its translation from the view's current screen
 * coordinates to a point near the screen centre; for a 1080 px wide screen and a 300 px wide view,
 * the X target is 540 - 100 = 440.
 */
private fun  scaleAnimatorView(v: View): AnimatorSet {

        val animatorSet = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1f, 2f)
        val scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1f, 2f)
        val loc = IntArray(2)
        v.getLocationOnScreen(loc)
        animatorSet.playTogether(
                scaleXAnimator,
                scaleYAnimator,
                ObjectAnimator.ofFloat(v, "translationX", loc[0].toFloat(), (ScreenUtils.getScreenWidth())/2f-v.width/3f),
                ObjectAnimator.ofFloat(v, "translationY", loc[1].toFloat(), (ScreenUtils.getScreenHeight())/2f- v.height/2f)
        )
        animatorSet.duration = 888
        return animatorSet
    }

/**
 * Two stages: a 10 ms jump puts each newViews[i] over oldViews[i], then a 666 ms stage scales it
 * to 1.3 while sliding it back to its own place. locs[i] is taken as newViews[i]'s screen
 * position, and oldViews and locs need at least as many entries as newViews or the index lookups
 * throw.
 */
private  fun translationAnimatorView(box_new: View, oldViews: List<View>, newViews: List<View>, locs: List<IntArray>): AnimatorSet {
    val animatorSet = AnimatorSet()
    // Old positions are read once here, when the set is built, not when it starts.
    val list = ArrayList<IntArray>()
    for (view in oldViews) {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        list.add(loc)
    }
    val moveSet = AnimatorSet()
    val moveAnimators = ArrayList<Animator>()
    for (i in newViews.indices) {
        // This offset cancels the distance between the two views; an old view at (100, 500) with
        // locs (300, 200) gives translation (-200, 300).
        val translationXAnimator = ObjectAnimator.ofFloat(newViews[i], "translationX", 0f, list[i][0] - locs[i][0].toFloat())
        val translationYAnimator = ObjectAnimator.ofFloat(newViews[i], "translationY", 0f, list[i][1] - locs[i][1].toFloat())
        moveAnimators.add(translationXAnimator)
        moveAnimators.add(translationYAnimator)
    }
    moveSet.duration = 10
    // Runs after the jump, so the swap from the old views to box_new happens once the new views
    // already sit where the old ones were.
    moveSet.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            box_new.setVisibility(View.VISIBLE)
            for (view in oldViews) {
                view.visibility = View.INVISIBLE
            }
        }
    })
    moveSet.playTogether(moveAnimators)

    val scaleSet = AnimatorSet()
    val scaleAnimators = ArrayList<Animator>()
    for (i in newViews.indices) {
        val scaleXAnimator = ObjectAnimator.ofFloat(newViews[i], "scaleX", 1f, 1.3f)
        val scaleYAnimator = ObjectAnimator.ofFloat(newViews[i], "scaleY", 1f, 1.3f)
        // Starts from the same offset the jump ended on, so the slide back to 0 shows no visible
        // skip.
        val newTranslationXAnimator = ObjectAnimator.ofFloat(newViews[i], "translationX", list[i][0] - locs[i][0].toFloat(), 0f)
        val newTranslationYAnimator = ObjectAnimator.ofFloat(newViews[i], "translationY", list[i][1] - locs[i][1].toFloat(), 0f)
        scaleAnimators.add(scaleXAnimator)
        scaleAnimators.add(scaleYAnimator)
        scaleAnimators.add(newTranslationXAnimator)
        scaleAnimators.add(newTranslationYAnimator)
    }
    scaleSet.duration = 666
    scaleSet.playTogether(scaleAnimators)
    // Jump first, then scale; the returned set is not started.
    animatorSet.play(moveSet).before(scaleSet)
    return animatorSet
}



/**
 * 按钮 缩放动画
 */
fun buttonAnim(view: View): AnimatorSet {
         // Pulse from 1 to 1.1 in 400 ms and back in 480 ms, 880 ms per cycle; the shared set is
         // started here and also returned.
         val scaleX1 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f)
         val scaleY1 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f)
        scaleX1.duration = 400
        scaleX1.interpolator = AccelerateDecelerateInterpolator()
    scaleY1.duration = 400
    scaleY1.interpolator = AccelerateDecelerateInterpolator()
        val scaleX2 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.1f, 1f)
        val scaleY2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.1f, 1f)
        scaleX2.duration = 480
        scaleX2.interpolator = AccelerateDecelerateInterpolator()
    scaleY2.duration = 480
    scaleY2.interpolator = AccelerateDecelerateInterpolator()
        mStartBtnAnimatorSet.play(scaleY1).with(scaleX1)
        // The shrink pair is tied to the end of scaleX1, which runs alongside scaleY1, so
        // shrinking starts once growing is done.
        mStartBtnAnimatorSet.play(scaleY2).with(scaleX2).after(scaleX1)
        mStartBtnAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Restarting from the end callback is what makes the pulse loop; clearing the flag
            // lets the current cycle finish without a restart.
            override fun onAnimationEnd(animation: Animator) {
                if (isStartButtonAnimLoop) {
                    mStartBtnAnimatorSet.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        mStartBtnAnimatorSet.start()
        return mStartBtnAnimatorSet
}

/**
 * Restarts the pulse only if it was stopped, reusing whatever buttonAnim already put into the
 * shared set; if buttonAnim never ran, the lazily created set is empty.
 */
fun onStartButtonAnim() {
    if (!isStartButtonAnimLoop) {
        isStartButtonAnimLoop = true
        mStartBtnAnimatorSet.start()
    }
}

fun onStopButtonAnim() {
    // The flag is cleared before cancel because cancelling an AnimatorSet also delivers
    // onAnimationEnd, which would otherwise start the set again.
    isStartButtonAnimLoop = false
    mStartBtnAnimatorSet.cancel()
}

/**
 * 通用左右抖动
 */
fun rockAnim(list: List<View>) {
    // Each view gets its own animator, started one after another rather than in an AnimatorSet.
    // Each rotation swings 0, -8, 0, 8, 0 degrees in 200 ms, and repeatCount 2 gives three swings,
    // so about 700 ms including the 100 ms delay.
    val animators = ArrayList<ObjectAnimator>()
    for (view in list) {
        val rotationBoxAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, -8f, 0f, 8f, 0f)
        rotationBoxAnimator.repeatCount = 2
        rotationBoxAnimator.startDelay = 100
        rotationBoxAnimator.duration = 200
        rotationBoxAnimator.interpolator = AnticipateOvershootInterpolator()
        animators.add(rotationBoxAnimator)
    }
    for (animator in animators) {
        animator.start()
    }

}

/**
 * The sequence runs in order: translationAnimatorView (after 100 ms) moves and scales newViews,
 * then all newViews wobble together, then view_halo grows, and finally layout_result is shown.
 */
fun startBoxAnimation(box_new: View, oldViews: List<View>, newViews: List<View>, locs: List<IntArray>, view_halo: View, layout_result: View) {
    val animatorSet = AnimatorSet()
    val translateSet = translationAnimatorView(box_new, oldViews, newViews, locs)
    translateSet.startDelay = 100
    val rotateSet = AnimatorSet()
    val list = ArrayList<Animator>()
    for (i in newViews.indices) {
        val rotationBoxAnimator = ObjectAnimator.ofFloat(newViews[i], "rotation", 0f, -10f, 0f, 10f, 0f)
        // repeatCount 7 means eight passes of 110 ms, for 880 ms of wobble.
        rotationBoxAnimator.repeatCount = 7
        rotationBoxAnimator.duration = 110
        list.add(rotationBoxAnimator)
    }
    // The halo starts only when the whole rotate set ends; it grows to 15 times its size over 666
    // ms after a 123 ms delay.
    rotateSet.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view_halo.setVisibility(View.VISIBLE)
            val haloSet = AnimatorSet()
            val scaleXAnimator = ObjectAnimator.ofFloat(view_halo, "scaleX", 1f, 15f)
            val scaleYAnimator = ObjectAnimator.ofFloat(view_halo, "scaleY", 1f, 15f)
            haloSet.startDelay = 123
            haloSet.duration = 666
            haloSet.playTogether(scaleXAnimator, scaleYAnimator)
            haloSet.start()
            // Attached after start(); it still fires because the delayed set cannot end before a
            // later frame.
            haloSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The halo is removed with GONE, and the result is shown only after the halo
                    // finishes.
                    view_halo.setVisibility(View.GONE)
                    layout_result.setVisibility(View.VISIBLE)
                }
            })
        }
    })
    rotateSet.playTogether(list)
    animatorSet.play(translateSet).before(rotateSet)
    animatorSet.start()
}

/**
 * Single-view variant: the two-view translation helper moves view from oldBox and doubles it. It
 * then wobbles 0, -10, 0, 10, 0 degrees seven times (repeatCount 6, 770 ms). Finally the halo
 * grows over 500 ms after a 150 ms delay, and layout_result is shown.
 */
fun startBoxAnimation(view: View, oldBox: View, view_halo: View, layout_result: View) {
    val animatorSet = AnimatorSet()
    val translateSet = translationAnimatorView(view, oldBox)
    translateSet.startDelay = 100
    val rotationBoxAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, -10f, 0f, 10f, 0f)
    rotationBoxAnimator.repeatCount = 6
    rotationBoxAnimator.duration = 110
    rotationBoxAnimator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view_halo.setVisibility(View.VISIBLE)
            val haloSet = AnimatorSet()
            val scaleXAnimator = ObjectAnimator.ofFloat(view_halo, "scaleX", 1f, 15f)
            val scaleYAnimator = ObjectAnimator.ofFloat(view_halo, "scaleY", 1f, 15f)
            haloSet.startDelay = 150
            haloSet.duration = 500
            haloSet.playTogether(scaleXAnimator, scaleYAnimator)
            haloSet.start()
            haloSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view_halo.setVisibility(View.GONE)
                    layout_result.setVisibility(View.VISIBLE)
                }
            })
        }
    })
    animatorSet.play(translateSet).before(rotationBoxAnimator)
    animatorSet.start()
}

/**
 * newBox is hidden at once, jumped in 10 ms to oldBox's screen coordinates used as translation
 * values, then swapped in for oldBox. Those coordinates line up with oldBox only when newBox's
 * layout origin is the screen origin.
 */
private fun translationAnimatorView(newBox: View, oldBox: View): AnimatorSet {
    val animatorSet = AnimatorSet()
    newBox.setVisibility(View.INVISIBLE)
    val loc = IntArray(2)
    oldBox.getLocationOnScreen(loc)
    val moveSet = AnimatorSet()
    val translationXAnimator = ObjectAnimator.ofFloat(newBox, "translationX", 1f, loc[0].toFloat())
    val translationYAnimator = ObjectAnimator.ofFloat(newBox, "translationY", 1f, loc[1].toFloat())
    moveSet.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            newBox.setVisibility(View.VISIBLE)
            oldBox.setVisibility(View.INVISIBLE)
        }
    })
    moveSet.duration = 10
    moveSet.playTogether(translationXAnimator, translationYAnimator)

    val scaleSet = AnimatorSet()
    val scaleXAnimator = ObjectAnimator.ofFloat(newBox, "scaleX", 1f, 2f)
    val scaleYAnimator = ObjectAnimator.ofFloat(newBox, "scaleY", 1f, 2f)
    // The target uses oldBox's size, not newBox's: with a 1080 x 1920 screen and a 300 x 200
    // oldBox, it ends at (440, 860).
    val newTranslationXAnimator = ObjectAnimator.ofFloat(newBox, "translationX", loc[0].toFloat(), (ScreenUtils.getScreenWidth())/2f-oldBox.width/3f)
    val newTranslationYAnimator = ObjectAnimator.ofFloat(newBox, "translationY", loc[1].toFloat(), (ScreenUtils.getScreenHeight())/2f- oldBox.height/2f)
    scaleSet.duration = 666
    scaleSet.playTogether(scaleXAnimator, scaleYAnimator, newTranslationXAnimator, newTranslationYAnimator)
    animatorSet.play(moveSet).before(scaleSet)
    return animatorSet
}

}
