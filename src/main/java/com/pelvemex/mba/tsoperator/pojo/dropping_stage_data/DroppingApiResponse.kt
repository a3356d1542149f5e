/*
 * getDroppingStageListApi reply; droppingStages is empty when the key is missing.
 */
package com.pelvemex.mba.tsoperator.pojo.dropping_stage_data

data class DroppingApiResponse(val droppingStages: ArrayList<DroppingStageData> = ArrayList())
