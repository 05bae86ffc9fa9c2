/*
 * Runs two converters on one screen: a unit converter with one tab per measurement category, and a
 * currency converter. Picking a tab asks the shared unitViewModel for that category's units, and
 * its LiveData observers fill unitAdapter, set a default from/to pair and update the labels.
 * Typing in either amount field is debounced through one shared Timer before cal() or
 * currencyCal() runs. Unit results come back through unitConversionResult, while currency results
 * come from a Retrofit call that uses the pair mirrored into mFromCurrency/mToCurrency. Both
 * pickers share bottomDialog, and the sIsFromUnit/sIsFromMoney flags decide which end of the pair
 * a pick replaces.
 */
package com.evraria.module_main.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.material.tabs.TabLayout
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.show
import com.evraria.lib_base.utils.QuickClickUtils
import com.evraria.lib_network.discory.DefaultObserver
import com.evraria.lib_network.discory.RetrofitUtils
import com.evraria.module_main.R
import com.evraria.module_main.adapter.MainHomeUnitAdapter
import com.evraria.module_main.databinding.ActivityUnitsBinding
import com.evraria.module_main.entity.ExchangeDataInter
import com.evraria.module_main.entity.UnitTypeResult
import com.evraria.module_main.entity.unitViewModel
import com.evraria.module_main.jisuan.ExchangeRateInter
import com.evraria.module_main.jisuan.ObjectExchangeRate
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.schedule

class UnitsActivity : BaseViewModelActivity<ActivityUnitsBinding, BaseViewModel>() {

    /**
     * Holds whichever bottom dialog was shown last, for units or for currencies, so the adapter
     * click listeners can dismiss it; a pick can only come from an open dialog, so it is set
     * before it is read.
     */
    private lateinit var bottomDialog: CustomDialog

    /**
     * Parsed currency amount, written by currencyCal() just before exchangeRateInterface() sends
     * it.
     */
    private var price: Double = 0.0
    /**
     * Pending debounce tasks, task1 for the unit field and task2 for the currency field; each text
     * change cancels and replaces its own task.
     */
    private var task1: TimerTask? = null
    private var task2: TimerTask? = null

    //元素集合，用来生成对应的类型的控件
    private val matrixType = listOf(
        "longness" to "长度",
        "area" to "面积",
        "volume" to "体积",
        "temperature" to "温度",
        "weight" to "重量",
        "power" to "功率",
        "pressure" to "压力",
        "work" to "做功",
        "farad" to "法拉",
        "frequency" to "频率",
        "time" to "时间",
        "speed" to "速度",
        "datastorage" to "数据存储",
        "angle" to "角度"
    )

    /**
     * Tag of the selected tab, passed to unitConversion as the category; it starts at the first
     * matrixType key to match the initial unitType call.
     */
    private var sType: String = "longness"

    /**
     * Separate adapter instances, so the unit dialog and the currency dialog each keep their own
     * list and click listener.
     */
    private val unitAdapter by lazy { MainHomeUnitAdapter() }
    private val moneyAdapter by lazy { MainHomeUnitAdapter() }
    /**
     * One Timer thread runs both debounce tasks and is cancelled in onDestroy.
     */
    private val timer = Timer()
    /**
     * True means the next pick in the matching dialog replaces the "from" side; false means it
     * replaces the "to" side.
     */
    private var sIsFromUnit = true
    private var sIsFromMoney = true
    /**
     * Empty placeholders until the moneyFromToTo observer copies the real pair in.
     */
    private var mFromCurrency: UnitTypeResult = UnitTypeResult("", "", "")
    private var mToCurrency: UnitTypeResult = UnitTypeResult("", "", "")


