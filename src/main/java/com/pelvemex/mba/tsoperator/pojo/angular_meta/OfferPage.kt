/*
 * Holds one optional image URL string, null unless supplied.
 */
package com.pelvemex.mba.tsoperator.pojo.angular_meta

data class OfferPage(val bigImageUrl: String? = null)
