/*
 * Origin, destination and time; AppData.recentSearch keeps a list.
 */
package com.pelvemex.mba.tsoperator.pojo.recent_search

data class RecentSearch(val originName: String? = null, val destName: String? = null, val searchTime: String? = null)
