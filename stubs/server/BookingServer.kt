// Stands in for the operator's booking backend: serves the app's eight API calls from seed.json, kept in memory.
package bookingstub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import kotlin.random.Random

// Seed records; every constructor parameter has a default so Gson runs the no-arg constructor.
class Customer(val authenticationToken: String = "", var firstName: String = "", var lastName: String = "",
    var email: String = "", var mobileNumber: String = "", var profilePic: String = "", var status: String = "1")
class Passenger(val title: String = "", val name: String = "", val seatNumber: String = "", val isCancelled: Boolean = false)
// mobile is "<country code>-<number>"; email and mobile are the ticket's contact, shown for every passenger.
class Ticket(val ticketNumber: String = "", var email: String = "", var mobile: String = "", val journeyDate: String = "",
    val ticketStatus: String = "", val originId: Int = 0, val destinationId: Int = 0, val reservationId: Int = 0,
    var boardingStageId: Int = 0, var dropOffStageId: Int = 0, val passengers: List<Passenger> = emptyList())
class Stage(val id: Int = 0, val name: String = "", val time: String = "")
class Reservation(val id: Int = 0, val originId: Int = 0, val destinationId: Int = 0,
    val boardingStages: List<Stage> = emptyList(), val droppingStages: List<Stage> = emptyList())
class Offer(val couponType: String = "", val couponCode: String? = null, val title: String = "", val description: String = "",
    val validTill: String? = null, val signedInOnly: Boolean = false)
class Seed(val customers: List<Customer> = emptyList(), val tickets: List<Ticket> = emptyList(),
    val reservations: List<Reservation> = emptyList(), val offers: List<Offer> = emptyList())

class BookingServer(seed: File) {
    private val gson = Gson()
    private val data = gson.fromJson(seed.readText(), Seed::class.java)
    private val otps = HashMap<String, Pair<String, String>>() // ticket number -> (key, OTP)
    private var server: HttpServer? = null

    fun start(port: Int): Int {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { handle(it) } // default executor: one thread, so the data needs no locking
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        // Outcomes travel in the body's code/message with HTTP 200, as the app reads them from the parsed body.
        val (status, answer) = try {
            val p = params(ex)
            when (ex.requestURI.path) {
                "/api/offers.json" -> 200 to offers(p)
                "/api/ticket_details.json" -> 200 to ticketDetails(p)
                "/api/ticket_details_otp_confirmation.json" -> 200 to confirmOtp(p)
                "/api/dropping_stages.json" -> 200 to droppingStages(p)
                "/api/get_boarding_stages.json" -> 200 to boardingStages(p)
                "/api/update_ticket.json" -> 200 to updateTicket(p)
                "/api/personal_info.json" -> 200 to personalInfo(p)
                "/api/activate_deactivate_account.json" -> 200 to setAccountStatus(p)
                else -> 404 to mapOf("code" to 404, "message" to "Not found")
            }
        } catch (e: Exception) {
            400 to mapOf("code" to 400, "message" to (e.message ?: "Bad request"))
        }
        val bytes = gson.toJson(answer).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    // Query parameters plus the body's form fields or JSON fields, all as strings.
    private fun params(ex: HttpExchange): Map<String, String> {
        val p = HashMap(form(ex.requestURI.rawQuery))
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (body.trimStart().startsWith("{")) gson.fromJson(body, JsonObject::class.java).entrySet()
            .forEach { (k, v) -> if (v.isJsonPrimitive) p[k] = v.asString }
        else p.putAll(form(body))
        return p
    }

    private fun form(s: String?) = s.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
    }

    private fun customer(token: String?) = data.customers.firstOrNull { it.authenticationToken == token }

    private fun reservation(id: String?) = data.reservations.firstOrNull { it.id.toString() == id }

    private fun ticket(pnr: String?, contact: String?, date: String?) = data.tickets.firstOrNull {
        it.ticketNumber.equals(pnr, true) && it.journeyDate == date &&
            (it.email.equals(contact, true) || it.mobile.substringAfter("-") == contact)
    }

    private fun ticketJson(t: Ticket) = mapOf(
        "ticketNumber" to t.ticketNumber, "ticketStatus" to t.ticketStatus, "originId" to t.originId,
        "reservationId" to t.reservationId, "destinationId" to t.destinationId,
        "boardingDetails" to mapOf("address" to
            reservation(t.reservationId.toString())?.boardingStages?.firstOrNull { it.id == t.boardingStageId }?.name),
        "dropOffDetails" to mapOf("stageId" to t.dropOffStageId),
        "passengerDetails" to t.passengers.map {
            mapOf("title" to it.title, "name" to it.name, "seatNumber" to it.seatNumber,
                "ticketStatus" to (if (it.isCancelled) "Cancelled" else t.ticketStatus), "isCancelled" to it.isCancelled,
                "mobile" to t.mobile, "email" to t.email)
        })

    // Customer-only offers (e.g. refer & earn) need an active account's token; the rest are public.
    private fun offers(p: Map<String, String>): Map<String, Any?> {
        val signedIn = customer(p["auth_token"])?.status == "1"
        return mapOf("code" to 200, "result" to data.offers.filter { signedIn || !it.signedInOnly }.map {
            mapOf("couponType" to it.couponType, "couponCode" to it.couponCode, "title" to it.title,
                "description" to it.description, "validTill" to it.validTill)
        })
    }

