/*
 * Offer coupon's description and code, both nullable strings, null by default.
 */
package com.pelvemex.mba.tsoperator.pojo.deal_for_reservation

data class OfferCoupon(val description: String? = null, val couponCode: String? = null)
