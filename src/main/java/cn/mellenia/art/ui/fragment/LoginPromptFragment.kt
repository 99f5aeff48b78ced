package cn.mellenia.art.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import cn.mellenia.art.databinding.FragmentLoginPromptBinding
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.activity.LoginActivity
import cn.mellenia.art.util.Logger
import kotlinx.coroutines.launch

/**
 * A simple [Fragment] subclass.
 * Use the [LoginPromptFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class LoginPromptFragment : Fragment() {
    /**
     * Both stay null when there are no arguments or when the keys are missing.
     */
    private var firstParam: String? = null
    private var secondParam: String? = null
    private lateinit var binding: FragmentLoginPromptBinding

    /**
     * notLoginBlock runs only when the user is not logged in. If the user is logged in, this
     * prompt is popped instead.
     */
    fun checkLogin(notLoginBlock: (() -> Unit)? = null) {
        Logger.debug("objectTest checkLogin")
        // Tied to the fragment's lifecycle, so a pending check is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            if (DataStoreHelper.isLogin()) {
                // 已登录，返回上一页
                findNavController().popBackStack()
            } else {
                notLoginBlock?.invoke()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // These keys must match the ones written in newInstance.
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentLoginPromptBinding.inflate(layoutInflater, container, false)

        binding.loginBtn.setOnClickListener { view ->
            lifecycleScope.launch {
                // The state is checked again on each tap because the login may have finished since
                // the screen was shown.
                if (DataStoreHelper.isLogin()) {
                    // 已登录，返回上一页
                    findNavController().popBackStack()
                } else {
                    // Opens a separate activity. When the user comes back, onResume checks the
                    // login state again.
                    ActivityNavigator.startActivity(view.context, LoginActivity::class.java)
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from LoginActivity after a successful login closes
        // this prompt.
        checkLogin()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment LoginPromptFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            LoginPromptFragment().apply {
                // Stored in the arguments so the values survive recreation and are read back in
                // onCreate.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
