/*
 * Serializable so BusPagerAdapter can pass lists of it through fragment arguments.
 */
package com.pelvemex.mba.tsoperator.pojo.amenities

import java.io.Serializable

data class AmenitiesResultData(
    val className: String? = null,
    val amenities: List<String> = emptyList(),
    val otherAmenities: List<String> = emptyList()
) : Serializable
