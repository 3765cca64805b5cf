/*
 * Shorthand helpers for views and fragments that inflate a layout, resolve a colour and build
 * RecyclerView layout managers.
 */
package com.valdaren.module_core.common.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

fun View.inflate(@LayoutRes layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layoutRes, root, attachToRoot)

/**
 * Inflates with no parent, so the root's XML layout params are not applied.
 */
fun Fragment.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(requireContext()).inflate(layoutRes, null, false)

fun findColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/**
 * Uses the fragment's context, which is null while the fragment is not attached.
 */
fun Fragment.verticalLinearLayoutManager(): RecyclerView.LayoutManager =
    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

fun Fragment.horizontalLinearLayoutManager(): RecyclerView.LayoutManager =
    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

/**
 * A vertical grid with spanCount columns.
 */
fun Fragment.gridLayoutManager(spanCount: Int): RecyclerView.LayoutManager = GridLayoutManager(context, spanCount)

/**
 * In a horizontal staggered grid, spanCount is the number of rows.
 */
fun Fragment.horizontalStaggeredManager(spanCount: Int): RecyclerView.LayoutManager =
    StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL)

/**
 * In a vertical staggered grid, spanCount is the number of columns.
 */
fun Fragment.verticalStaggeredManager(spanCount: Int): RecyclerView.LayoutManager =
    StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
