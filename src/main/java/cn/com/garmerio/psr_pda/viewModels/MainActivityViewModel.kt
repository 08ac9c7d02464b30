/*
 * Drives the main table screen. It holds the area, filter, queue and table lists as LiveData, and
 * it builds the adapters, dialogs and action sheets whose callbacks send taps to order screens,
 * printing, statistics or logout. It also loads data through the repos. init must run once, after
 * the host sets fragmentManager, lifecycle and onScan, because it passes them to the dialogs; it
 * then starts the loads, MQTT sync and a collector that reloads tables on each status-bus event.
 * Loaded tables are kept whole in originalTables, and doFilter and doSearch build the visible list
 * from that copy.
 */
package cn.com.garmerio.psr_pda.viewModels

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.activities.LoginActivity
import cn.com.garmerio.psr_pda.activities.MainActivity
import cn.com.garmerio.psr_pda.activities.OrderActivity
import cn.com.garmerio.psr_pda.activities.OrderViewActivity
import cn.com.garmerio.psr_pda.activities.statistics.StatisticsHomeActivity
import cn.com.garmerio.psr_pda.adapters.MerchantAreaAdapter
import cn.com.garmerio.psr_pda.adapters.MerchantQueueAdapter
import cn.com.garmerio.psr_pda.adapters.TableAdapter
import cn.com.garmerio.psr_pda.adapters.TableFilterAdapter
import cn.com.garmerio.psr_pda.base.BaseViewModel
import cn.com.garmerio.psr_pda.constants.TableStatus
import cn.com.garmerio.psr_pda.data.MerchantArea
import cn.com.garmerio.psr_pda.data.MerchantQueue
import cn.com.garmerio.psr_pda.data.Table
import cn.com.garmerio.psr_pda.dialogs.QueueActionSheet
import cn.com.garmerio.psr_pda.dialogs.SelectOrderDialog
import cn.com.garmerio.psr_pda.dialogs.SimpleDialog
import cn.com.garmerio.psr_pda.dialogs.TableActionSheet
import cn.com.garmerio.psr_pda.mqtt.MqttTableSync
import cn.com.garmerio.psr_pda.network.repo.MerchantAreaRepo
import cn.com.garmerio.psr_pda.network.repo.MerchantQueueRepo
import cn.com.garmerio.psr_pda.network.repo.MerchantRepo
import cn.com.garmerio.psr_pda.network.repo.SettingRepo
import cn.com.garmerio.psr_pda.network.repo.TableRepo
import cn.com.garmerio.psr_pda.types.TableFilter
import cn.com.garmerio.psr_pda.utils.LocalSettingUtils
import cn.com.garmerio.psr_pda.utils.TableStatusBus
import com.blankj.utilcode.util.LogUtils
import com.sunmi.printerx.PrinterSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class MainActivityViewModel : BaseViewModel() {
    /**
     * Logout confirmation; its confirm callback, built in init, clears login state and returns to
     * LoginActivity.
     */
    private lateinit var simpleDialog: SimpleDialog
    /**
     * Lets the user pick which existing order of pendingTableId gets more food; its callback opens
     * OrderActivity with that order id.
     */
    lateinit var selectOrderDialog: SelectOrderDialog

    lateinit var queueActionSheet: QueueActionSheet

    /**
     * fragmentManager and lifecycle are read in init when SelectOrderDialog is built, so the host
     * must assign both before calling init.
     */
    lateinit var fragmentManager: FragmentManager
    lateinit var lifecycle: Lifecycle

    // activity result
    lateinit var launchOrderActivityForResult: (Intent) -> Unit
    /**
     * Both launchers take the Intent built here. The view-order path uses the return-food
     * launcher; new orders and added food use the other one.
     */
    lateinit var launchOrderActivityForReturnFoodResult: (Intent) -> Unit

    /**
     * Shown only for tables whose status is dining; its callback receives the table id as Any and
     * dispatches on the chosen action.
     */
    private lateinit var tableActionSheet: TableActionSheet

    /**
     * Passed to QueueActionSheet's constructor in init, so it must be assigned before init.
     */
    lateinit var onScan: () -> Unit

    lateinit var merchantAreaAdapter: MerchantAreaAdapter

    lateinit var tableAdapter: TableAdapter

    lateinit var merchantQueueAdapter: MerchantQueueAdapter

    lateinit var tableFilterAdapter: TableFilterAdapter

    /**
     * The full list from the last loadTables, empty until that load finishes; filtering and
     * searching always start from it, never from the visible list.
     */
    private lateinit var originalTables: List<Table>

    /**
     * Position of the dining table last tapped in tableAdapter, sent as tablePosition in every
     * intent the table actions build.
     */
    private var tablePosition: Int = 0
    /**
     * Table id from the last table action; the order-select callback reads it after the action
     * sheet closes.
     */
    private var pendingTableId: Int = 0

    var innerPrinter: PrinterSdk.Printer? = null

    /* properties and field関係 */
    private val _areas = MutableLiveData<List<MerchantArea>>()
    private val _queues = MutableLiveData<List<MerchantQueue>>()
    private val _filters = MutableLiveData<List<TableFilter>>()
    /**
     * Visible table list, possibly a filtered or searched subset of originalTables; the table
     * adapter callback indexes it by position.
     */
    val _tables = MutableLiveData<List<Table>>()

    /**
     * These are indices into the area and filter lists, not ids; index 0 of the filter list is
     * always the All button built by getFilters.
     */
    private var selectedAreaIndex: Int = 0
    private var selectedFilterIndex: Int = 0

    val areas: LiveData<List<MerchantArea>>
        get() = _areas

    val queues: LiveData<List<MerchantQueue>>
        get() = _queues

    val filters: LiveData<List<TableFilter>>
        get() = _filters

    val tables: LiveData<List<Table>>
        get() = _tables

    /**
     * postValue delivers the value later on the main thread, so reading .value right after a set
     * may still return the previous list.
     */
    fun setAreas(areaList: List<MerchantArea>) {
        _areas.postValue(areaList)
    }

    fun setQueues(queueList: List<MerchantQueue>) {
        _queues.postValue(queueList)
    }

    fun setFilters(filterList: List<TableFilter>) {
        _filters.postValue(filterList)
    }

    fun setTables(tableList: List<Table>) {
        _tables.postValue(tableList)
    }

    private val _isSearchModeOn = MutableLiveData<Boolean>()
    val isSearchMode: LiveData<Boolean>
        get() = _isSearchModeOn


    fun setIsSearchMode(newVal: Boolean) {
        _isSearchModeOn.postValue(newVal)
    }

    private val _keyword = MutableLiveData<String>()
    val keyword: LiveData<String>
        get() = _keyword

    fun setKeyword(newVal: String) {
        _keyword.postValue(newVal)
    }
    /* properties and field関係 end */

    // Cached values for filtering
    var boundAreaIds: Set<Long> = emptySet()

    private fun activateArea(position: Int) {
        // Copies the list so observers get a new list reference, while the items themselves are
        // the same objects and are flagged in place.
        val areas = _areas.value!!.map { it }
        // Clears every flag, then sets only the tapped one, so exactly one area is active.
        areas.map { it.is_active = false }
        areas[position].is_active = true
        setAreas(areas)
        selectedAreaIndex = position
        doFilter()
    }

    private fun activateFilter(position: Int) {
        val filters = _filters.value!!.map { it }
        filters.map { it.isActive = false }
        filters[position].isActive = true
        setFilters(filters)
        selectedFilterIndex = position
        doFilter()
    }

    fun init() {
        // each action sheet
        tableActionSheet = TableActionSheet(
            context, rootViewGroup
        ) { action: TableActionSheet.Action, it: Any ->
            val tableId: Int = it as Int
            // Looked up by id, because the visible list may have been filtered since the sheet
            // opened; the name extras below expect the id to be present.
            val table = _tables.value!!.firstOrNull { x -> x.id == tableId }
            pendingTableId = tableId

            when (action) {
                TableActionSheet.Action.VIEW_ORDER -> { // 查看订单
                    val i = Intent(context, OrderViewActivity::class.java)
                    // The table name follows layout direction: name_ug in RTL, name_zh otherwise.
                    i.putExtra("tableName", if (isRTL()) table!!.name_ug else table!!.name_zh)
                    i.putExtra("tableId", tableId)
                    i.putExtra("tablePosition", tablePosition)
                    launchOrderActivityForReturnFoodResult(i)
                }

                TableActionSheet.Action.NEW_ORDER -> { // 新点菜
                    val i = Intent(context, OrderActivity::class.java)
                    i.putExtra("tableName", if (isRTL()) table!!.name_ug else table!!.name_zh)
                    i.putExtra("tableId", tableId)
                    i.putExtra("tablePosition", tablePosition)
                    launchOrderActivityForResult(i)
                    LogUtils.d("to table ${tableId} add new order")
                }

                // Adding food opens OrderActivity directly for the table's only open order, and
                // otherwise first asks which order to extend.
                TableActionSheet.Action.ADD_FOOD -> { // 追加
                    onTableActionAddFood(tableId)
                }
            }

            // finally close action sheet
            tableActionSheet.dismiss()
        }

        // each dialog
        simpleDialog = SimpleDialog(
            context,
            rootViewGroup
        ) {
            // logout, cleanup status
            LocalSettingUtils.setLoginStatus(false)
            // Staff info is cleared before MQTT stops and the login screen opens; the host context
            // is cast to MainActivity so it can be finished.
            LocalSettingUtils.clearStaffInfo()
            // Stop MQTT sync on logout
            MqttTableSync.stop()
            context.startActivity(Intent(context, LoginActivity::class.java))
            (context as MainActivity).finish()
        }

        selectOrderDialog =
            SelectOrderDialog(context, lifecycle, fragmentManager, rootViewGroup) { orderId: Any ->
                // 追加菜品
                addFoodToOrder(pendingTableId, orderId as Int)
            }

        queueActionSheet = QueueActionSheet(
            context,
            rootViewGroup,
            onScan
        )

        // init properties and fields
        _isSearchModeOn.value = false
        // Set directly rather than posted, so these are in place at once before the adapters and
        // loads below run; filters are left to loadFilters.
        _keyword.value = ""
        _areas.value = mutableListOf()
        _tables.value = mutableListOf()
        originalTables = listOf()

        // init adapters, but we need to wait it to init its data

        // init area adapter
        merchantAreaAdapter = MerchantAreaAdapter(
            context,
            listOf(),
            isRTL()
        ) {
            activateArea(it as Int)
        }

        // init queue adapter
        merchantQueueAdapter = MerchantQueueAdapter(
            context,
            listOf(),
            isRTL()
        ) {
            val position: Int = it as Int
            // The callback value is a queue id matched against id; the queue prints only when such
            // a queue is loaded, but the sheet closes either way.
            val merchantQueue = _queues.value!!.firstOrNull { x -> x.id == position }
            if (merchantQueue != null) {
                // get queue from id, then print queue
                printQueue(position)
            }

            // close sheet
            queueActionSheet.dismiss()
        }
        queueActionSheet.setQueueAdapter(merchantQueueAdapter)

        // init table filter adapter
        tableFilterAdapter = TableFilterAdapter(
            context,
            listOf(),
            isRTL()
        ) {
            val position: Int = it as Int
            // The callback gives a position, so id and buttonType are read from the filter at that
            // index. Positions differ from ids when optional buttons are absent: for a non-super
            // user without queues, position 3 holds id 5, logout.
            val value = _filters.value!![position].id
            val valueType = _filters.value!![position].buttonType

            // buttonType 0 filters or opens statistics, 1 loads queues, 2 asks to confirm logout.
            when (valueType) {
                0 -> {
                    // normal filter button
                    when (value) {
                        // Id 3 opens statistics rather than becoming the active filter, so the
                        // current selection stays unchanged.
                        3 -> {
                            // 统计按钮
                            val i = Intent(context, StatisticsHomeActivity::class.java)
                            context.startActivity(i)
                        }

                        else -> {
                            activateFilter(position)
                        }
                    }
                }
                // 排队单按钮
                1 -> loanQueues()
                // 登出按钮
                2 -> {
                    simpleDialog.show(
                        context.getString(R.string.warning),
                        context.getString(R.string.confirm_logout),
                    )
                }
            }
        }


        tableAdapter = TableAdapter(
            context,
            listOf(),
            isRTL()
        ) { go: Any ->
            val position: Int = go as Int
            // Position indexes the visible list, which is what the adapter shows.
            val status = _tables.value!![position].status
            val tableId = _tables.value!![position].id
            val tableName = if (isRTL()) _tables.value!![position].name_ug else _tables.value!![position].name_zh
            // A dining table opens the action sheet to view, order or add food; any other status
            // goes straight to a new order.
            if (status == TableStatus.DINING.status) {
                tableActionSheet.setTitle(tableName!!)
                tableActionSheet.show(tableId!!)
                tablePosition = position
                return@TableAdapter
            }

            val i = Intent(context, OrderActivity::class.java)
            i.putExtra("tableId", tableId)
            i.putExtra("tablePosition", position)
            i.putExtra("tableName", tableName)
            launchOrderActivityForResult(i)
        }

        // Each load below starts its own launch, so they run independently and may finish in any
        // order.
        loadMerchantInfo()
        loadAreas()
        loadFilters()
        loadTables()
        loadMerchantSetting()
        // reload receipt setting when mainactivity loaded
        loadReceiptSetting()

        // Start MQTT table status sync
        LocalSettingUtils.getStaffInfoOrNull()?.merchant_id?.let { merchantId ->
            MqttTableSync.start(merchantId)
        }

        // Collect table status changes
        viewModelScope.launch {
            // Collected in viewModelScope, so it stops when the ViewModel is cleared; every
            // emission triggers a full table reload and the emitted status itself is not used.
            TableStatusBus.tableStatusChanged.collect(InitRefreshCollector(this@MainActivityViewModel))
        }
    }

    private fun onTableActionAddFood(tableId: Int) {
        launch({
            // one open order goes straight to it, otherwise the user picks the order to add food to
            addFoodOnTable(tableId)
        }, { exception ->
            LogUtils.e("等待加载桌台错误: ${exception.message}")
            logAddFoodError(exception)
        }, {
            logTableOrderCountDone()
        })
    }

    internal fun addFoodToOrder(tableId: Int, orderId: Int) {
        // Uses tablePosition from the last dining-table tap and the orderId chosen in
        // SelectOrderDialog.
        val table = _tables.value!!.firstOrNull { it.id == tableId }
        val i = Intent(context, OrderActivity::class.java)
        i.putExtra("tableName", if (isRTL()) table!!.name_ug else table!!.name_zh)
        i.putExtra("tableId", tableId)
        i.putExtra("tablePosition", tablePosition)
        i.putExtra("orderId", orderId)
        launchOrderActivityForResult(i)
        LogUtils.d("to table ${tableId} add order")
    }

    internal fun showSelectOrderDialog(tableId: Int) {
        // Set by showSelectOrderDialogFetch in the body passed to launch and read in the third
        // block; the dialog opens only when the fetch succeeded.
        val isViewOrder = Ref.BooleanRef()

        launch(showSelectOrderDialogFetch(tableId, isViewOrder), { exception ->
            LogUtils.e("等待加载桌台错误: ${exception.message}")
            showSelectOrderDialogError()(exception)
        },
            // 然后展示对话框，要求用户选择
            showSelectOrderDialogShow(isViewOrder)
        )
    }

    /**
     * Builds the visible list from originalTables using the selected area id and filter id, where
     * id 0 means no limit on that side and a filter id is compared with table status. Example:
     * area 0 with filter 0 keeps all tables; area 0 with filter 1 keeps status 1; area 5 with
     * filter 0 keeps area_id 5; area 5 with filter 2 needs both.
     */
    private fun doFilter() {
        // 根据两个条件进行过滤
        val tables = mutableListOf<Table>()
        // Each branch adds and returns early, so a table is added at most once.
        originalTables.forEach {
            // 桌台区域过滤 - 全部
            if (_areas.value!![selectedAreaIndex].id == 0 &&
                _filters.value!![selectedFilterIndex].id == 0
            ) {
                tables.add(it)
                return@forEach
            }

            // 桌台区域过滤 - 全部
            if (_areas.value!![selectedAreaIndex].id == 0 &&
                (_filters.value!![selectedFilterIndex].id == 0 || it.status == _filters.value!![selectedFilterIndex].id)
            ) {
                tables.add(it)
                return@forEach
            }

            if ((_areas.value!![selectedAreaIndex].id == 0 ||
                        it.area_id == _areas.value!![selectedAreaIndex].id) &&
                _filters.value!![selectedFilterIndex].id == 0
            ) {
                tables.add(it)
                return@forEach
            }

            // Reached only when both ids are non-zero, so area and status must both match.
            if (it.status == _filters.value!![selectedFilterIndex].id &&
                it.area_id == _areas.value!![selectedAreaIndex].id
            ) {
                tables.add(it)
            }
        }
        // When nothing matches, an empty list is published.
        this.setTables(tables)
    }


    private fun loadMerchantInfo() {
        launch({
            val result = MerchantRepo.getMerchantInfoAsync().await()
            withContext(Dispatchers.Main) {
                applyMerchantInfoResult(result, this@MainActivityViewModel)
            }
        }, { exception ->
            loadMerchantInfoError(exception)
        }, {
            logMerchantInfoDone()
        })
    }

    private fun loadFilters() {
        // Starts without the queue button; addQueueButton rebuilds the list with it.
        setFilters(getFilters(false))
    }

    /**
     * The order is fixed: All with id 0 and active, dining 1, empty 2, statistics 3 only for super
     * staff, queue 4 with buttonType 1 when asked for, and logout 5 with buttonType 2 last.
     */
    private fun getFilters(hasQueueButton: Boolean): MutableList<TableFilter> {
        val buttons = mutableListOf<TableFilter>()
        buttons.add(
            0,
            TableFilter(
                0,
                context.getString(R.string.all),
                context.getString(R.string.all)
            )
        )
        buttons[0].isActive = true
        // 就餐
        buttons.add(
            TableFilter(
                1,
                context.getString(R.string.dining),
                context.getString(R.string.dining),
            )
        )
        // 空台
        buttons.add(
            TableFilter(
                2,
                context.getString(R.string.empty),
                context.getString(R.string.empty),
            )
        )

        // 只有管理员才能看见统计功能
        if (LocalSettingUtils.getStaffInfo().is_super) {
            buttons.add(
                TableFilter(
                    3,
                    context.getString(R.string.statistics),
                    context.getString(R.string.statistics),
                )
            )
        }

        if (hasQueueButton) {
            // 排队单
            buttons.add(
                TableFilter(
                    4,
                    context.getString(R.string.queue),
                    context.getString(R.string.queue),
                    buttonType = 1
                )
            )
        }

        // 登出功能
        buttons.add(
            TableFilter(
                5,
                context.getString(R.string.logout),
                context.getString(R.string.logout),
                buttonType = 2
            )
        )

        return buttons
    }

    private fun loanQueues() {
        // Handed with the fetched data to loanQueuesResult. The third block publishes it as the
        // queue list, and when it holds more than one queue it calls showQueueActionSheet on the
        // main thread; with exactly one queue it prints that queue's ticket directly.
        val hasPrintQueues: MutableList<MerchantQueue> = mutableListOf()
        launch({
            val resultData = MerchantQueueRepo.getMerchantQueueListAsync().await()
            withContext(Dispatchers.Main) {
                loanQueuesResult(resultData, hasPrintQueues)
            }
        }, { exception ->
            logLoanQueuesError(exception)
        }, {
            this.setQueues(hasPrintQueues)
            if (hasPrintQueues.size > 1) {
                withContext(Dispatchers.Main) {
                    showQueueActionSheet(hasPrintQueues)
                }
            } else {
                LogUtils.d("只有一个区域直接打印排队单")
                hasPrintQueues.firstOrNull()?.id?.let { printQueue(it) }
            }
        })
    }

    private fun loadAreas() {
        val areas = mutableListOf<MerchantArea>()
        // Read before launch; staffId!! inside expects the stored staff info to carry an id.
        val staffId = LocalSettingUtils.getStaffInfo().id
        launch({
            loadAreasWithStaff(staffId!!, this, areas)
        }, { exception ->
            loadAreasError(exception)
        }, {
            setAreas(areas)
        })
    }

    private fun loadTables() {
        // Created outside launch so the third block can publish whatever loadTablesResult added.
        val tables = mutableListOf<Table>()
        launch({
            // Fetch staff areas; refresh if not cached
            var areaIds = boundAreaIds
            val staffId = LocalSettingUtils.getStaffInfo().id
            // Area bindings are fetched only with a positive staff id and an empty cache. A
            // nonzero code or an exception leaves areaIds empty and the cache unset, so the next
            // load tries again.
            if (staffId != null && staffId > 0 && areaIds.isEmpty()) {
                try {
                    val areasResult = MerchantAreaRepo.getStaffAreasAsync(staffId).await()
                    if (areasResult.code == 0) {
                        areaIds = areasResult.data?.area_ids?.toSet() ?: emptySet()
                        boundAreaIds = areaIds
                    }
                } catch (e: Exception) {
                    LogUtils.w(e.message)
                    // Fall through with empty set
                }
            }

            val resultData = TableRepo.getMerchantAreaListAsync().await()
            withContext(Dispatchers.Main) {
                // Gets the bound area ids along with the response; tables is filled here.
                loadTablesResult(resultData, areaIds, tables)
            }
        }, { exception ->
            logLoadTablesError(exception)
        }, {
            // The fresh list becomes originalTables and is shown through the selection on screen:
            // the typed keyword, else the chosen area and status (all of it until areas load).
            this.originalTables = tables
            if (!keyword.value.isNullOrEmpty()) doSearch()
            else if (_areas.value.isNullOrEmpty()) this.setTables(tables)
            else doFilter()
        })
    }

    private fun loadMerchantSetting() {
        launch({
            val result = SettingRepo.getMerchantSettingAsync().await()
            withContext(Dispatchers.Main) {
                applyMerchantSettingResult(result, this@MainActivityViewModel)
            }
        }, { exception ->
            loadMerchantSettingError(exception)
        }, {
            loadMerchantSettingDone()
        })
    }

    private fun loadReceiptSetting() {
        launch({
            val result = SettingRepo.getReceiptSettingAsync().await()
            withContext(Dispatchers.Main) {
                loadReceiptSettingResult(result)
            }
        }, { exception ->
            logLoadReceiptSettingError(exception)
        }, {
            loadReceiptSettingDone()
        })
    }


    /**
     * activateArea and activateFilter each run doFilter; the final setTables then shows the full
     * list.
     */
    fun resetFilter() {
        // 激活选中的区域和筛选
        if (selectedAreaIndex != 0) {
            activateArea(0)
        }
        if (selectedFilterIndex != 0) {
            activateFilter(0)
        }
        setTables(originalTables.toMutableList())
    }

    fun doSearch() {
        val tables = mutableListOf<Table>()
        originalTables.forEach {
            val tableName = if (isRTL()) it.name_ug else it.name_zh
            // Plain substring match. An empty keyword matches every named table because indexOf
            // returns 0, and tables with no name in the current direction are skipped.
            if (tableName != null && tableName.indexOf(keyword.value!!) > -1) {
                tables.add(it)
            }
        }
        setTables(tables)
    }

    fun addQueueButton() {
        // Replaces the filter list with a fresh one in which All is active.
        setFilters(getFilters(true))
    }

    private fun printQueue(queueId: Int) {
        // Runs printQueueBlock inside launch and only logs failures; it is reached from the queue
        // sheet with a queue id.
        launch({
            printQueueBlock(queueId)
        }, { ex ->
            LogUtils.e(ex.message)
        }, {
        })
    }

    fun printOrder(orderId: Int) {
        launch({
            printOrderWithDetails(orderId)
        }, { ex ->
            logPrintOrderError(ex)
        }, {
            logPrintStart()
        })
    }

    fun updateTableStatus(tableId: Int, position: Int) {
        launch({
            updateTableStatusFetch(tableId, position)()
        }, { ex ->
            updateTableStatusError()(ex)
        }, {
            updateTableStatusLog()()
        })
    }

    /**
     * Batch update table status
     */
    fun updateTableStatusBatch(tableIds: List<Int>) {
        // Pre-calculate the positions of the tables in the current list
        val positions = IntArray(tableIds.size)
        // Positions are taken from the visible list before the launch starts; an id not present
        // there yields -1.
        for (i in tableIds.indices) {
            positions[i] = _tables.value!!.indexOfFirst { x -> x.id == tableIds[i] }
        }

        launch({
            updateTableStatusBatchLoad(tableIds, positions)
        }, { ex ->
            logUpdateTableStatusBatchError(ex)
        }, {
            logUpdateTableStatusBatchDone()
        })
    }

    /**
     * Refresh tables from API
     */
    fun refreshTables() {
        // Always a full reload from the API via loadTables, reusing any cached boundAreaIds.
        loadTables()
    }

    fun scanResult(merchantQueueCode: String) {
        // Hands the scanned queue code to scanResultBlock inside launch, logging any failure.
        launch({
            scanResultBlock(merchantQueueCode)
        }, { ex ->
            LogUtils.e(ex.message)
        }, {
        })
    }

}
