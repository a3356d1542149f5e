/*
 * Visibility shorthands; the JvmName forms avoid a JVM signature clash with the extensions of the
 * same name.
 */
package com.pelvemex.mba.tsoperator.util.extentions

import android.view.View

fun View.visible() { visibility = View.VISIBLE }

fun View.gone() { visibility = View.GONE }

fun View.invisible() { visibility = View.INVISIBLE }

@JvmName("visibleView")
fun visible(view: View) = view.visible()

@JvmName("goneView")
fun gone(view: View) = view.gone()
