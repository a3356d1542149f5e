// Stand-in for the payment SDK's UPIApplicationInfo (the SDK is not available here); only what UpiAdapter reads.
package com.phonepe.intent.sdk.api

class UPIApplicationInfo(val applicationName: String?)
