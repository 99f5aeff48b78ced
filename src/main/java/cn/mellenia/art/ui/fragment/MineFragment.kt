/*
 * Builds the "mine" screen by binding the view model's LiveData to the layout and asking the view
 * model to load data at creation, on resume and on pull-to-refresh. The view model is created in
 * onCreate, before onCreateView registers its observers. Section results are flattened into one
 * list for MineMenuAdapter. The favorites result drives the debug button and the version footer.
 * Tapping that footer runs a version check that shows either an UpdateDialogFragment or a toast.
 */
package cn.mellenia.art.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.action.MineSessionItem
import cn.mellenia.art.adapter.MineMenuAdapter
import cn.mellenia.art.databinding.FragmentMineBinding
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.token.TokenHelper
import cn.mellenia.art.ui.activity.DebugActivity
import cn.mellenia.art.ui.activity.LoginActivity
import cn.mellenia.art.ui.dialog.UpdateDialogFragment
import cn.mellenia.art.utils.RecycleViewUtil
import com.bumptech.glide.Glide
import cn.mellenia.art.viewmodel.MineViewModel
import kotlinx.coroutines.launch

class MineFragment : BaseFragment() {

    /**
     * Set in onCreate; every observer and load call uses it, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vModel: MineViewModel

    /**
     * Set in onCreateView, so showDebugButton and refreshAll would throw if called before the view
     * exists.
     */
    private lateinit var binding: FragmentMineBinding

    /**
     * Bound to the main looper so the delayed spinner reset in refreshAll runs on the UI thread.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * 加载数据
     */
    private fun loadData() {
        vModel.loadMeSection()
        vModel.loadFavorites()
    }

    /**
     * Only an explicit true shows the button; null and false both hide it.
     */
    fun showDebugButton(debug: Boolean? = false) {
        if (debug == true) {
            binding.debugBtn.visibility = View.VISIBLE
            binding.debugBtn.setOnClickListener {
                startActivity(Intent(context, DebugActivity::class.java))
            }
        } else {
            binding.debugBtn.visibility = View.GONE
        }
    }

