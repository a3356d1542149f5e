/*
 * Dropping stage with a numeric id (0 by default) and name.
 */
package com.pelvemex.mba.tsoperator.pojo.dropping_stage_data

data class DroppingStageData(val id: Int = 0, val name: String? = null)
