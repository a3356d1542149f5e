/*
 * Single nullable name for a dropdown entry, null by default.
 */
package com.pelvemex.mba.tsoperator.pojo.angular_meta

data class OffersDropdown(val name: String? = null)
