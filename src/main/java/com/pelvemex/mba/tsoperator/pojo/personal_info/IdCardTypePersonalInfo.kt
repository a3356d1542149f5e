/*
 * ID card type and number, both nullable strings, null by default.
 */
package com.pelvemex.mba.tsoperator.pojo.personal_info

data class IdCardTypePersonalInfo(val cardType: String? = null, val idCardNo: String? = null)
