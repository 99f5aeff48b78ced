package cn.mellenia.art.navigation

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation with one back stack per tab: each graph gets its own NavHostFragment in the
 * container, tagged by its position; selecting an item shows that tab's host and hides the others,
 * so each tab keeps its own stack. A hidden tab is held at STARTED, so a tab's pages resume when it
 * is shown and not while another tab shows. The graph ids equal the menu item ids.
 */
object NavHelper {

    fun setupNavigation(
        navView: BottomNavigationView,
        graphIds: List<Int>,
        fragmentManager: FragmentManager,
        containerId: Int,
        intent: Intent
    ): LiveData<NavController> {
        val selected = MutableLiveData<NavController>()
        val hosts = HashMap<Int, NavHostFragment>()
        graphIds.forEachIndexed { index, graphId ->
            val tag = "bottomNav#$index"
            val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
                ?: NavHostFragment.create(graphId).also {
                    fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
                }
            val rootId = host.navController.graph.id
            hosts[rootId] = host
            if (navView.selectedItemId == rootId) {
                selected.value = host.navController
                fragmentManager.beginTransaction().show(host).setPrimaryNavigationFragment(host).commitNow()
            } else {
                fragmentManager.beginTransaction().hide(host).setMaxLifecycle(host, Lifecycle.State.STARTED).commitNow()
            }
        }

        navView.setOnItemSelectedListener { item ->
            val host = hosts[item.itemId] ?: return@setOnItemSelectedListener false
            if (fragmentManager.isStateSaved) return@setOnItemSelectedListener false
            val transaction = fragmentManager.beginTransaction()
            hosts.values.forEach { if (it !== host) transaction.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED) }
            transaction.show(host).setMaxLifecycle(host, Lifecycle.State.RESUMED)
                .setPrimaryNavigationFragment(host).commitNow()
            selected.value = host.navController
            true
        }
        // Selecting the current tab again goes back to the tab's first page.
        navView.setOnItemReselectedListener { item ->
            val controller = hosts[item.itemId]?.navController ?: return@setOnItemReselectedListener
            controller.popBackStack(controller.graph.startDestination, false)
        }
        // A deep link in the intent opens in the tab whose graph holds it.
        hosts.forEach { (rootId, host) ->
            if (host.navController.handleDeepLink(intent) && navView.selectedItemId != rootId) {
                navView.selectedItemId = rootId
            }
        }
        return selected
    }
}
