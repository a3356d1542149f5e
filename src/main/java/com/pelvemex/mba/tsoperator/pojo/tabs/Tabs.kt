/*
 * Tab data; BusPagerAdapter uses title as each page's title.
 */
package com.pelvemex.mba.tsoperator.pojo.tabs

import java.io.Serializable

data class Tabs(val title: String? = null, val selectedPoint: String? = null, val icon: Int? = null) : Serializable
