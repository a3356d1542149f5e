package com.pelvemex.mba.tsoperator.pojo.boarding

// Row 0 of boardingListData is the header ["Stage_name","Stage_id","Time"]; Gson reads ids as Double
data class BoardingStageDetail(val message: String? = null, val boardingListData: List<List<Any>> = emptyList())
