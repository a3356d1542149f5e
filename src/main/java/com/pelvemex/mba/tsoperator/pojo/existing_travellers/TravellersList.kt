/*
 * Traveller entry; isSelected is the only mutable field, null until set.
 */
package com.pelvemex.mba.tsoperator.pojo.existing_travellers

data class TravellersList(
    val email: String? = null,
    val title: String? = null,
    val name: String? = null,
    var isSelected: Boolean? = null
)
