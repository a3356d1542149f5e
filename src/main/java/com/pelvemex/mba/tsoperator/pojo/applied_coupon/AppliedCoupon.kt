/*
 * Applied coupon's code and price, both kept as nullable strings.
 */
package com.pelvemex.mba.tsoperator.pojo.applied_coupon

data class AppliedCoupon(val couponCode: String? = null, val couponPrice: String? = null)
