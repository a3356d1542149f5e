/*
 * Holds just a city name, as a nullable string.
 */
package com.pelvemex.mba.tsoperator.pojo.destination_pair

data class CityModel(val name: String? = null)