    override fun createViewBinding(): ActivityUnitsBinding {
        return ActivityUnitsBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView() {

        // Sets the initial currency pair, CNY to JPY, which the observers below copy into the
        // labels and into mFromCurrency/mToCurrency.
        unitViewModel.moneyTransition(UnitTypeResult("CNY", "", "人民币"), UnitTypeResult("JPY", "", "日元"))
        unitViewModel.moneyFromToTo.observe(this) {
            binding.tvFromI.text = it.first.unit
            binding.tvToI.text = it.second.unit
        }
        // Numeric keyboard with decimals; there is no signed flag, so the keyboard offers no minus
        // sign.
        binding.etInputNum.inputType =
            EditorInfo.TYPE_CLASS_NUMBER or EditorInfo.TYPE_NUMBER_FLAG_DECIMAL

        // Tab order follows matrixType; the display label becomes the text, and the key is stored
        // as the tag that unitType receives.
        matrixType.forEach {
            val tab = binding.tab.newTab()
            tab.text = it.second
            tab.tag = it.first
            binding.tab.addTab(tab)
        }

        // Loads the first category up front, so the unit list and default pair exist before the
        // user touches a tab.
        unitViewModel.unitType(matrixType[0].first)
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                unitViewModel.unitType(tab.tag.toString())
                sType = tab.tag.toString()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        unitViewModel.unitTypeResult.observe(this) {
            unitAdapter.refreshData(it.toMutableList())
            // Defaults the pair to the first two units, so each category list is expected to hold
            // at least two entries.
            unitViewModel.unitTransition(it[0], it[1])
        }

        unitViewModel.unitFromToTo.observe(this) {
            binding.tvFrom.text = it.first.name
            binding.tvTo.text = it.second.name
        }

        // Swaps the two ends, which needs unitFromToTo to hold a value already; the !! throws
        // otherwise.
        binding.ivTransition.setOnClickListener {
            unitViewModel.unitTransition(
                unitViewModel.unitFromToTo.value!!.second,
                unitViewModel.unitFromToTo.value!!.first
            )
        }

        binding.tvFrom.setOnClickListener {
            sIsFromUnit = true
            initDialog()
        }

        binding.tvTo.setOnClickListener {
            sIsFromUnit = false
            initDialog()
        }

        unitAdapter.setOnListClickListener(object : BaseRvAdapter.OnListClickListener<UnitTypeResult> {
            override fun itemClick(view: View, position: Int, data: UnitTypeResult) {
                // Replaces only the side chosen by the flag and keeps the other end from the
                // current pair.
                if (sIsFromUnit) {
                    binding.tvFrom.text = data.unit
                    unitViewModel.unitTransition(data, unitViewModel.unitFromToTo.value!!.second)
                } else {
                    binding.tvTo.text = data.unit
                    unitViewModel.unitTransition(unitViewModel.unitFromToTo.value!!.first, data)
                }
                bottomDialog.dismiss()
            }
        })

        binding.etInputNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Debounce: each edit cancels the pending run and schedules a new one. For
                // example, typing "1" then "2" 200 ms apart gives a single cal() 500 ms after the
                // "2".
                task1?.cancel()
                startTimer1()
            }

        })

        // Done or a hardware Enter converts at once and consumes the event; any other action
        // returns false, so default handling goes on.
        binding.etInputNum.setOnEditorActionListener { v, actionId, event ->
            if ((actionId != EditorInfo.IME_ACTION_DONE) && (event == null || event?.keyCode != KeyEvent.KEYCODE_ENTER)) {
                return@setOnEditorActionListener false
            } else {
                cal()
                return@setOnEditorActionListener true
            }
        }

        unitViewModel.unitConversionResult.observe(this) {
            // An empty string is the failure signal from the conversion, shown as a toast instead
            // of a result.
            if (it != "") {
                binding.tvResult.show()
                binding.tvResult.text = it
            } else {
                toastShort("转换失败")
            }
        }

        // The currency list is parsed from the bundled asset into UnitTypeResult entries and
        // handed to moneyAdapter once.
        val json = ResourceUtils.readAssets2String("ExchangeRate.json")
        val currencyList =
            GsonUtils.getGson().fromJson<List<UnitTypeResult>>(json, GsonUtils.getListType(UnitTypeResult::class.java))

        moneyAdapter.refreshData(currencyList.toMutableList())

        binding.tvFromI.setOnClickListener {
            sIsFromMoney = true
            initMoneyDialog()
        }

        binding.tvToI.setOnClickListener {
            sIsFromMoney = false
            initMoneyDialog()
        }

        moneyAdapter.setOnListClickListener(object : BaseRvAdapter.OnListClickListener<UnitTypeResult> {

            override fun itemClick(view: View, position: Int, data: UnitTypeResult) {
                // Same rule as the unit picker: the flag picks which end of the currency pair is
                // replaced.
                if (sIsFromMoney) {
                    LogUtils.json(data)
                    binding.tvFromI.text = data.unit
                    unitViewModel.moneyTransition(data, unitViewModel.moneyFromToTo.value!!.second)
                } else {
                    binding.tvToI.text = data.unit
                    LogUtils.json(data)
                    unitViewModel.moneyTransition(unitViewModel.moneyFromToTo.value!!.first, data)
                }
                bottomDialog.dismiss()
            }
        })

        // Keeps mFromCurrency/mToCurrency in step with the selection, since
        // exchangeRateInterface() reads them directly.
        unitViewModel.moneyFromToTo.observe(this) {
            mFromCurrency = it.first
            mToCurrency = it.second
        }

        binding.etInputNumI.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Same 500 ms debounce as the unit field, but it leads to currencyCal().
                task2?.cancel()
                startTimer2()
            }

        })

        binding.etInputNumI.setOnEditorActionListener { v, actionId, event ->
            if ((actionId != EditorInfo.IME_ACTION_DONE) && (event == null || event?.keyCode != KeyEvent.KEYCODE_ENTER)) {
                return@setOnEditorActionListener false
            } else {
                currencyCal()
                return@setOnEditorActionListener true
            }
        }
    }

    /**
     * Builds a new bottom dialog on every open, half the screen high, and binds unitAdapter into
     * its RecyclerView; the layout manager turns off vertical scrolling.
     */
    private fun initDialog() {
        bottomDialog = CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_main_two_botom) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val rvUnit: RecyclerView = v.findViewById(R.id.rvUnit)
                    rvUnit.adapter = unitAdapter
                    rvUnit.layoutManager = object : LinearLayoutManager(this@UnitsActivity) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                }
            })
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(Color.parseColor("#4D000000"))
            .setHeight((ScreenUtils.getAppScreenHeight() * 0.5).toInt())
            .show(this)
    }

    /**
     * Same dialog as initDialog() but bound to moneyAdapter, so picks go through the currency
     * click listener.
     */
    private fun initMoneyDialog() {
        bottomDialog = CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_main_two_botom) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val rvUnit: RecyclerView = v.findViewById(R.id.rvUnit)
                    rvUnit.adapter = moneyAdapter
                    rvUnit.layoutManager = object : LinearLayoutManager(this@UnitsActivity) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                }
            })
            .setAlign(CustomDialog.ALIGN.BOTTOM)
            .setMaskColor(Color.parseColor("#4D000000"))
            .setHeight((ScreenUtils.getAppScreenHeight() * 0.5).toInt())
            .show(this)
    }

    /**
     * 接口转换汇率
     *
     */
    private fun exchangeRateInterface() {
        // Builds a client for each request and asks to convert price from mFromCurrency.code to
        // mToCurrency.code. Work runs on the io scheduler and results arrive on the main thread;
        // errors are only logged, so the result view keeps its old text.
        RetrofitUtils
            .getRetrofitBuilder(ObjectExchangeRate.BASE_INTERFACE)
            .build()
            .create(ExchangeRateInter::class.java)
            .exchangeDataInter(ObjectExchangeRate.INTERFACE_KEY, mFromCurrency.code, mToCurrency.code, price)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<ExchangeDataInter>() {

                override fun onSuccess(response: ExchangeDataInter) {
                    binding.tvResultI.show()
                    binding.tvResultI.text = response.result.money
                }

                override fun onError(message: String?) {
                    LogUtils.e(message)
                }
            })
    }


    private fun cal() {
        // The !! needs unitFromToTo to be set, which happens once unitTypeResult has delivered a
        // list.
        val fromUnit: String = unitViewModel.unitFromToTo.value!!.first.unit
        val toUnit: String = unitViewModel.unitFromToTo.value!!.second.unit
        val inputNum = binding.etInputNum.text.toString()
        // Blank input only shows a toast; any other text goes to the view model as raw text,
        // together with the current category.
        if (inputNum.isBlank()) {
            toastShort("请输入合适的数字")
        } else
            unitViewModel.unitConversion(inputNum, fromUnit, toUnit, sType)
    }

    private fun currencyCal() {
        // Returns at once whenever isFastClick() reports true, before any checks run.
        if (QuickClickUtils.isFastClick()) {
            return
        }
        // Converting a currency to itself is refused before any request is made.
        if (mFromCurrency.code == mToCurrency.code) {
            toastShort("请选择不同的货币单位")
            return
        }
        //非空判断
        if (binding.etInputNumI.text.toString().length == 0) {
            toastShort("输入金额不可为空")
            return
        }
        // Unparsable input such as "." counts as 0
        price = binding.etInputNumI.text.toString().toDoubleOrNull() ?: 0.0
        //非0
        if (price == 0.0) {
            toastShort("请输入有效数字")
            return
        }
        exchangeRateInterface()
    }

    private fun startTimer1() {
        // The task runs on the Timer thread, so the work is posted to the UI thread because cal()
        // reads and writes views.
        task1 = timer.schedule(500) {
            ThreadUtils.runOnUiThread {
                kotlin.run {
                    cal()
                }
            }
        }
    }

    private fun startTimer2() {
        // Same hop to the UI thread, because currencyCal() reads the EditText and shows toasts.
        task2 = timer.schedule(500) {
            ThreadUtils.runOnUiThread {
                kotlin.run {
                    currencyCal()
                }
            }
        }
    }

    /**
     * Cancels the pending tasks and ends the Timer thread, so no debounced call reaches views
     * after destroy; a cancelled Timer cannot take new tasks.
     */
    override fun onDestroy() {
        super.onDestroy()
        task1?.cancel()
        task2?.cancel()
        timer.cancel()
    }

    override fun initFitsSystemWindows(): Boolean {
        return false
    }

}
