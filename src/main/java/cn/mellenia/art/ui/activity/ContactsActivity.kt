/*
 * Shows the contact screen from a fixed layout with a fixed action bar title, and turns off
 * swipe-back for it.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import cn.mellenia.art.R

class ContactsActivity : BaseActivity() {

    override val isSwipeBackEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contacts)
        setActionBarTitle("联系我们")
    }
}
