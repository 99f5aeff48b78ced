// Stand-in of the app's backend (cn.mellenia.art) for tests and local runs; not the real server.
// The in-memory state and the rules that change it. Tests may read or change it; hold the
// state's monitor (synchronized(backend.state)) while doing so, as the server does.
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()!!

class Refused(msg: String, val code: Int = 0) : Exception(msg)
fun refuse(msg: String, code: Int = 0): Nothing = throw Refused(msg, code)

fun obj(vararg p: Pair<String, Any?>): MutableMap<String, Any?> = linkedMapOf(*p)
fun JsonObject.str(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
fun JsonObject.int(k: String): Int? = str(k)?.trim()?.toDoubleOrNull()?.toInt()
fun JsonObject.bool(k: String): Boolean = str(k).let { it == "true" || it == "1" }
fun JsonObject.obj(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.arr(k: String): List<JsonObject> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()
fun JsonObject.ints(k: String): List<Int> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt } ?: emptyList()
fun JsonObject.strs(k: String): List<String> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
fun yuan(fen: Int): String = String.format(Locale.ROOT, "%.2f", fen / 100.0)

class Session(val id: String, val salt: String, val bundle: String?, val uid: Int, var memberId: Int? = null)
class Token(val token: String, val sessionId: String, val expiresAt: Long)
class SmsCode(val code: String, val expiresAt: Long)
class Member(val id: Int, val kid: String, var name: String, var gender: Int, var thumb: String, val mobile: String)
class Scourse(val id: Int, val memberId: Int, val courseID: Int, val courseName: String, val subjects: List<Int>, val total: Int,
              val duration: Int, val deadline: String, val cardNotice: String, val authOnline: Int, val authOffline: Int,
              var countSelected: Int = 0, var countConsumed: Int = 0) {
    val rest get() = total - countSelected - countConsumed
}
class TrialCard(val id: Int, val memberId: Int, val trialCourseID: Int, val titleName: String, val mainImg: String, val subjectId: Int,
                val deadline: String, val duration: String, val classroom: String, var status: String = "unused")
class Coupon(val id: Int, val memberId: Int, val title: String, val useFor: String, val productCat: String, val faceValueFen: Int,
             val minPriceFen: Int, val validUntil: String, var used: Boolean = false)
/** cat "lesson" (course card) or "trial"; status "selected", "cancelled" or "finished". */
class Lesson(val id: Int, val memberId: Int, val cat: String, val teacherId: Int, val subjectId: Int, val date: LocalDate, val time: String,
             val online: Boolean, val classroomId: Int, val scourseId: Int?, val trialCardId: Int?, var status: String = "selected",
             var record: JsonObject? = null) {
    val classtime get() = "$date $time"
}
class OrderLine(val goodsId: Int, val title: String, val desc: String, val mainImage: String, val quantity: Int, val priceFen: Int,
                val priceMarkFen: Int, val productCategory: String, val productId: Int, val goodsType: String)
/** status "unpaid", "finished" (paid) or "cancelled". */
class Order(val id: Int, val orderNo: String, val memberId: Int, val lines: List<OrderLine>, val totalPriceFen: Int, val aidMoneyFen: Int,
            val couponId: Int?, val couponMoneyFen: Int, val realPriceFen: Int, var payMethod: String, val createTime: String,
            var status: String = "unpaid", var prepayId: String? = null)
class Message(val id: Int, val fromMid: Int, val toMid: Int, val fromName: String, val toName: String, val msgType: String,
              val msg: String, val extra: JsonObject, val sentAt: Long, var read: Boolean = false)
class StoredObject(val bytes: ByteArray, val contentType: String, val etag: String)
class StsCredential(val accessKeyId: String, val secret: String, val securityToken: String, val expiresAt: Long)
class Feedback(val memberId: Int?, val fields: Map<String, String>, val at: Long)
class LrcLine(val roomID: Int, val roomCat: String?, val curLine: Int?, val percent: Double?, val progressTime: String?,
              val durationTime: String?, val memRole: String?, val via: String, val at: Long)
class Quote(val lines: List<OrderLine>, val total: Int, val aidOptions: List<JsonObject>, val aid: Int,
            val coupons: List<Coupon>, val coupon: Coupon?) {
    val real get() = maxOf(0, total - aid - (coupon?.faceValueFen ?: 0))
}

class BackendState {
    var baseUrl = ""
    var data = JsonObject()
    val cfg get() = data.obj("config") ?: JsonObject()
    val sessions = LinkedHashMap<String, Session>()
    val tokens = LinkedHashMap<String, Token>()
    val trds = LinkedHashMap<String, Long>()
    val smsCodes = LinkedHashMap<String, SmsCode>()
    /** Every SMS code sent, kept after use: mobile -> last code. */
    val sentSms = LinkedHashMap<String, String>()
    val members = LinkedHashMap<Int, Member>()
    val scourses = mutableListOf<Scourse>()
    val trialCards = mutableListOf<TrialCard>()
    val coupons = mutableListOf<Coupon>()
    val lessons = mutableListOf<Lesson>()
    /** Taken teacher slots: "teacherId@yyyy-MM-dd HH:mm" -> lesson id. */
    val slots = LinkedHashMap<String, Int>()
    val orders = mutableListOf<Order>()
    val messages = mutableListOf<Message>()
    /** Member id -> the friend whose chat that member has open (talk_status). */
    val talking = HashMap<Int, Int>()
    /** Object storage: "bucket/key" -> object. */
    val objects = LinkedHashMap<String, StoredObject>()
    val stsCredentials = mutableListOf<StsCredential>()
    val feedback = mutableListOf<Feedback>()
    val lrcLines = mutableListOf<LrcLine>()
    val roomLogs = mutableListOf<JsonObject>()
    /** Service notices raised for a member by bookings and orders: member id -> notice JSON. */
    val notices = mutableListOf<Pair<Int, JsonObject>>()
    var apkBytes = ByteArray(0)
    /** Sends a text frame to every socket bound to a member id; set by the WebSocket hub. */
    var push: (Int, String) -> Unit = { _, _ -> }
    private val counters = HashMap<String, Int>()
    private val random = SecureRandom()

    fun next(kind: String): Int = (counters[kind] ?: 0).plus(1).also { counters[kind] = it }
    fun randomHex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    fun now() = System.currentTimeMillis()
    fun today(): LocalDate = LocalDate.now()
    fun fmt(ms: Long, pattern: String): String =
        DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()))
    fun img(name: String) = "${baseUrl}files/img/$name"

    fun load(json: String, base: String) {
        baseUrl = base
        data = JsonParser.parseString(json.replace("{base}", base)).asJsonObject
        for (t in data.arr("teachers"))
            members[t.int("mid")!!] = Member(t.int("mid")!!, "T${t.int("id")}", t.str("name")!!, t.int("gender") ?: 0, t.str("avatar")!!, t.str("mobile") ?: "")
        for (s in data.arr("students")) createMember(s.str("mobile")!!, s.str("name"), s.int("gender"))
        val u = data.obj("update")!!
        apkBytes = Media.apk(u.str("versionName") ?: "", u.int("versionCode") ?: 0)
    }

    // ---- catalogue look-ups ----
    fun teachers() = data.arr("teachers")
    fun teacher(id: Int?) = teachers().find { it.int("id") == id }
    fun teacherByMid(mid: Int?) = teachers().find { it.int("mid") == mid }
    fun subjectName(id: Int?) = data.arr("subjects").find { it.int("id") == id }?.str("name") ?: ""
    fun goods(id: Int?) = data.arr("goods").find { it.int("id") == id }
    fun classroomName(id: Int?) = data.arr("classrooms").find { it.int("id") == id }?.str("name")

    // ---- sessions, tokens, SMS login ----
    fun newSession(bundle: String?): Pair<Session, Token> {
        val s = Session(randomHex(16), randomHex(8), bundle, next("uid") + 100000)
        sessions[s.id] = s
        return s to newToken(s.id)
    }
    fun newToken(sessionId: String) = Token(randomHex(20), sessionId, now() + (cfg.int("tokenExpireIn") ?: 7200) * 1000L).also { tokens[it.token] = it }
    fun sessionFor(token: String?): Session? = tokens[token ?: ""]?.takeIf { it.expiresAt > now() }?.let { sessions[it.sessionId] }
    fun newTrd(): String = randomHex(12).also { trds[it] = now() + (cfg.int("trdExpireIn") ?: 300) * 1000L }
    fun checkSecurity(sessionId: String?, trd: String?, security: String?): Token {
        val s = sessions[sessionId ?: ""] ?: refuse("session 无效")
        val exp = trds.remove(trd ?: "") ?: refuse("trd 无效或已过期")
        if (exp < now()) refuse("trd 已过期")
        if (!Media.md5Upper(s.id + trd + s.salt).equals(security ?: "", ignoreCase = true)) refuse("安全校验失败")
        return newToken(s.id)
    }
    fun genSms(mobile: String?): String {
        if (mobile == null || !Regex("^1\\d{10}$").matches(mobile)) refuse("手机号格式不正确")
        val code = (100000 + random.nextInt(900000)).toString()
        smsCodes[mobile] = SmsCode(code, now() + (cfg.int("smsCodeExpireIn") ?: 300) * 1000L)
        sentSms[mobile] = code
        println("SMS code for $mobile: $code")
        return code
    }
    fun login(session: Session, mobile: String?, code: String?): Member {
        val sms = smsCodes[mobile ?: ""]
        if (mobile == null || sms == null || sms.code != code?.trim() || sms.expiresAt < now()) refuse("验证码错误或已过期")
        smsCodes.remove(mobile)
        val m = members.values.find { it.mobile == mobile } ?: createMember(mobile, null, null)
        session.memberId = m.id
        return m
    }

    fun createMember(mobile: String, name: String?, gender: Int?): Member {
        val id = maxOf(2000, members.keys.maxOrNull() ?: 0) + 1
        val m = Member(id, "K$id", name ?: "学员${mobile.takeLast(4)}", gender ?: 0, img("avatar_default.png"), mobile)
        members[id] = m
        val t = data.obj("newMember") ?: JsonObject()
        t.arr("scourses").forEach { grantScourse(id, it) }
        t.arr("trialCourseCards").forEach { grantTrialCard(id, it) }
        t.arr("coupons").forEach { grantCoupon(id, it) }
        for (p in t.arr("pastLessons")) {
            val sc = scourses.first { it.memberId == id }
            val l = Lesson(next("lesson"), id, "lesson", p.int("teacherId")!!, p.int("subjectId")!!, today().minusDays((p.int("daysAgo") ?: 1).toLong()),
                p.str("time")!!, true, 0, sc.id, null, "finished")
            sc.countConsumed++
            lessons += l
            p.obj("record")?.let { l.record = it.deepCopy().apply { addProperty("lesson_id", l.id); addProperty("lesson_record_id", next("record")) } }
        }
        return m
    }
    private fun validDays(t: JsonObject) = today().plusDays((t.int("validDays") ?: 365).toLong()).toString()
    fun grantScourse(memberId: Int, t: JsonObject) = Scourse(next("scourse"), memberId, t.int("courseID") ?: 0, t.str("courseName") ?: "",
        t.ints("subjects"), t.int("total") ?: 0, t.int("duration") ?: 45, validDays(t), t.str("cardNotice") ?: "",
        t.int("auth_online") ?: 1, t.int("auth_offline") ?: 0).also { scourses += it }
    fun grantTrialCard(memberId: Int, t: JsonObject) = TrialCard(next("trialCard"), memberId, t.int("trialCourseID") ?: 0, t.str("titleName") ?: "",
        t.str("mainImg") ?: "", t.int("subjectId") ?: 0, validDays(t), t.str("duration") ?: "", t.str("classroom") ?: "").also { trialCards += it }
    fun grantCoupon(memberId: Int, t: JsonObject) = Coupon(next("coupon"), memberId, t.str("title") ?: "", t.str("useFor") ?: "",
        t.str("productCat") ?: "all", t.int("faceValueFen") ?: 0, t.int("minPriceFen") ?: 0, validDays(t)).also { coupons += it }

    // ---- timetables and bookings ----
    fun days(): List<LocalDate> = (1..(cfg.int("timetableDays") ?: 15)).map { today().plusDays(it.toLong()) }
    fun slotKey(teacherId: Int, date: LocalDate, time: String) = "$teacherId@$date $time"
    fun times(t: JsonObject, trial: Boolean) = if (!trial) t.strs("workTimes") else if (t.bool("trial")) cfg.strs("trialTimes") else emptyList()
    fun slotFree(t: JsonObject, date: LocalDate, time: String, trial: Boolean) =
        date in days() && time in times(t, trial) && slotKey(t.int("id")!!, date, time) !in slots
    fun parseClasstime(s: String?): Pair<LocalDate, String> {
        val m = Regex("^(\\d{4}-\\d{2}-\\d{2})\\s+(\\d{1,2}:\\d{2})").find(s?.trim() ?: "") ?: refuse("上课时间格式不正确")
        val date = runCatching { LocalDate.parse(m.groupValues[1]) }.getOrNull() ?: refuse("上课时间格式不正确")
        return date to m.groupValues[2].padStart(5, '0')
    }

    private fun book(m: Member, cat: String, t: JsonObject?, classtime: String?, subjectId: Int, online: Boolean, classroomId: Int,
                     scourseId: Int?, cardId: Int?): Lesson {
        t ?: refuse("老师不存在")
        val (date, time) = parseClasstime(classtime)
        val tid = t.int("id")!!
        if (slotKey(tid, date, time) in slots) refuse("该时间段已被预约，请选择其他时间")
        if (!slotFree(t, date, time, cat == "trial")) refuse("该时间段不可预约")
        val l = Lesson(next("lesson"), m.id, cat, tid, subjectId, date, time, online, classroomId, scourseId, cardId)
        lessons += l
        slots[slotKey(tid, date, time)] = l.id
        notice(m.id, "lesson", "预约成功", "${subjectName(subjectId)} · ${t.str("name")} · ${l.classtime}", "MyLesson")
        return l
    }

    fun appointByStudent(m: Member, b: JsonObject): Lesson {
        val sc = scourses.find { it.id == b.int("scourse_id") && it.memberId == m.id } ?: refuse("课程卡不存在")
        if (sc.deadline < today().toString()) refuse("课程卡已过期")
        if (sc.rest <= 0) refuse("课程卡剩余课时不足")
        val subject = b.int("subject_id") ?: sc.subjects.first()
        if (subject !in sc.subjects) refuse("课程卡不包含该科目")
        val t = teacher(b.int("teacher_id")) ?: refuse("老师不存在")
        if (subject !in t.ints("subjects")) refuse("该老师不教授此科目")
        val online = b.int("online") == 1
        if (online && (sc.authOnline != 1 || t.int("online") != 1)) refuse("不支持线上上课")
        if (!online && (sc.authOffline != 1 || t.int("offline") != 1)) refuse("不支持线下上课")
        if (!online && classroomName(b.int("classroom_id")) == null) refuse("教室不存在")
        return book(m, "lesson", t, b.str("classtime"), subject, online, if (online) 0 else b.int("classroom_id")!!, sc.id, null)
            .also { sc.countSelected++ }
    }

    fun appointTrial(m: Member, teacherId: Int?, classtime: String?, cardId: Int?): Lesson {
        val card = cardId?.takeIf { it > 0 }?.let { id -> trialCards.find { it.id == id && it.memberId == m.id } ?: refuse("试听卡不存在") }
        if (card != null && card.status != "unused") refuse("试听卡已使用")
        if (card != null && card.deadline < today().toString()) refuse("试听卡已过期")
        val t = teacher(teacherId)
        val subject = card?.subjectId?.takeIf { s -> t?.ints("subjects")?.contains(s) == true } ?: t?.ints("subjects")?.firstOrNull() ?: 0
        return book(m, "trial", t, classtime, subject, true, 0, null, card?.id).also { card?.status = "booked" }
    }

    fun cancelLesson(m: Member, lessonId: Int?, cat: String?): Lesson {
        val l = lessons.find { it.id == lessonId && it.memberId == m.id } ?: refuse("课程不存在")
        if (!cat.isNullOrEmpty() && cat != l.cat) refuse("课程类型不符")
        if (l.status != "selected") refuse("该课程不可取消")
        val hours = (cfg.int("cancelBeforeHours") ?: 2).toLong()
        if (LocalDateTime.of(l.date, java.time.LocalTime.parse(l.time)).isBefore(LocalDateTime.now().plusHours(hours))) refuse("距离上课不足${hours}小时，无法取消")
        l.status = "cancelled"
        slots.remove(slotKey(l.teacherId, l.date, l.time))
        scourses.find { it.id == l.scourseId }?.let { it.countSelected-- }
        trialCards.find { it.id == l.trialCardId }?.let { it.status = "unused" }
        notice(m.id, "lesson", "课程已取消", "${subjectName(l.subjectId)} · ${l.classtime}", "MyLesson")
        return l
    }

    /** For tests: marks a booked lesson as taught, consuming its card, and attaches a lesson record. */
    fun finishLesson(lessonId: Int, record: JsonObject? = null) {
        val l = lessons.first { it.id == lessonId && it.status == "selected" }
        l.status = "finished"
        slots.remove(slotKey(l.teacherId, l.date, l.time))
        scourses.find { it.id == l.scourseId }?.let { it.countSelected--; it.countConsumed++ }
        trialCards.find { it.id == l.trialCardId }?.let { it.status = "used" }
        record?.let { l.record = it.deepCopy().apply { addProperty("lesson_id", l.id); addProperty("lesson_record_id", next("record")) } }
    }

    fun roomLesson(m: Member, lessonId: Int?, cat: String?): Lesson {
        val l = lessons.find { it.id == lessonId } ?: refuse("课堂不存在")
        if (!cat.isNullOrEmpty() && cat != l.cat) refuse("课堂类型不符")
        if (m.id != l.memberId && m.id != teacher(l.teacherId)?.int("mid")) refuse("无权进入该课堂")
        if (l.status != "selected") refuse(if (l.status == "finished") "课程已结束" else "课程已取消")
        return l
    }
    fun roomMembers(l: Lesson) = listOfNotNull(l.memberId, teacher(l.teacherId)?.int("mid"))

    // ---- orders ----
    fun quote(m: Member, items: JsonArray?, promotions: JsonObject?): Quote {
        if (items == null || items.size() == 0) refuse("请选择商品")
        val lines = items.filter { it.isJsonObject }.map { it.asJsonObject }.map { i ->
            val g = goods(i.int("goods_id")) ?: refuse("商品不存在")
            val q = i.int("quantity") ?: 1
            if (q !in 1..99) refuse("商品数量不正确")
            OrderLine(g.int("id")!!, g.str("title")!!, g.str("desc") ?: "", g.str("main_image") ?: "", q, g.int("price_fen")!!,
                g.int("price_mark_fen") ?: 0, g.str("product_category") ?: "", g.int("product_id") ?: 0, g.str("goodsType") ?: "")
        }
        val total = lines.sumOf { it.priceFen * it.quantity }
        val aidOptions = data.obj("promotions")?.obj("aidMoney")?.arr("options")?.filter { (it.int("amount") ?: 0) < total } ?: emptyList()
        val aid = if (promotions?.has("aidMoney") != true) aidOptions.firstOrNull()?.int("amount") ?: 0
        else promotions.obj("aidMoney")?.obj("selected")?.int("amount")?.let { a ->
            if (a != 0 && aidOptions.none { it.int("amount") == a }) refuse("助学金选项不可用"); a } ?: 0
        val today = today().toString()
        val usable = coupons.filter { c ->
            c.memberId == m.id && !c.used && c.validUntil >= today && total >= c.minPriceFen &&
                (c.productCat == "all" || lines.any { it.productCategory == c.productCat })
        }.sortedByDescending { it.faceValueFen }
        val coupon = if (promotions?.has("coupon") != true) usable.firstOrNull()
        else promotions.obj("coupon")?.obj("selected")?.int("coupon_id")?.let { id -> usable.find { it.id == id } ?: refuse("优惠券不可用") }
        return Quote(lines, total, aidOptions, aid, usable, coupon)
    }

    fun placeOrder(m: Member, b: JsonObject): Order {
        val q = quote(m, b.get("items")?.takeIf { it.isJsonArray }?.asJsonArray, b.obj("promotions"))
        b.int("realPriceFen")?.let { if (it != q.real) refuse("订单金额已变化，请重新确认订单") }
        val method = b.str("payMethod") ?: refuse("请选择支付方式")
        if (data.obj("payMethods")?.arr("methods")?.none { it.str("id") == method } != false) refuse("不支持的支付方式")
        q.coupon?.used = true
        val n = next("order")
        val o = Order(n, fmt(now(), "yyyyMMddHHmmss") + "%04d".format(n), m.id, q.lines, q.total, q.aid, q.coupon?.id,
            q.coupon?.faceValueFen ?: 0, q.real, method, fmt(now(), "yyyy-MM-dd HH:mm:ss"))
        orders += o
        if (o.realPriceFen == 0) markOrderPaid(o.orderNo)
        else notice(m.id, "order", "订单待支付", "${o.lines.first().title} · ¥${yuan(o.realPriceFen)}", "MyOrder")
        return o
    }

    fun payParams(o: Order, method: String): Map<String, Any?> {
        val base = obj("need_pay" to (o.status == "unpaid"), "payMethod" to method, "orderNo" to o.orderNo, "body" to "", "payParams" to null)
        if (o.status != "unpaid") return base
        o.payMethod = method
        val key = cfg.str("payKey") ?: ""
        when (method) {
            "wxPay" -> {
                val p = sortedMapOf<String, Any>("appid" to (cfg.str("wxAppId") ?: ""), "partnerid" to (cfg.str("wxPartnerId") ?: ""),
                    "prepayid" to "wx" + randomHex(14).also { o.prepayId = "wx$it" }, "package" to "Sign=WXPay",
                    "timestamp" to (now() / 1000).toInt(), "noncestr" to randomHex(16))
                p["sign"] = Media.md5Upper(p.entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=$key")
                base["payParams"] = p
            }
            "aliPay" -> {
                val biz = gson.toJson(obj("out_trade_no" to o.orderNo, "total_amount" to yuan(o.realPriceFen),
                    "subject" to o.lines.first().title, "product_code" to "QUICK_MSECURITY_PAY"))
                val p = sortedMapOf("app_id" to (cfg.str("aliAppId") ?: ""), "biz_content" to biz, "charset" to "utf-8",
                    "method" to "alipay.trade.app.pay", "sign_type" to "RSA2", "timestamp" to fmt(now(), "yyyy-MM-dd HH:mm:ss"), "version" to "1.0")
                // The sign here is a Base64 SHA-256 digest of the sorted pairs with the key
                // appended, not the SHA256withRSA private-key signature that sign_type RSA2 means
                // to Alipay, so checking it with an RSA public key fails.
                p["sign"] = java.util.Base64.getEncoder().encodeToString(
                    java.security.MessageDigest.getInstance("SHA-256").digest((p.entries.joinToString("&") { "${it.key}=${it.value}" } + key).toByteArray()))
                base["body"] = p.entries.joinToString("&") { "${it.key}=${java.net.URLEncoder.encode(it.value, "UTF-8")}" }
            }
            else -> refuse("不支持的支付方式")
        }
        return base
    }

    /** Payment never completes through the API; tests call this to settle an order and grant what it bought. */
    fun markOrderPaid(orderNo: String) {
        val o = orders.first { it.orderNo == orderNo && it.status == "unpaid" }
        o.status = "finished"
        for (line in o.lines) repeat(line.quantity) {
            goods(line.goodsId)?.obj("grant")?.let { g ->
                g.obj("scourse")?.let { grantScourse(o.memberId, it) }
                g.obj("trialCard")?.let { grantTrialCard(o.memberId, it) }
            }
        }
        notice(o.memberId, "order", "支付成功", "${o.lines.first().title} · ¥${yuan(o.realPriceFen)}", "MyOrder")
    }

    fun cancelOrder(m: Member, orderNo: String?): Order {
        val o = orders.find { it.orderNo == orderNo && it.memberId == m.id } ?: refuse("订单不存在")
        if (o.status != "unpaid") refuse("该订单不可取消")
        o.status = "cancelled"
        coupons.find { it.id == o.couponId }?.used = false
        return o
    }

    // ---- chat ----
    fun objectUrl(key: String) = if (key.startsWith("http")) key else "${baseUrl}example-talk/${key.trimStart('/')}"
    fun conversation(a: Int, b: Int) = messages.filter { (it.fromMid == a && it.toMid == b) || (it.fromMid == b && it.toMid == a) }
    fun addMessage(from: Member, to: Member, msgType: String, msg: String, extra: JsonObject) =
        Message(next("message"), from.id, to.id, from.name, to.name, msgType, msg, extra, now(), talking[to.id] == from.id).also { messages += it }
    fun timeStr(ms: Long): String {
        val d = Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate()
        return fmt(ms, if (d == today()) "HH:mm" else if (d.year == today().year) "MM-dd HH:mm" else "yyyy-MM-dd HH:mm")
    }
    fun preview(m: Message) = when (m.msgType) { "image" -> "[图片]"; "voice" -> "[语音]"; "video" -> "[视频]"; else -> m.msg }

    fun messageJson(m: Message, prev: Message?): Map<String, Any?> {
        val e = m.extra
        val durationS: Number? = e.get("durationS")?.takeIf { it.isJsonPrimitive }?.asNumber ?: e.int("duration")?.let { it / 1000.0 }
        return obj("id" to m.id, "type" to "talk", "msg_type" to m.msgType, "from_nickname" to m.fromName, "from_mid" to m.fromMid,
            "to_nickname" to m.toName, "to_mid" to m.toMid, "msg" to m.msg, "send_time" to fmt(m.sentAt, "yyyy-MM-dd HH:mm:ss"),
            "show_time" to (prev == null || m.sentAt - prev.sentAt > 300_000), "send_time_str" to timeStr(m.sentAt),
            "send_timestamp" to (m.sentAt / 1000).toInt(),
            "imgUrl" to (if (m.msgType == "image") objectUrl(m.msg) else ""),
            "voiceUrl" to (if (m.msgType == "voice") objectUrl(m.msg) else ""),
            "videoUrl" to (if (m.msgType == "video") objectUrl(m.msg) else ""),
            "videoCoverUrl" to (if (m.msgType == "video") e.str("thumb")?.takeIf { it.isNotBlank() }?.let { objectUrl(it) } ?: "" else ""),
            "durationS" to (durationS ?: 0), "unread" to (if (m.read) 0 else 1),
            "fileSize" to (e.int("fileSize") ?: e.int("size") ?: 0))
    }

    // ---- notices ----
    fun notice(memberId: Int, category: String, title: String, desc: String, page: String) {
        notices += memberId to gson.toJsonTree(obj("category" to category, "categoryName" to (if (category == "order") "订单通知" else "课程通知"),
            "categoryIcon" to img("notice_$category.png"), "timeStr" to fmt(now(), "yyyy-MM-dd HH:mm"), "title" to title, "desc" to desc,
            "contents" to listOf(obj("label" to "详情", "text" to desc)), "imgUrl" to "", "btnText" to "查看详情", "bodyClickable" to true,
            "androidPage" to page, "androidDataset" to obj())).asJsonObject
    }
}
