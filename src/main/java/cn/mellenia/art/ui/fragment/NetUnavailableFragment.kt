/*
 * Placeholder screen for a lost connection that removes itself from the navigation back stack once
 * the network is back. The check runs on each resume, so a return from system settings with a
 * working connection leaves the screen, and it also runs on the refresh button.
 */
package cn.mellenia.art.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import cn.mellenia.art.databinding.FragmentNetUnavailableBinding
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.activity.LoginActivity
import cn.mellenia.art.util.NetworkStateUtil

/**
 * A simple [Fragment] subclass.
 */
class NetUnavailableFragment : Fragment() {
    private lateinit var binding: FragmentNetUnavailableBinding
    fun popIfNetworkAvailable() {
        // Without a context the network cannot be checked, so the screen pops unconditionally.
        context?.let {
            if (NetworkStateUtil.isNetworkAvailable(it)) {
                findNavController().popBackStack()
            }
        } ?: run {
            findNavController().popBackStack()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNetUnavailableBinding.inflate(layoutInflater, container, false)
        binding.refreshBtn.setOnClickListener {
            popIfNetworkAvailable()
            // Starts the login screen after every tap, even when the network is still down and
            // nothing was popped.
            ActivityNavigator.startActivity(it.context, LoginActivity::class.java)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        popIfNetworkAvailable()
    }
}
