package cn.mellenia.art.adapter2

import cn.mellenia.art.module.AnimationModule
import cn.mellenia.art.module.DraggableModule
import cn.mellenia.art.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter

interface AdapterModuleFactory {

    fun createAnimationModule(baseQuickAdapter: BaseQuickAdapter<*,*>): AnimationModule{
        return AnimationModule(baseQuickAdapter)
    }

    fun createDraggableModule(baseQuickAdapter: BaseQuickAdapter<*,*>): DraggableModule{
        return DraggableModule(baseQuickAdapter)
    }

    fun createLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*,*>): LoadMoreModule{
        return LoadMoreModule(baseQuickAdapter)
    }
}
