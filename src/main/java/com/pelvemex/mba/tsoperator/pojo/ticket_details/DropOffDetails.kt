package com.pelvemex.mba.tsoperator.pojo.ticket_details

// A JSON number, so Gson gives a Double (e.g. 1234.0)
data class DropOffDetails(val stageId: Any? = null)
