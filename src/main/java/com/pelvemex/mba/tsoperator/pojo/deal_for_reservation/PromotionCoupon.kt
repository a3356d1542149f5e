/*
 * Promotion coupon with the same two fields as OfferCoupon.
 */
package com.pelvemex.mba.tsoperator.pojo.deal_for_reservation

data class PromotionCoupon(val description: String? = null, val couponCode: String? = null)
