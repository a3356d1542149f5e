/*
 * getOffers reply; code defaults to 0, result to an empty list.
 */
package com.pelvemex.mba.tsoperator.pojo.coupons_offers

data class OffersModel(val code: Int = 0, val result: ArrayList<OfferResultModel> = ArrayList())
