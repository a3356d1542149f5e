/*
 * Key and value string pair, both nullable, null by default.
 */
package com.pelvemex.mba.tsoperator.pojo.color_legends

data class ColorLegends(val key: String? = null, val value: String? = null)
