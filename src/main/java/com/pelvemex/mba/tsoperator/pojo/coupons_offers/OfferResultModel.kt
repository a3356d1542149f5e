/*
 * Offer from api/offers.json; validTill stays a string, nothing here parses it.
 */
package com.pelvemex.mba.tsoperator.pojo.coupons_offers

data class OfferResultModel(
    val couponType: String? = null,
    val couponCode: String? = null,
    val title: String? = null,
    val description: String? = null,
    val validTill: String? = null
)
