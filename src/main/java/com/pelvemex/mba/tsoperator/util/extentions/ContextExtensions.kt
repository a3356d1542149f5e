/*
 * Short toasts and a connectivity check; isNetworkAvailable is true only when an active network
 * exists and reports connected, so having no active network counts as offline.
 */
package com.pelvemex.mba.tsoperator.util.extentions

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast

fun Context.toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

@JvmName("toastContext")
fun toast(context: Context, msg: String) = context.toast(msg)

fun isNetworkAvailable(context: Context) =
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

fun noNetworkToast(context: Context) = toast(context, "No internet connection")
