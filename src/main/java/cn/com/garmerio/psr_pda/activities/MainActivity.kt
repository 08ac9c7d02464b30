/*
 * Runs the main table screen: a data-bound layout whose lists, search keypad and printing are
 * driven by MainActivityViewModel. onCreate hands the view model the context, lifecycle, fragment
 * manager and root view before calling init(). It then attaches layout managers, adapters, click
 * handlers and LiveData observers. The view model owns the adapters and the data. The activity
 * owns the result launchers and gives them to the view model as callbacks, so results from the
 * scan and order screens flow back into scanResult and printOrder. The printer SDK is looked up at
 * creation and released in onDestroy.
 */
package cn.com.garmerio.psr_pda.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.base.BaseActivity
import cn.com.garmerio.psr_pda.databinding.ActivityMainBinding
import cn.com.garmerio.psr_pda.decorations.TableItemDecoration
import cn.com.garmerio.psr_pda.viewModels.MainActivityViewModel
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.sunmi.printerx.PrinterSdk

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding
    lateinit var viewModel: MainActivityViewModel

    /**
     * Both order-screen launchers share this callback. A missing orderId reads as 0 and is never
     * printed. A missing isPrint counts as true, so a result carrying only orderId 15 prints order
     * 15.
     */
    @SuppressLint("StringFormatMatches")
    private val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->

        if (result.resultCode == Activity.RESULT_OK) {
            var orderId = result.data!!.getIntExtra("orderId", 0)

            // 根据 isPrint 标志打印订单
            if (result.data!!.getBooleanExtra("isPrint", true) &&
                orderId != 0){
                viewModel.printOrder(orderId)
            }
        }

    }

    /**
     * The scanned text is parsed as a URI and only its "c" query parameter reaches the view model.
     * A scan ending in ?c=A12 passes A12. A null scan, an opaque URI (no query), or one without a c
     * parameter, is ignored.
     */
    private val startScanForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val scanResult = result.data!!.getStringExtra("scanResult")
            var uri = scanResult?.toUri()
            var cValue = uri?.takeIf { it.isHierarchical }?.getQueryParameter("c")
            if (cValue != null) {
                viewModel.scanResult(cValue)
                LogUtils.d("cValue", scanResult, uri, cValue)
            }
        }
    }


    /**
     * The view model setters must run before viewModel.init() and before the adapters are attached
     * in initListener, so the view model has its context and views when it starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        viewModel = ViewModelProvider(this)[MainActivityViewModel::class.java]
        viewModel.setContext(this)
        viewModel.lifecycle = lifecycle
        viewModel.fragmentManager = supportFragmentManager
        viewModel.setRootViewGroup(binding.main)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // The area and filter strips scroll horizontally, and the tables fill a vertical grid
        // three columns wide.
        binding.rvArea.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFilter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMain.layoutManager =  GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)

        // The view model does not start activities itself. It calls back here, and the scan
        // screen's result comes back through startScanForResult.
        viewModel.onScan = {
            val intent = Intent(this, DefinedActivity::class.java)
            startScanForResult.launch(intent)
        }
        viewModel.init()
        initListener()
        initObserver()

        initPrinter()
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the screen returns to the foreground, including after an order screen
        // closes, so the table states are reloaded then.
        viewModel.refreshTables()
        viewModel.prepareScreen(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the printer SDK instance that initPrinter obtained in onCreate.
        PrinterSdk.getInstance().destroy()
    }

    override fun onStart() {
        super.onStart()
    }



    override fun onStop() {
        super.onStop()
    }

    /**
     * Only the first printer reported is kept, and the queue button is added only when at least
     * one printer exists. The default-printer callback is ignored. If lookup throws, the message
     * is printed and the screen works without a printer.
     */
    private fun initPrinter() {
        try {
            PrinterSdk.getInstance().getPrinter(this, object : PrinterSdk.PrinterListen {
                override fun onPrinters(printers: MutableList<PrinterSdk.Printer>?) {
                    if (printers != null && printers.isNotEmpty()) {
                        viewModel.innerPrinter = printers[0]
                        viewModel.addQueueButton()
                    }
                }

                override fun onDefPrinter(printer: PrinterSdk.Printer?) {
                }

            })
        } catch (e: java.lang.Exception) {
            println(e.message)
        }

    }

    /**
     * Null emissions are skipped, so a list is only replaced when the view model posts a real
     * value.
     */
    private fun initObserver() {
        viewModel.areas.observe(this) { areas ->
            if (areas != null) {
                viewModel.merchantAreaAdapter.refreshList(areas)
            }
        }
        viewModel.queues.observe(this) { queues ->
            if (queues != null) {
                viewModel.merchantQueueAdapter.refreshList(queues)
            }
        }
        viewModel.filters.observe(this) { filters ->
            if (filters != null) {
                viewModel.tableFilterAdapter.refreshList(filters)
            }
        }
        viewModel.tables.observe(this) { tables ->
            if (tables != null) {
                viewModel.tableAdapter.refreshList(tables)
                // The grid jumps back to the top after each new table list, such as the result of
                // a search.
                binding.rvMain.scrollToPosition(0)
            }
        }
        // Search mode makes the header 212dp, hides the area selector and shows the search box.
        // Leaving it restores 74dp and the selector. resetFilter runs on every emission, even a
        // null one.
        viewModel.isSearchMode.observe(this) {isSearchMode ->
            if (isSearchMode != null) {
                if (isSearchMode) {
                    // 输入键盘模式
                    // 设置头部高度为212dp
                    val params = binding.vTopPlaceholder.layoutParams
                    params.height = ConvertUtils.dp2px(212f)
                    binding.vTopPlaceholder.layoutParams = params

                    binding.llAreaSelector.visibility = View.GONE
                    binding.llSearchBox.visibility = View.VISIBLE
                } else {
                    // 没有输入键盘模式
                    // 设置头部高度为74dp
                    val params = binding.vTopPlaceholder.layoutParams
                    params.height = ConvertUtils.dp2px(74f)
                    binding.vTopPlaceholder.layoutParams = params

                    binding.llAreaSelector.visibility = View.VISIBLE
                    binding.llSearchBox.visibility = View.GONE
                }
            }
            viewModel.resetFilter()
        }
        // Every keyword change triggers this observer. An empty keyword restores the unfiltered
        // list, and any other keyword runs doSearch.
        viewModel.keyword.observe(this) {keyword ->
            if (keyword != null) {
                if (keyword.isEmpty()) {
                    viewModel.resetFilter()
                } else {
                    viewModel.doSearch()
                }
            }
        }
    }

    private fun initListener() {
        binding.rvArea.adapter = viewModel.merchantAreaAdapter
        binding.rvFilter.adapter = viewModel.tableFilterAdapter
        binding.rvMain.adapter = viewModel.tableAdapter
        binding.rvMain.addItemDecoration(TableItemDecoration(ConvertUtils.dp2px(8f)))

        // Pull-to-refresh is turned off, so tables reload only through onResume and the view
        // model.
        binding.swipeRefresh.isEnabled = false

        binding.flBtnSearch.setOnClickListener {
            viewModel.setIsSearchMode(true)
        }
        // Clearing the keyword here also resets the filter, through the keyword observer.
        binding.flBtnClose.setOnClickListener {
            viewModel.setIsSearchMode(false)
            viewModel.setKeyword("")
        }
        
        // Each digit button appends its own text to the keyword. A leading zero is refused: with
        // an empty keyword, "0" does nothing, but "1" then "0" gives "10".
        val numberClickListener = View.OnClickListener { view ->
            val textView = view as TextView
            var old = viewModel.keyword.value ?: ""
            if (old.isEmpty() && textView.text == "0") {
                return@OnClickListener
            }
            viewModel.setKeyword(old +  textView.text)
        }

        binding.tvBtnNum0.setOnClickListener(numberClickListener)
        binding.tvBtnNum1.setOnClickListener(numberClickListener)
        binding.tvBtnNum2.setOnClickListener(numberClickListener)
        binding.tvBtnNum3.setOnClickListener(numberClickListener)
        binding.tvBtnNum4.setOnClickListener(numberClickListener)
        binding.tvBtnNum5.setOnClickListener(numberClickListener)
        binding.tvBtnNum6.setOnClickListener(numberClickListener)
        binding.tvBtnNum7.setOnClickListener(numberClickListener)
        binding.tvBtnNum8.setOnClickListener(numberClickListener)
        binding.tvBtnNum9.setOnClickListener(numberClickListener)
        // Removes the last character, so "105" becomes "10". An empty or null keyword is left
        // alone.
        binding.ivBtnDelete.setOnClickListener {
            var keyword = viewModel.keyword.value
            if (keyword.isNullOrEmpty()) {
                return@setOnClickListener
            }
            keyword = keyword.dropLast(1)
            viewModel.setKeyword(keyword)
        }

        // The normal order flow and the return-food flow share startForResult, so both results are
        // handled and printed the same way.
        viewModel.launchOrderActivityForResult = { intent ->
            startForResult.launch(intent)
        }
        viewModel.launchOrderActivityForReturnFoodResult = { intent ->
             startForResult.launch(intent)
        }
    }

}
