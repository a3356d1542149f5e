/*
 * Declares the Retrofit endpoints, each relative to APIClient's baseUrl. Every method returns an
 * unexecuted Call, which the caller runs, for example through ApiRepo.callRetrofit. The GET
 * methods send their arguments as query parameters. updateTicketDetails sends form fields. The
 * other POSTs turn a request object into JSON with the Gson converter.
 */
package com.pelvemex.mba.tsoperator.api

import com.pelvemex.mba.tsoperator.pojo.TicketDetailsOTPModel
import com.pelvemex.mba.tsoperator.pojo.boarding.BoardingStageDetail
import com.pelvemex.mba.tsoperator.pojo.coupons_offers.OffersModel
import com.pelvemex.mba.tsoperator.pojo.deactivate_account.DeactivateAccountRequest
import com.pelvemex.mba.tsoperator.pojo.dropping_stage_data.DroppingApiResponse
import com.pelvemex.mba.tsoperator.pojo.forced_login.ValidateOTPRequest
import com.pelvemex.mba.tsoperator.pojo.login.LoginModel
import com.pelvemex.mba.tsoperator.pojo.personal_info.PersonalInfoResponse
import com.pelvemex.mba.tsoperator.pojo.ticket_details.TicketDetailsModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiInterface {

    @GET("api/offers.json")
    fun getOffers(@Query("auth_token") authToken: String, @Query("device") device: String): Call<OffersModel>

    /**
     * isOtp is sent as the text "true" or "false".
     */
    @GET("api/ticket_details.json")
    fun ticketDetails(
        @Query("pnr_number") pnr: String,
        @Query("email") email: String,
        @Query("travel_date") journeyDate: String,
        @Query("is_otp") isOtp: Boolean
    ): Call<TicketDetailsModel>

    /**
     * Gson writes ValidateOTPRequest's property names as the JSON keys, so renaming a property
     * changes the request the server receives.
     */
    @POST("api/ticket_details_otp_confirmation.json")
    fun ticketDetailOtpConfirmationApi(@Body request: ValidateOTPRequest): Call<TicketDetailsOTPModel>

    @GET("api/dropping_stages.json")
    fun getDroppingStageListApi(
        @Query("reservation_id") resId: String,
        @Query("destination_id") destinationId: String
    ): Call<DroppingApiResponse>

    /**
     * The cityId argument goes out under the name origin_id.
     */
    @GET("api/get_boarding_stages.json")
    fun getBoardingPoints(
        @Query("reservation_id") resId: String,
        @Query("origin_id") cityId: String
    ): Call<BoardingStageDetail>

    @FormUrlEncoded
    @POST("api/update_ticket.json")
    fun updateTicketDetails(
        @Field("pnr_number") pnr: String,
        @Field("phone_number") phoneNumber: String,
        @Field("boarding_stage_id") boardingStageId: String,
        @Field("country_code") countryCode: String,
        @Field("dropping_stage_id") droppingStageId: String,
        @Field("email") email: String
    ): Call<BoardingStageDetail>

    @GET("api/personal_info.json")
    fun getPersonalInfoApi(@Query("auth_token") authToken: String): Call<PersonalInfoResponse>

    /**
     * The token travels in the Authorization header here, while getOffers and getPersonalInfoApi
     * pass auth_token as a query parameter.
     */
    @POST("api/activate_deactivate_account.json")
    fun activateDeactivateAccountApi(
        @Header("Authorization") authorization: String,
        @Body request: DeactivateAccountRequest
    ): Call<LoginModel>
}
