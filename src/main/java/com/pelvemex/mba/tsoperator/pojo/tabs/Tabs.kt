package com.pelvemex.mba.tsoperator.pojo.tabs

data class Tabs(val title: String? = null, val selectedPoint: String? = null, val icon: Int? = null)