    private fun ticketDetails(p: Map<String, String>): Map<String, Any?> {
        val t = ticket(p["pnr_number"], p["email"], p["travel_date"])
            ?: return mapOf("message" to "No ticket found for this PNR, email and journey date")
        if (p["is_otp"] != "true") return ticketJson(t)
        val key = UUID.randomUUID().toString()
        val otp = "%06d".format(Random.nextInt(1_000_000))
        otps[t.ticketNumber] = key to otp
        println("OTP for ticket ${t.ticketNumber} (${t.email}, ${t.mobile}): $otp") // stands in for the SMS/e-mail
        return mapOf("key" to key, "message" to "OTP sent to your registered email and mobile number")
    }

    private fun confirmOtp(p: Map<String, String>): Map<String, Any?> {
        val t = ticket(p["ticket_number"], p["email_or_phone_number"], p["journey_date"])
        if (t == null || otps[t.ticketNumber] != (p["key"] to p["otp"])) return mapOf("code" to 400, "message" to "Invalid OTP")
        otps.remove(t.ticketNumber)
        return mapOf("code" to 200, "message" to "OTP verified", "result" to ticketJson(t))
    }

    // Row 0 is a header; the stage rows follow in the reservation's own order, not sorted by time.
    private fun boardingStages(p: Map<String, String>): Map<String, Any?> {
        val r = reservation(p["reservation_id"])?.takeIf { p["origin_id"].isNullOrEmpty() || it.originId.toString() == p["origin_id"] }
            ?: return mapOf("message" to "No boarding stages found", "boardingListData" to emptyList<Any>())
        val rows = r.boardingStages.map { listOf<Any>(it.name, it.id, it.time) }
        return mapOf("boardingListData" to listOf<List<Any>>(listOf("Stage_name", "Stage_id", "Time")) + rows)
    }

    private fun droppingStages(p: Map<String, String>): Map<String, Any?> {
        val r = reservation(p["reservation_id"])?.takeIf { it.destinationId.toString() == p["destination_id"] }
        return mapOf("droppingStages" to r?.droppingStages.orEmpty().map { mapOf("id" to it.id, "name" to it.name) })
    }

    private fun updateTicket(p: Map<String, String>): Map<String, Any?> {
        val t = data.tickets.firstOrNull { it.ticketNumber.equals(p["pnr_number"], true) }
        val r = t?.let { reservation(it.reservationId.toString()) }
        val stage = r?.boardingStages?.firstOrNull { it.id.toString() == p["boarding_stage_id"] }
        if (t == null || stage == null) return mapOf("message" to "Invalid ticket or stage", "boardingListData" to emptyList<Any>())
        t.mobile = "${p["country_code"].orEmpty().removePrefix("+")}-${p["phone_number"].orEmpty()}"
        t.boardingStageId = stage.id
        // The app may send the drop-off stage id as read from the ticket, e.g. "5202.0".
        r.droppingStages.firstOrNull { it.id.toString() == p["dropping_stage_id"]?.substringBefore(".") }?.let { t.dropOffStageId = it.id }
        p["email"]?.takeIf { it.isNotBlank() }?.let { t.email = it }
        return mapOf("message" to "Updated Successfully", "boardingListData" to emptyList<Any>())
    }

    private fun personalInfo(p: Map<String, String>): Map<String, Any?> {
        val c = customer(p["auth_token"])?.takeIf { it.status != "2" }
            ?: return mapOf("code" to 401, "message" to "Invalid or deactivated account")
        return mapOf("code" to 200, "message" to "Success", "name" to c.firstName, "lastName" to c.lastName,
            "email" to c.email, "mobileNumber" to c.mobileNumber, "profilePic" to c.profilePic)
    }

    // The Authorization header is sent empty by the app; the body's token identifies the account.
    private fun setAccountStatus(p: Map<String, String>): Map<String, Any?> {
        val c = customer(p["authTtoken"]) ?: return mapOf("code" to 401, "message" to "Invalid token")
        val status = p["status"] ?: ""
        if (status != "1" && status != "2") return mapOf("code" to 400, "message" to "Invalid status")
        c.status = status
        return mapOf("code" to 200, "message" to (if (status == "2") "Account deactivated" else "Account activated"),
            "body" to mapOf("customer" to mapOf("authenticationToken" to c.authenticationToken, "firstName" to c.firstName,
                "lastName" to c.lastName, "mobileNumber" to c.mobileNumber, "email" to c.email)))
    }
}

// Arguments: [port] [seed path]; port defaults to system property or env PORT, else 8089.
fun main(args: Array<String>) {
    val port = (args.getOrNull(0) ?: System.getProperty("PORT") ?: System.getenv("PORT"))?.toInt() ?: 8089
    val server = BookingServer(File(args.getOrNull(1) ?: "stubs/server/seed.json"))
    println("Booking stub listening on http://localhost:${server.start(port)}/")
    Thread.currentThread().join()
}
