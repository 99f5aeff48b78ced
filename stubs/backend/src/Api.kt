// Stand-in of the app's backend (cn.mellenia.art) for tests and local runs; not the real server.
// The api/v2 endpoints: each route reads or changes BackendState and answers the `data` of the envelope.
package stubs.backend

import com.google.gson.JsonObject

class Route(val method: String, val needsToken: Boolean, val handler: (Ctx) -> Any?)

class Ctx(val req: Req, val st: BackendState, val session: Session?) {
    /** The envelope's msg on success. */
    var msg = "ok"
    val member: Member get() = session?.memberId?.let { st.members[it] } ?: refuse("请先登录", -101)
    fun p(name: String) = req.param(name)
    fun pi(name: String) = p(name)?.trim()?.toIntOrNull()
    fun page() = maxOf(1, pi("page") ?: 1)
}

object Api {
    private fun <T> List<T>.page(page: Int, size: Int) = drop((page - 1) * size).take(size)
    private fun data(st: BackendState, key: String): JsonObject = st.data.obj(key)?.deepCopy() ?: JsonObject()
    private fun authOk(flag: Int?, value: Int?) = flag == null || flag < 0 || flag == value

    fun memberJson(m: Member) = obj("id" to m.id, "kid" to m.kid, "name" to m.name, "gender" to m.gender, "thumb" to m.thumb)
    private fun goodsJson(g: JsonObject) = obj(*listOf("id", "title", "main_image", "price_fen", "price_mark_fen", "product_category",
        "product_id", "desc").map { it to g.get(it) }.toTypedArray())
    private fun subjects(st: BackendState, ids: List<Int>) = ids.map { obj("id" to it, "name" to st.subjectName(it)) }
    private fun subjectsStr(st: BackendState, ids: List<Int>) = ids.joinToString("、") { st.subjectName(it) }
    private fun teacherJson(st: BackendState, t: JsonObject, idKey: String = "id") = obj(idKey to t.int("id"), "name" to t.str("name"),
        "avatar" to t.str("avatar"), "poster" to t.str("poster"), "subjectsStr" to subjectsStr(st, t.ints("subjects")),
        "subjects" to subjects(st, t.ints("subjects")))

    private fun scourseJson(st: BackendState, s: Scourse) = obj("id" to s.id, "courseName" to s.courseName, "courseID" to s.courseID,
        "subjects" to subjects(st, s.subjects), "total" to s.total, "realTotal" to s.total, "rest" to s.rest, "countSelected" to s.countSelected,
        "countConsumed" to s.countConsumed, "countUnConsumed" to s.total - s.countConsumed, "countContinue" to 0, "countShort" to 0,
        "duration" to s.duration, "deadline" to s.deadline, "cardNotice" to s.cardNotice,
        "infos" to listOf("剩余${s.rest}节 / 共${s.total}节", "已约${s.countSelected}节，已上${s.countConsumed}节", "有效期至 ${s.deadline}"),
        "auth_online" to s.authOnline, "auth_offline" to s.authOffline)

    private fun location(st: BackendState, l: Lesson) = if (l.online) "线上教室" else st.classroomName(l.classroomId) ?: ""
    private fun courseName(st: BackendState, l: Lesson) = st.scourses.find { it.id == l.scourseId }?.courseName
        ?: st.trialCards.find { it.id == l.trialCardId }?.titleName ?: "试听课"

    private fun lessonItem(st: BackendState, l: Lesson) = obj("id" to l.id.toString(), "subjectName" to st.subjectName(l.subjectId),
        "date" to l.date.toString(), "time" to l.time, "teacherName" to st.teacher(l.teacherId)?.str("name"), "classroom" to location(st, l),
        "studentName" to st.members[l.memberId]?.name, "scourseName" to courseName(st, l), "scourseID" to (l.scourseId ?: 0).toString(),
        "statusStr" to mapOf("selected" to "待上课", "finished" to "已完成", "cancelled" to "已取消")[l.status],
        "infos" to listOf(if (l.cat == "trial") "试听课" else "一对一", location(st, l), "${l.date} ${l.time}"), "hasRecord" to (l.record != null))

