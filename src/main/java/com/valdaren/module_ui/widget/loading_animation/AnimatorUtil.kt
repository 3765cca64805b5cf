/*
 * Null-tolerant helpers for animators and drawables. Starting skips an animator that has already
 * started, and stopping ends only one that is running. The vararg forms apply the call to each
 * drawable in turn.
 */
package com.valdaren.module_ui.widget.loading_animation

import android.animation.Animator
import android.animation.ValueAnimator

fun Animator?.start() {
    this?.let {
        if (!it.isStarted) {
            it.start()
        }
    }
}

fun Animator?.stop() {
    this?.let {
        if (it.isRunning) {
            it.end()
        }
    }
}

fun start(vararg drawables: BaseDrawable) {
    drawables.forEach {
        it.start()
    }
}

fun stop(vararg drawables: BaseDrawable) {
    drawables.forEach {
        it.stop()
    }
}

/**
 * Returns true as soon as one drawable is running, and false when none are running or the list is
 * empty.
 */
fun isRunning(vararg drawables: BaseDrawable): Boolean {
    drawables.forEach {
        if (it.isRunning) {
            return true
        }
    }
    return false
}

/**
 * A null animator counts as neither running nor started.
 */
fun ValueAnimator?.isRunning(): Boolean {
    return this?.isRunning ?: false
}

fun ValueAnimator?.isStarted(): Boolean {
    return this?.isStarted ?: false
}
