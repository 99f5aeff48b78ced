/*
 * Lets the user pick a trial lesson date and time, then passes the booking on to the teacher
 * screen. An availability load decides whether to show a prompt to buy a trial course. A timetable
 * load fills a four-column date grid and, for the first day, a five-column time grid. The view
 * model holds the chosen day and slot. The button checks that choice, writes the date and time
 * into the booking, and launches TrialAvailableTeacherActivity with the booking under
 * "lessonInfo".
 */
package cn.mellenia.art.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import cn.mellenia.art.adapter.TrialAvailableDateItemAdapter
import cn.mellenia.art.adapter.TrialAvailableTimeItemAdapter
import cn.mellenia.art.databinding.ActivityTrialAvailableTimeBinding
import cn.mellenia.art.entity.TrialBooking
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.viewmodel.TrialAvailableTimeVM

/**
 * 预约时间选择页面
 */
class TrialAvailableTimeActivity : BaseActivity() {

    private val viewModelLazy: Lazy<TrialAvailableTimeVM> = ViewModelLazy(TrialAvailableTimeVM::class, {
        viewModelStore
    }, {
        defaultViewModelProviderFactory
    })

    val viewModel get() = viewModelLazy.value
    lateinit var binding: ActivityTrialAvailableTimeBinding

    /**
     * The availability result is used only to show or hide the empty-state view.
     */
    fun observeDates() {
        viewModel.loadAvailability()
        viewModel.availability.observe(this) {
            val cards = it.data?.trialCourseCards
            updateNoDataView(cards?.size)
        }
    }

    fun updateNoDataView(cards: Int?) {
        // The empty state appears only when the count is exactly 0. A null count, from no data or
        // no card list, hides it, as does any positive count. For example, 3 cards hide it and 0
        // cards show it.
        if (cards == null || cards != 0) {
            binding.noDataView.container.visibility = View.GONE
        } else {
            binding.noDataView.container.visibility = View.VISIBLE
            binding.noDataView.noticeTV.text = "需要购买试听课后进行预约老师，可前往试听商品页购课"
            binding.noDataView.refreshBtn.text = "查看试听课"
            val vg = binding.noDataView.refreshBtn
            vg.setOnClickListener {
                ActivityNavigator.launch(this, TrialCourseDetailActivity())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrialAvailableTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setActionBarTitle("选择试学时间")

        val lesson: TrialBooking? = intent.getParcelableExtra("lessonInfo")
        if (lesson != null) {
            viewModel.booking = lesson
        }

        this.observeDates()

        binding.datesList.layoutManager = GridLayoutManager(this, 4)
        binding.timesList.layoutManager = GridLayoutManager(this, 5)

        viewModel.timeTable.observe(this) {
            val _time_table = it.data
            _time_table?.let { table ->
                table.timetable?.let { slots ->
                    binding.datesList.adapter = TrialAvailableDateItemAdapter(slots, this)
                    // The first date becomes the default day and its times are shown. An empty
                    // timetable leaves the time grid with no adapter.
                    if (slots.size > 0) {
                        viewModel.selectDay(0)
                        binding.timesList.adapter = TrialAvailableTimeItemAdapter(slots[0].times, this)
                    }
                }
            }
        }
        viewModel.loadTimeTable()

        binding.appointTeacher.setOnClickListener {
            // Checks run in order: no slots, no slot chosen, no day chosen. A negative index means
            // nothing is selected.
            if (viewModel.slots.size < 1) {
                Toast.makeText(this, "当前没有可选的日期时间", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (viewModel.selectedSlot < 0) {
                Toast.makeText(this, "请选择上课时间", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (viewModel.selectedDay < 0) {
                Toast.makeText(this, "请选择上课时间", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // The indexes are used directly. For example, selectedDay 1 and selectedSlot 2 read
            // the third time of the second date.
            val dateValue = viewModel.slots[viewModel.selectedDay].date
            val timeValue = viewModel.slots[viewModel.selectedDay].times[viewModel.selectedSlot].time
            if (dateValue == null || timeValue == null) {
                Toast.makeText(this, "请选择上课时间", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            } else {
                viewModel.booking.curDate = dateValue
                viewModel.booking.curTime = timeValue
                // The bare Intent only builds a Bundle for launchWithExtras. The teacher screen
                // reads the booking back under the same key.
                val _intent = Intent()
                _intent.putExtra("lessonInfo", viewModel.booking)
                ActivityNavigator.launchWithExtras(this, TrialAvailableTeacherActivity(), _intent.extras)
                return@setOnClickListener
            }
        }
    }
}
