/*
 * A question and its Float rating, null when absent.
 */
package com.pelvemex.mba.tsoperator.pojo.rate_service

data class RateService(val question: String? = null, val rating: Float? = null)
