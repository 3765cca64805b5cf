/*
 * Rewrites constraints in a ConstraintLayout parent so that constraints naming the injected view
 * name the wrapping root instead. When the parent is any other kind of layout, nothing changes.
 * Otherwise the root gets the shared id, and then every child's layout params are edited in place.
 */
package com.valdaren.module_ui.widget.stateview

import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.valdaren.module_ui.R

fun changeChildrenConstraints(viewParent: ViewGroup, root: FrameLayout, injectViewId: Int) {
    if (viewParent is ConstraintLayout) {
        // Every rewritten constraint below points at this id, so the root is given it even when no
        // child matches.
        root.id = R.id.root_id
        val count = viewParent.childCount
        for (i in 0 until count) {
            // The cast relies on each direct child of a ConstraintLayout carrying ConstraintLayout
            // params.
            val config = viewParent.getChildAt(i).layoutParams as ConstraintLayout.LayoutParams
            // A matching circle constraint is handled alone, and that child's edge and baseline
            // anchors are then left unchanged.
            if (config.circleConstraint == injectViewId) {
                config.circleConstraint = R.id.root_id
            } else {
                // For each edge only one anchor is rewritten. For example, if leftToLeft matches,
                // a matching leftToRight on the same child is skipped.
                if (config.leftToLeft == injectViewId) {
                    config.leftToLeft = R.id.root_id
                } else if (config.leftToRight == injectViewId) {
                    config.leftToRight = R.id.root_id
                }

                if (config.rightToLeft == injectViewId) {
                    config.rightToLeft = R.id.root_id
                } else if (config.rightToRight == injectViewId) {
                    config.rightToRight = R.id.root_id
                }

                if (config.startToStart == injectViewId) {
                    config.startToStart = R.id.root_id
                } else if (config.startToEnd == injectViewId) {
                    config.startToEnd = R.id.root_id
                }

                if (config.endToStart == injectViewId) {
                    config.endToStart = R.id.root_id
                } else if (config.endToEnd == injectViewId) {
                    config.endToEnd = R.id.root_id
                }

                if (config.topToTop == injectViewId) {
                    config.topToTop = R.id.root_id
                } else if (config.topToBottom == injectViewId) {
                    config.topToBottom = R.id.root_id
                }

                if (config.bottomToTop == injectViewId) {
                    config.bottomToTop = R.id.root_id
                } else if (config.bottomToBottom == injectViewId) {
                    config.bottomToBottom = R.id.root_id
                }

                if (config.baselineToBaseline == injectViewId) {
                    config.baselineToBaseline = R.id.root_id
                }
            }


        }
    }

}
