/*
 * Default factory methods that each build one BaseQuickAdapter module (up-fetch, draggable or
 * load-more) bound to the adapter passed in, so an implementer overrides only the modules it wants
 * to customize.
 */
package cn.mellenia.art.adapter2

import com.chad.library.adapter.base.module.BaseUpFetchModule
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter

interface AdapterModuleFactory {

    fun createAnimationModule(baseQuickAdapter: BaseQuickAdapter<*,*>): BaseUpFetchModule{
        return BaseUpFetchModule(baseQuickAdapter)
    }

    fun createDraggableModule(baseQuickAdapter: BaseQuickAdapter<*,*>): BaseDraggableModule{
        return BaseDraggableModule(baseQuickAdapter)
    }

    fun createLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*,*>): BaseLoadMoreModule{
        return BaseLoadMoreModule(baseQuickAdapter)
    }
}
