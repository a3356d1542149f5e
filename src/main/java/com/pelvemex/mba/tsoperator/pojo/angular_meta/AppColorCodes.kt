/*
 * Four colour settings kept as raw strings, each null unless supplied.
 */
package com.pelvemex.mba.tsoperator.pojo.angular_meta

data class AppColorCodes(
    val navBgColor: String? = null,
    val textTitleColor: String? = null,
    val textFieldPlaceholderColor: String? = null,
    val iconsAndButtonsColor: String? = null
)
