/*
 * Base fragment that implements LoginChecker with a status counter and a SessionTimer. It offers a
 * one-shot block runner and navigates after checking the stored login flag in a lifecycle
 * coroutine.
 */
package cn.mellenia.art.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import cn.mellenia.art.action.LoginChecker
import cn.mellenia.art.action.SessionTimer
import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.util.Logger
import kotlinx.coroutines.launch

open class BaseFragment : Fragment(), LoginChecker {
    override var status = 0
    override val authState: SessionTimer = SessionTimer()

    private val classTag: String
        get() = javaClass.simpleName

    /**
     * Set only after the block returns, so a block that throws leaves it false and runOnce will
     * run that block again.
     */
    var runOnceDone = false

    fun runOnce(block: () -> Unit) {
        if (!runOnceDone) {
            block()
            runOnceDone = true
        }
    }

    open fun navigateWithLoginCheck(action: NavDirections) {
        Logger.debug("objectTest ${GlobalSettings.hashCode()}, isLogin:${GlobalSettings.isLogin}")
        lifecycleScope.launch {
            // Navigation happens only when DataStoreHelper.isLogin() returns false; exceptions
            // from navigate are logged, not rethrown.
            if (!DataStoreHelper.isLogin()) {
                try {
                    findNavController().navigate(action)
                } catch (e: Exception) {
                    Logger.logException("BaseFragment", e)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        status++
    }
}