    private fun waitingJson(st: BackendState, l: Lesson): Map<String, Any?> {
        val t = st.teacher(l.teacherId)
        val cancellable = java.time.LocalDateTime.of(l.date, java.time.LocalTime.parse(l.time))
            .isAfter(java.time.LocalDateTime.now().plusHours((st.cfg.int("cancelBeforeHours") ?: 2).toLong()))
        return obj("category" to l.cat, "cat" to l.cat, "catStr" to (if (l.cat == "trial") "试听课" else "一对一"), "showEnter" to true,
            "showCancel" to cancellable, "notice" to st.cfg.str("enterNotice"), "target_type" to l.cat, "target_id" to l.id,
            "title" to "${st.subjectName(l.subjectId)} · ${courseName(st, l)}", "teacher" to t?.str("name"), "teacher_id" to l.teacherId,
            "teacher_mid" to t?.int("mid"), "class_time" to l.classtime, "location" to location(st, l), "main_image" to t?.str("avatar"))
    }

    private fun orderLines(o: Order, detail: Boolean) = o.lines.mapIndexed { i, l ->
        obj("id" to o.id * 100 + i + 1, "title" to l.title, "desc" to l.desc, "main_image" to l.mainImage, "goods_id" to l.goodsId,
            "quantity" to l.quantity).apply {
            if (detail) putAll(obj("price_real_fen" to l.priceFen * l.quantity, "product_category" to l.productCategory, "goodsType" to l.goodsType))
        }
    }
    private fun orderJson(st: BackendState, o: Order, detail: Boolean): Map<String, Any?> {
        val status = mapOf("unpaid" to (0 to "待付款"), "finished" to (1 to "已完成"), "cancelled" to (-1 to "已取消"))[o.status]!!
        val first = o.lines.first()
        return obj("id" to o.id, (if (detail) "orderNo" else "order_no") to o.orderNo, "seller" to st.cfg.str("seller"), "statusStr" to status.second,
            "orderItems" to orderLines(o, detail), "title" to first.title + (if (o.lines.size > 1) " 等${o.lines.size}件" else ""),
            "desc" to first.desc, "mainImg" to first.mainImage, "priceTotalStr" to "¥${yuan(o.totalPriceFen)}", "priceRealStr" to "¥${yuan(o.realPriceFen)}",
            "realPriceFen" to o.realPriceFen, "totalPriceFen" to o.totalPriceFen, "aidMoneyFen" to o.aidMoneyFen, "couponMoneyFen" to o.couponMoneyFen,
            "orderStatus" to status.first, "orderStatusKey" to o.status, "createTime" to o.createTime).apply {
            if (detail) putAll(obj("needPay" to (o.status == "unpaid"), "address_id" to 0, "receiverName" to "", "receiverMobile" to "", "receiverAddress" to ""))
        }
    }

    private fun quoteJson(st: BackendState, q: Quote): Map<String, Any?> {
        val aidTitle = st.data.obj("promotions")?.obj("aidMoney")?.str("title") ?: "助学金"
        val aidOpts = q.aidOptions.map { obj("title" to it.str("title"), "amountStr" to "-¥${yuan(it.int("amount")!!)}", "amount" to it.int("amount")) }
        val cOpt = { c: Coupon -> obj("title" to c.title, "amountStr" to "-¥${yuan(c.faceValueFen)}", "amount" to c.faceValueFen, "coupon_id" to c.id) }
        return obj("items" to q.lines.map { l ->
            obj("goods_id" to l.goodsId, "quantity" to l.quantity, "price_fen" to l.priceFen, "price_mark_fen" to l.priceMarkFen, "title" to l.title,
                "main_image" to l.mainImage, "product_category" to l.productCategory, "product_id" to l.productId, "goodsDesc" to l.desc,
                "goodsType" to l.goodsType, "goodsNote" to "")
        }, "promotions" to obj(
            "aidMoney" to obj("title" to aidTitle, "options" to aidOpts, "selected" to aidOpts.find { it["amount"] == q.aid }),
            "coupon" to obj("title" to "优惠券", "options" to q.coupons.map(cOpt), "selected" to q.coupon?.let(cOpt))),
            "realPriceFen" to q.real, "totalPriceFen" to q.total, "needAddress" to false, "addressNotice" to "")
    }

    private fun talkPage(c: Ctx, pick: (List<Message>) -> List<Message>): Any {
        val me = c.member.id
        val a = c.pi("mid1") ?: refuse("缺少 mid1")
        val b = c.pi("mid2") ?: refuse("缺少 mid2")
        if (me != a && me != b) refuse("无权查看该会话")
        val all = c.st.conversation(a, b)
        val shown = pick(all).map { m -> c.st.messageJson(m, all.getOrNull(all.indexOf(m) - 1)) }
        all.filter { it.toMid == me }.forEach { it.read = true }
        return obj("messages" to shown)
    }
    private fun talkSize(st: BackendState) = st.cfg.int("talkPageSize") ?: 20

