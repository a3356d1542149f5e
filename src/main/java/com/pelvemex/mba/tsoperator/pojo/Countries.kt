/*
 * Country entry, all fields nullable; the dial code may lack "+".
 */
package com.pelvemex.mba.tsoperator.pojo

data class Countries(val name: String? = null, val dial_code: String? = null, val code: String? = null)