    /**
     * 下拉刷新：更新令牌后重新加载数据
     */
    suspend fun refreshAll() {
        // Whatever the calls below do, the spinner is forced off after 3000 ms.
        handler.postDelayed({
            binding.refreshLayout.isRefreshing = false
        }, 3000)
        // The stored token is cleared before ensureToken is called, so the refresh does not start
        // from the saved token.
        DataStoreHelper.clearUserToken()
        TokenHelper.ensureToken()
        vModel.loadMeSection()
        vModel.loadFavorites()
        vModel.loadUserInfo()
        binding.refreshLayout.isRefreshing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so it outlives view recreation and is the one instance all
        // observers below read.
        vModel = ViewModelProvider(this)[MineViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        val root: View = binding.root
        val sessionRV = root.findViewById<RecyclerView>(R.id.sessionRV)
        vModel.userResult.observe(viewLifecycleOwner) { result ->
            val sections = result.data?.sections ?: return@observe
            val flattenedList = arrayListOf<MineSessionItem>()
            // Sections are joined with a header row between neighbours; sections of 2 and 3 items
            // give item, item, header, item, item, item, which is six rows with no header first.
            sections.forEachIndexed { sectionIndex, section ->
                if (sectionIndex > 0) {
                    flattenedList.add(MineSessionItem(type = "header"))
                }
                section.forEach { item ->
                    flattenedList.add(
                        MineSessionItem(
                            key = item.key,
                            title = item.title,
                            icon = item.icon,
                            type = "item",
                            subtitle = item.subtitle,
                            dataset = item.dataset,
                            androidAction = item.androidAction,
                            androidDataset = item.androidDataset
                        )
                    )
                }
            }
            // Each emission sets a fresh layout manager and adapter instead of updating the old
            // adapter.
            RecycleViewUtil.setRecycleVertical(sessionRV, requireContext())
            sessionRV.adapter = MineMenuAdapter(flattenedList)
        }
        binding.refreshLayout.setOnRefreshListener {
            // refreshAll is a suspend function, so it runs in a coroutine tied to the fragment's
            // lifecycle.
            lifecycleScope.launch { refreshAll() }
        }
        vModel.userName.observe(viewLifecycleOwner) { name ->
            binding.nameTV.text = name
        }
        vModel.phone.observe(viewLifecycleOwner) { id ->
            binding.idTV.text = "ID:$id"
        }
        // Empty strings are skipped, so Glide loads only non-empty values into headIcon.
        vModel.sectionName.observe(viewLifecycleOwner) {
            if (it == "") return@observe
            Glide.with(binding.headIcon)
                .load(it)
                .into(binding.headIcon)
        }
        // When logged in, name and ID are refilled from the current userName and phone values;
        // otherwise placeholder text is shown and the login button card is made visible.
        vModel.loggedIn.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.loginBtn.text = getString(R.string.logon)
                binding.nameTV.text = vModel.userName.value
                binding.idTV.text = "ID:${vModel.phone.value}"
            } else {
                binding.loginBtnCV.visibility = View.VISIBLE
                binding.loginBtn.text = getString(R.string.login_now)
                binding.nameTV.text = "未登录"
                binding.idTV.text = "请点击右边按钮登录"
            }
        }
        binding.loginBtn.setOnClickListener {
            startActivity(Intent(context, LoginActivity::class.java))
        }
        vModel.favoriteResult.observe(viewLifecycleOwner) { result ->
            if (!result.isSuccess()) return@observe
            val data = result.data
            if (data != null) {
                showDebugButton(data.showDebug)
                // The footer shows only when showVersion is true. Each row inside it hides only
                // for an empty string, so a null string keeps its row visible with no text.
                if (data.versionInfo?.showVersion == true) {
                    binding.versionLayout.visibility = View.VISIBLE
                    binding.versionNameTV.text =
                        "${data.versionInfo?.versionDesc}1.0.4"
                    if (data.versionInfo?.companyName?.isEmpty() == true) {
                        binding.companyNameTV.visibility = View.GONE
                    } else {
                        binding.companyNameTV.visibility = View.VISIBLE
                        binding.companyNameTV.text = data.versionInfo?.companyName
                    }
                    if (data.versionInfo?.copyRight?.isEmpty() == true) {
                        binding.versionRightTV.visibility = View.GONE
                    } else {
                        binding.versionRightTV.visibility = View.VISIBLE
                        binding.versionRightTV.text = data.versionInfo?.copyRight
                    }
                    if (data.versionInfo?.updateBtn?.isEmpty() == true) {
                        binding.versionUpdateTV.visibility = View.GONE
                    } else {
                        binding.versionUpdateTV.visibility = View.VISIBLE
                        binding.versionUpdateTV.text = data.versionInfo?.updateBtn
                    }
                } else {
                    binding.versionLayout.visibility = View.GONE
                }
            }
        }
        binding.versionLayout.setOnClickListener {
            checkUpdate()
        }
        runOnce { reloadData() }
        return root
    }

    override fun onResume() {
        super.onResume()
        // loadData is passed to checkLoginRefresh, while counters are reloaded on every resume.
        checkLoginRefresh { loadData() }
        vModel.loadCounters()
    }

    fun checkUpdate() {
        // Skips the check when no activity is attached; the captured activity is later used for
        // the dialog and the toast.
        val fragmentActivity = activity ?: return
        // The block is suspended while the fragment is not resumed, so the dialog and toast only
        // appear on a resumed screen.
        lifecycleScope.launchWhenResumed {
            val result = ArtRepository().checkVersion(5)
            if (!result.isSuccess()) return@launchWhenResumed
            val data = result.data
            if (data != null) {
                // Only an exact true opens the dialog; false or null shows the up-to-date toast,
                // and null data shows nothing.
                if (data.hasUpdate == true) {
                    val dialog = UpdateDialogFragment()
                    // Back presses and outside taps cannot dismiss the dialog. It reads the update
                    // info from its arguments under the "updateInfo" key.
                    dialog.isCancelable = false
                    val bundle = Bundle()
                    bundle.putParcelable("updateInfo", data)
                    dialog.arguments = bundle
                    dialog.show(
                        fragmentActivity.supportFragmentManager,
                        "image"
                    )
                } else {
                    Toast.makeText(fragmentActivity, "当前已经是最新版本了", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Makes the same two loads as loadData, without user info or counters; onCreateView passes it
     * to runOnce.
     */
    fun reloadData() {
        vModel.loadMeSection()
        vModel.loadFavorites()
    }
}
