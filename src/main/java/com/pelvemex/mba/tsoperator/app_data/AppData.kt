/*
 * A single process-wide mutable holder. Each field starts at a default (false, null, "INR" or an
 * empty list), and any code may read or overwrite it. Nothing is saved here, so every value
 * returns to its default when the process restarts.
 */
package com.pelvemex.mba.tsoperator.app_data

import com.pelvemex.mba.tsoperator.pojo.recent_search.RecentSearch

// App-wide settings and session state, filled from the operator's configuration
object AppData {
    var otpBasedAuthenticationToModifyTicket = false
    var showCountriesIsdCodesSelection = false
    var mobileNavigationLogoURL: String? = null
    var bigLogo: String? = null
    var isRemoveCancelOptionFromPublicSide = false
    var hidePostPone = false
    var trackingo_url: String? = null
    var isPromotionalWallet = false
    var isWalletBooking = false
    var isAllowSmartMiles = false
    var isGeneralLogin = false
    var androidUrl: String? = null
    var operatorName: String? = null
    var recentSearch = ArrayList<RecentSearch>()
    var loginType: String? = null
    var currencyType = "INR"
    var subDomainName: String? = null
    var chargesInclusive = false
    var nextDate: String? = null
    var selectFirstOption = false
    var departureDate: String? = null
}
