/*
 * Gson-mapped route row. Every field is nullable, and taxStatus is the only one callers may
 * reassign.
 */
package com.pelvemex.mba.tsoperator.pojo.available_routes

data class Result(
    val depTime: String? = null,
    val arrTime: String? = null,
    val duration: String? = null,
    val discountPercentage: String? = null,
    val fareStr: String? = null,
    val socialDistancingGuaranteed: Boolean? = null,
    val isServiceTaxApplicable: Boolean? = null,
    var taxStatus: String? = null,
    val availableSeats: Int? = null,
    val busType: String? = null,
    val number: String? = null,
    private val is_show_description: Boolean? = null,
    val description: String? = null,
    val isAllowMultiStationBlockedService: Boolean? = null,
    val multiStationAllowedTime: String? = null
) {
    /**
     * Turns the private Boolean into a plain flag: null and false both give false, so only an
     * explicit true shows the description.
     */
    fun is_show_description() = is_show_description == true
}
