/*
 * Exposes a BaseQuickAdapter's header layout as a bound, mutable Kotlin property reference whose
 * receiver is the adapter. Reads go through the public headerLayout getter, while writes set the
 * private mHeaderLayout field by reflection.
 */
package cn.mellenia.art.adapter2

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

class HeaderLayoutProperty(adapter: BaseQuickAdapter<*, *>) : MutablePropertyReference0(adapter) {
    override fun get(): Any? {
        return (receiver as BaseQuickAdapter<*, *>).headerLayout
    }

    override val name: String
        get() = "mHeaderLayout"


    override fun getOwner(): kotlin.reflect.KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BaseQuickAdapter::class.java)
    }

    override fun getSignature(): String {
        return "getMHeaderLayout()Landroid/widget/LinearLayout;"
    }

    override fun set(value: Any?) {
        // The cast runs before the field is touched, so a value that is neither a LinearLayout nor
        // null throws ClassCastException and leaves the field unchanged.
        BaseQuickAdapter::class.java.getDeclaredField("mHeaderLayout").apply { isAccessible = true }.set(receiver, value as LinearLayout?)
    }
}
