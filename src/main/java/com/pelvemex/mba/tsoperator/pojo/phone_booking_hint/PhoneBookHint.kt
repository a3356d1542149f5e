/*
 * Hint text, banner and colour, all nullable strings by default.
 */
package com.pelvemex.mba.tsoperator.pojo.phone_booking_hint

data class PhoneBookHint(val pbhText: String? = null, val pbhBanner: String? = null, val pbhColor: String? = null)