    private fun parseTime(st: BackendState, s: String?): Long {
        val t = s?.trim() ?: return 0
        t.toLongOrNull()?.let { return if (it < 100_000_000_000L) it * 1000 else it }
        return runCatching {
            java.time.LocalDateTime.parse(t.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        }.getOrElse { refuse("lastTime 格式不正确") }
    }

    private fun talkList(c: Ctx): Any {
        val st = c.st
        val me = c.member
        val peers = LinkedHashMap<Int, Message?>()
        st.messages.filter { it.fromMid == me.id || it.toMid == me.id }.sortedByDescending { it.id }
            .forEach { m -> peers.putIfAbsent(if (m.fromMid == me.id) m.toMid else m.fromMid, m) }
        st.lessons.filter { it.memberId == me.id && it.status == "selected" }
            .mapNotNull { st.teacher(it.teacherId)?.int("mid") }.forEach { peers.putIfAbsent(it, null) }
        val size = st.cfg.int("pageSize") ?: 10
        return obj("talks" to peers.entries.toList().page(c.page(), size).mapNotNull { (mid, last) ->
            val f = st.members[mid] ?: return@mapNotNull null
            obj("friend_name" to f.name, "friend_mid" to f.id, "friend_thumb" to f.thumb, "member_id" to me.id, "member_name" to me.name,
                "member_thumb" to me.thumb, "unread" to st.messages.count { it.fromMid == mid && it.toMid == me.id && !it.read },
                "last_msg_time" to (last?.let { st.timeStr(it.sentAt) } ?: ""), "last_msg" to (last?.let { st.preview(it) } ?: ""),
                "last_msg_sender" to (last?.fromName ?: ""))
        })
    }

    private fun lessons(c: Ctx, status: String): Any {
        val list = c.st.lessons.filter { it.memberId == c.member.id && it.status == status }.sortedBy { it.classtime }
        return obj("lessons" to (if (status == "selected") list else list.reversed()).page(c.page(), c.st.cfg.int("pageSize") ?: 10)
            .map { lessonItem(c.st, it) })
    }
    private fun orders(c: Ctx, status: String) = obj("orders" to c.st.orders.filter { it.memberId == c.member.id && it.status == status }
        .reversed().page(c.page(), c.st.cfg.int("pageSize") ?: 10).map { orderJson(c.st, it, false) })

    private fun timetable(st: BackendState, build: (java.time.LocalDate) -> List<Any>) = obj("timetable" to st.days().map { d ->
        obj("date" to d.toString(), "date_week" to "%02d-%02d %s".format(d.monthValue, d.dayOfMonth,
            listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")[d.dayOfWeek.value - 1]), "times" to build(d))
    })
    private fun matched(c: Ctx, subjects: Set<Int>?, idKey: String) = obj("teachers" to c.st.teachers().filter { t ->
        (subjects == null || t.ints("subjects").any { it in subjects }) &&
            authOk(c.pi("auth_online"), t.int("online")) && authOk(c.pi("auth_offline"), t.int("offline"))
    }.map { teacherJson(c.st, it, idKey) })

    private fun scourses(c: Ctx): Any {
        val t = c.pi("teacher_id")?.takeIf { it > 0 }?.let { c.st.teacher(it) ?: refuse("老师不存在") }
        return obj("scourses" to c.st.scourses.filter { s ->
            s.memberId == c.member.id && authOk(c.pi("auth_online"), s.authOnline) && authOk(c.pi("auth_offline"), s.authOffline) &&
                (t == null || s.subjects.any { it in t.ints("subjects") })
        }.map { scourseJson(c.st, it) })
    }

    private fun roomInfo(c: Ctx): Any {
        val l = c.st.roomLesson(c.member, c.pi("roomID"), c.p("roomCat"))
        val r = data(c.st, "room")
        val song = r.remove("bgm")?.asString ?: ""
        r.addProperty("roomID", l.id); r.addProperty("roomCat", l.cat)
        r.addProperty("bgmUrl", "${c.st.baseUrl}files/music/$song.wav"); r.addProperty("bgmLrcUrl", "${c.st.baseUrl}files/lrc/$song.lrc")
        r.addProperty("teacherMid", c.st.teacher(l.teacherId)?.int("mid")); r.addProperty("studentMid", l.memberId)
        return obj("roomInfo" to r)
    }

    private fun userSig(c: Ctx): Any {
        val l = c.st.roomLesson(c.member, c.pi("lessonID"), c.p("lessonCat"))
        val app = c.st.cfg.int("sdkAppID") ?: 0
        val expire = c.st.cfg.int("userSigExpire") ?: 86400
        val userId = c.member.id.toString()
        val mac = javax.crypto.Mac.getInstance("HmacSHA256").apply {
            init(javax.crypto.spec.SecretKeySpec((c.st.cfg.str("trtcSecret") ?: "secret").toByteArray(), "HmacSHA256"))
        }
        val sig = java.util.Base64.getEncoder().encodeToString(mac.doFinal("$app:$userId:${c.st.now() / 1000}:$expire:${l.id}".toByteArray()))
        return obj("userID" to userId, "userSIG" to sig, "sdkAppID" to app, "expire" to expire, "roomID" to l.id)
    }

    private fun lrcLine(c: Ctx): Any? {
        val b = c.req.json
        val l = c.st.roomLesson(c.member, b.int("roomID"), b.str("roomCat"))
        c.st.lrcLines += LrcLine(l.id, b.str("roomCat"), b.int("curLine"), b.str("percent")?.toDoubleOrNull(), b.str("progressTime"),
            b.str("durationTime"), b.str("memRole"), "http", c.st.now())
        val frame = b.deepCopy().apply { addProperty("type", "rtc_class"); addProperty("subtype", "lrc_line") }.toString()
        c.st.roomMembers(l).filter { it != c.member.id }.forEach { c.st.push(it, frame) }
        return null
    }

    val routes: Map<String, Route> = mapOf<String, Route>(
        // sessions (no token)
        "newSessionUserForAndroid" to Route("POST", false) { c ->
            val (s, t) = c.st.newSession(c.p("bundle"))
            obj("salt" to s.salt, "session" to s.id, "token" to t.token, "token_expire_in" to (c.st.cfg.int("tokenExpireIn") ?: 7200), "uid" to s.uid)
        },
        "getTempRandom" to Route("GET", false) { c -> obj("trd" to c.st.newTrd(), "expire_in" to (c.st.cfg.int("trdExpireIn") ?: 300)) },
        "getTokenBySecurityCheck" to Route("POST", false) { c ->
            val t = c.st.checkSecurity(c.p("session"), c.p("trd"), c.p("security"))
            obj("token" to t.token, "expire_in" to (c.st.cfg.int("tokenExpireIn") ?: 7200))
        },
        // account
        "genVerificationCode" to Route("POST", true) { c -> c.st.genSms(c.p("mobile")); c.msg = "验证码已发送"; obj("mobile" to c.p("mobile"), "expire_in" to (c.st.cfg.int("smsCodeExpireIn") ?: 300)) },
        "loginByMobileAndCode" to Route("POST", true) { c -> c.msg = "登录成功"; obj("member" to memberJson(c.st.login(c.session!!, c.p("mobile"), c.p("code")))) },
        "logout" to Route("POST", true) { c -> c.session!!.memberId = null; c.msg = "已退出登录"; null },
        "enterLoginPage" to Route("GET", true) { c -> data(c.st, "loginPage") },
        "getMemberInfo" to Route("GET", true) { c -> obj("member" to memberJson(c.member)) },
        "getAboutPageInfo" to Route("GET", true) { c -> data(c.st, "aboutPage") },
        "getMePageInfo" to Route("GET", true) { c -> data(c.st, "mePage") },
        "getSettingSectionsAndroid" to Route("GET", true) { c -> data(c.st, "settingSections") },
        "getMeSectionsOfAndroid" to Route("GET", true) { c -> data(c.st, "meSections") },
        "checkPrivacyUpdate" to Route("GET", true) { c ->
            data(c.st, "privacy").apply { addProperty("needUpdate", (c.pi("version") ?: -1) < (int("version") ?: 0)) }
        },
        "checkAndroidUpdate" to Route("GET", true) { c ->
            data(c.st, "update").apply {
                addProperty("hasUpdate", (c.pi("versionCode") ?: 0) < (int("versionCode") ?: 0))
                addProperty("apkUrl", "${c.st.baseUrl}files/apk/${str("apkFileName")}")
                addProperty("apkMd5", Media.md5Hex(c.st.apkBytes)); addProperty("apkSize", c.st.apkBytes.size)
            }
        },
        "getAndroidMarkets" to Route("GET", true) { c -> data(c.st, "markets") },
        "getDynamicConfig" to Route("GET", true) { c -> data(c.st, "dynamicConfig") },
        "androidFeedBack" to Route("POST", true) { c ->
            val fields = c.req.json.entrySet().associate { it.key to (if (it.value.isJsonPrimitive) it.value.asString else it.value.toString()) }
            if (fields.values.none { it.isNotBlank() }) refuse("请填写反馈内容")
            c.st.feedback += Feedback(c.session?.memberId, fields, c.st.now())
            c.msg = "感谢您的反馈"
            obj("id" to c.st.feedback.size)
        },
        "checkNet" to Route("GET", true) { c -> obj("time" to c.st.now()) },
        // home and catalogue
        "getHomeOfAndroid" to Route("GET", true) { c -> data(c.st, "homePage") },
        "getHomeAds" to Route("GET", true) { c -> data(c.st, "homeAds") },
        "getHomeDialogs" to Route("GET", true) { c -> data(c.st, "homeDialogs") },
        "getHomeSnackbar" to Route("GET", true) { c -> data(c.st, "homeSnackbar") },
        "getHomeActions" to Route("GET", true) { c -> data(c.st, "homeActions") },
        "getCourseDetailActions" to Route("GET", true) { c -> data(c.st, "courseDetailActions") },
        "getTrialCourseDetailActions" to Route("GET", true) { c -> data(c.st, "trialCourseDetailActions") },
        "getCourseDetailInfoAndroid" to Route("GET", true) { c -> data(c.st, "courseDetailInfo") },
        "getAppointIndexOptions" to Route("GET", true) { c -> data(c.st, "appointOptions") },
        "getMyStudyInfoAndroid" to Route("GET", true) { c -> data(c.st, "myStudyInfo") },
        "getOrderConfirmPageInfo" to Route("GET", true) { c -> data(c.st, "orderConfirmPage") },
        "getOrderPayPageInfo" to Route("GET", true) { c -> data(c.st, "orderPayPage") },
        "getStudentShowVideo" to Route("GET", true) { c -> data(c.st, "studentShowVideos") },
        "getPayMethods" to Route("GET", true) { c -> data(c.st, "payMethods") },
        "getOneToOneTalkPageInfo" to Route("GET", true) { c -> data(c.st, "talkTools") },
        "getHomeNotices" to Route("GET", true) { c ->
            val mine = c.session?.memberId?.let { id -> c.st.notices.filter { it.first == id }.map { it.second }.reversed() } ?: emptyList()
            obj("notices" to (mine + c.st.data.arr("serviceNotices")).take(3))
        },
        "getServiceNotices" to Route("GET", true) { c ->
            obj("notices" to c.st.notices.filter { it.first == c.member.id }.map { it.second }.reversed() + c.st.data.arr("serviceNotices"))
        },
        "getHomeCourseGoodsAndroid" to Route("GET", true) { c ->
            obj("goods" to c.st.data.arr("goods").filter { it.bool("home") }.map(::goodsJson), "zoneTitle" to c.st.cfg.str("homeZoneTitle"))
        },
        "getCourseGoods" to Route("GET", true) { c ->
            obj("goods" to c.st.data.arr("goods").filter { it.str("product_category") == "course" }
                .page(c.page(), maxOf(1, c.pi("limit") ?: 10)).map(::goodsJson), "zoneTitle" to c.st.cfg.str("courseZoneTitle"))
        },
        "getCourseDetail" to Route("GET", true) { c ->
            val course = c.st.data.arr("courses").find { it.int("id") == c.pi("id") } ?: refuse("课程不存在")
            val g = c.st.goods(course.int("goodsId")) ?: refuse("课程商品不存在")
            obj("course" to obj("id" to course.int("id"), "title" to course.str("title"), "priceFen" to g.int("price_fen"),
                "priceLabel" to "¥${yuan(g.int("price_fen")!!)}", "headImages" to course.get("headImages"),
                "priceMarkLabel" to "¥${yuan(g.int("price_mark_fen") ?: 0)}", "detailImages" to course.get("detailImages")))
        },
        "getDefaultTrialCourse" to Route("GET", true) { c -> obj("trialCourse" to c.st.data.obj("trialCourse")) },
        // teachers and timetables
        "getCourseTeachers" to Route("GET", true) { c ->
            val course = c.st.data.arr("courses").find { it.int("id") == c.pi("courseID") } ?: refuse("课程不存在")
            obj("teachers" to course.ints("teacherIds").mapNotNull { c.st.teacher(it) }.map { t ->
                obj("id" to t.int("id"), "name" to t.str("name"), "avatar" to t.str("avatar"), "subjectsStr" to subjectsStr(c.st, t.ints("subjects")))
            })
        },
        "getTeacherDetail" to Route("GET", true) { c -> obj("teacher" to teacherJson(c.st, c.st.teacher(c.pi("teacher_id")) ?: refuse("老师不存在"))) },
        "getMatchedTeachers" to Route("GET", true) { c ->
            matched(c, c.st.scourses.filter { it.memberId == c.member.id }.flatMap { it.subjects }.toSet(), "teacher_id")
        },
        "getScourseMatchedTeachers" to Route("GET", true) { c ->
            val s = c.st.scourses.find { it.id == c.pi("scourse_id") && it.memberId == c.member.id } ?: refuse("课程卡不存在")
            matched(c, s.subjects.toSet(), "teacher_id")
        },
        "getTeacherTimeTableFifteen2" to Route("GET", true) { c ->
            val t = c.st.teacher(c.pi("id")) ?: refuse("老师不存在")
            timetable(c.st) { d -> t.strs("workTimes").map { obj("time" to it, "free" to c.st.slotFree(t, d, it, false)) } }
        },
        "getTrialAvailableTeachers2" to Route("GET", true) { c ->
            timetable(c.st) { d ->
                c.st.cfg.strs("trialTimes").map { time ->
                    obj("time" to time, "teachers" to c.st.teachers().filter { c.st.slotFree(it, d, time, true) }.map { it.int("id") })
                }.filter { (it["teachers"] as List<*>).isNotEmpty() }
            }
        },
        "getAvailableTrialTeachersAtTime" to Route("GET", true) { c ->
            val (d, time) = c.st.parseClasstime(c.p("dateTime"))
            obj("teachers" to c.st.teachers().filter { c.st.slotFree(it, d, time, true) }.map { t ->
                obj("id" to t.int("id"), "name" to t.str("name"), "about_cover" to t.str("about_cover"), "about_video" to t.str("about_video"))
            })
        },
        // course cards, bookings, lessons
        "getScourses" to Route("GET", true, ::scourses),
        "getScoursesWithInfos" to Route("GET", true, ::scourses),
        "appointLessonByStudent" to Route("POST", true) { c -> c.st.appointByStudent(c.member, c.req.json).let { c.msg = "预约成功"; obj("lessonID" to it.id, "cat" to it.cat) } },
        "appointLessonTrial" to Route("POST", true) { c ->
            val b = c.req.json
            c.st.appointTrial(c.member, b.int("teacher_id"), b.str("classtime"), b.int("trial_course_card_id") ?: refuse("缺少试听卡"))
                .let { c.msg = "预约成功"; obj("lessonID" to it.id, "cat" to it.cat) }
        },
        "appointLessonTrialDefault" to Route("POST", true) { c ->
            c.st.appointTrial(c.member, c.req.json.int("teacher_id"), c.req.json.str("classtime"), null).let { c.msg = "预约成功"; obj("lessonID" to it.id, "cat" to it.cat) }
        },
        "cancelLessonByStudent" to Route("POST", true) { c -> c.st.cancelLesson(c.member, c.pi("id"), null); c.msg = "取消成功"; null },
        "cancelCatLesson" to Route("POST", true) { c -> c.st.cancelLesson(c.member, c.pi("lessonID"), c.p("cat")); c.msg = "取消成功"; null },
        "getWaitingClass" to Route("GET", true) { c ->
            obj("classes" to c.st.lessons.filter { it.memberId == c.member.id && it.status == "selected" }.sortedBy { it.classtime }.map { waitingJson(c.st, it) })
        },
        "getSelectLessons" to Route("GET", true) { c -> lessons(c, "selected") },
        "getFinishLessons" to Route("GET", true) { c -> lessons(c, "finished") },
        "getCancelLessons" to Route("GET", true) { c -> lessons(c, "cancelled") },
        "getLessonRecordDetail" to Route("GET", true) { c ->
            val l = c.st.lessons.find { it.id == c.pi("lesson_id") && it.memberId == c.member.id } ?: refuse("课程不存在")
            l.record ?: refuse("暂无课程记录")
        },
        "getTrialCourseCards" to Route("GET", true) { c ->
            obj("trialCourseCards" to c.st.trialCards.filter { it.memberId == c.member.id }.map { t ->
                obj("id" to t.id, "titleName" to t.titleName, "mainImg" to t.mainImg, "subjectName" to c.st.subjectName(t.subjectId),
                    "deadline" to t.deadline, "duration" to t.duration, "classroom" to t.classroom,
                    "statusStr" to mapOf("unused" to "未预约", "booked" to "已预约", "used" to "已使用")[t.status])
            })
        },
        "getLastTrialCourseCard" to Route("GET", true) { c ->
            obj("trialCourseCard" to c.st.trialCards.lastOrNull { it.memberId == c.member.id }?.let { obj("id" to it.id, "trialCourseID" to it.trialCourseID) })
        },
        // orders
        "getAvailableCoupons" to Route("GET", true) { c ->
            val today = c.st.today().toString()
            obj("coupons" to c.st.coupons.filter { it.memberId == c.member.id && !it.used && it.validUntil >= today }.map { k ->
                obj("id" to k.id, "member_id" to k.memberId, "title" to k.title, "useFor" to k.useFor, "productCat" to k.productCat,
                    "faceValueStr" to "¥${yuan(k.faceValueFen)}", "minPriceStr" to "满${yuan(k.minPriceFen)}元可用", "validTimeStr" to "有效期至 ${k.validUntil}",
                    "androidAction" to "GoAppPage", "androidDataset" to obj("androidPage" to "CourseList"))
            })
        },
        "preOrderInfo" to Route("POST", true) { c ->
            quoteJson(c.st, c.st.quote(c.member, c.req.json.get("items")?.takeIf { it.isJsonArray }?.asJsonArray, c.req.json.obj("promotions")))
        },
        "placeOrderAndGetPayParams" to Route("POST", true) { c -> c.st.placeOrder(c.member, c.req.json).let { c.st.payParams(it, it.payMethod) } },
        "getPayParams" to Route("GET", true) { c ->
            val o = c.st.orders.find { it.orderNo == c.p("orderNo") && it.memberId == c.member.id } ?: refuse("订单不存在")
            if (o.status == "cancelled") refuse("订单已取消")
            c.st.payParams(o, c.p("payMethod") ?: refuse("请选择支付方式"))
        },
        "getOrderDetail" to Route("GET", true) { c ->
            obj("order" to orderJson(c.st, c.st.orders.find { it.orderNo == c.p("orderNo") && it.memberId == c.member.id } ?: refuse("订单不存在"), true))
        },
        "cancelOrder" to Route("POST", true) { c -> c.st.cancelOrder(c.member, c.p("orderNo")); c.msg = "订单已取消"; null },
        "getUnpaidOrders" to Route("GET", true) { c -> orders(c, "unpaid") },
        "getFinishOrders" to Route("GET", true) { c -> orders(c, "finished") },
        "getCancelOrders" to Route("GET", true) { c -> orders(c, "cancelled") },
        // chat history
        "getTalkList" to Route("GET", true, ::talkList),
        "getTalkTotalUnread" to Route("GET", true) { c -> obj("total" to c.st.messages.count { it.toMid == c.member.id && !it.read }) },
        "getOneToOneTalk" to Route("GET", true) { c ->
            talkPage(c) { all -> val end = all.size - (c.page() - 1) * talkSize(c.st); all.subList(maxOf(0, end - talkSize(c.st)), maxOf(0, end)) }
        },
        "getOneToOneTalkWithSkip" to Route("GET", true) { c ->
            talkPage(c) { all -> val end = all.size - maxOf(0, c.pi("skipCount") ?: 0); all.subList(maxOf(0, end - talkSize(c.st)), maxOf(0, end)) }
        },
        "getOneToOneTalkWithLastTime" to Route("GET", true) { c -> val t = parseTime(c.st, c.p("lastTime")); talkPage(c) { all -> all.filter { it.sentAt > t } } },
        // class room
        "enterRoom" to Route("GET", true, ::roomInfo),
        "getTRTCUserSig" to Route("GET", true, ::userSig),
        "setNewLrcLine" to Route("POST", true, ::lrcLine),
    )
}
