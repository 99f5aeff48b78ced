/*
 * Forwards a tap on a menu row to handleAction with that item's androidAction and androidDataset.
 */
package cn.mellenia.art.adapter

import android.view.View
import cn.mellenia.art.action.MineSessionItem
import cn.mellenia.art.action.handleAction

class MineItemClickListener(val item: MineSessionItem): View.OnClickListener {
    override fun onClick(v: View) {
        handleAction(v.context, this.item.androidAction, this.item.androidDataset)
    }
}
