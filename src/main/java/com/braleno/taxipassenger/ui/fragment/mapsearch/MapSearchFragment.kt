/*
 * Shows a full-screen search dialog where the user types a place name and sees live AMap POI
 * results, or a list of stored history entries or recommendations when no search is showing. Text
 * edits call searchPois, and its asynchronous callback onPoiSearched fills the result list.
 * Tapping a row in either list passes the item to the activity-scoped MainMapViewModel and closes
 * the dialog. The host must call setPickupMode and setHeaderClickListener before the view is
 * created, because onViewCreated reads both. onDismiss detaches the text and scroll listeners, and
 * the next onViewCreated attaches them again.
 */
package com.braleno.taxipassenger.ui.fragment.mapsearch

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.quadedex.base.dialog.BaseDialog
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.dialog.MessageDialog
import com.braleno.taxipassenger.ui.fragment.mainmap.MainMapViewModel

import app.base.BaseApplication
import app.concurrent.gone
import app.concurrent.isNotBlankText
import app.concurrent.isNotEmpty
import app.concurrent.runOnMainThreadDelayed
import app.concurrent.show
import app.concurrent.visible
import app.data.quickword.CacheEntry
import app.util.KeyboardHelper

import kotlinx.android.synthetic.main.fragment_map_search.*

class MapSearchFragment : DialogFragment(), TextWatcher, OnItemClickListener, PoiSearch.OnPoiSearchListener {

    // Obtained in onViewCreated with activity scope, so the map screen shares this instance; every
    // selection and history clear goes through it.
    private lateinit var mainMapViewModel: MainMapViewModel
    // Holds CacheEntry rows: stored history when there is any, otherwise recommendations.
    private lateinit var historyAdapter: MapSearchHistoryAdapter
    // Holds the filtered PoiItem rows from the latest search callback.
    private lateinit var resultAdapter: MapSearchResultAdapter
    // Kept from onStart only to apply the bottom-popup window animation.
    private var dialogWindow: Window? = null

    // Set by setSearchActive and reset to false by setPickupMode; this class only stores and
    // exposes it.
    private var searchActive: Boolean = false

    //是否是上车点
    private var pickupMode: Boolean = false

    // Read once in addHistoryHeader during view setup, so a listener set after that does not reach
    // the header.
    private var headerClickListener: View.OnClickListener? = null

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    // Builds a city-limited query for the first page of up to 100 items and starts it
    // asynchronously; results come back to onPoiSearched on this fragment, with a new PoiSearch
    // for each call.
    private fun searchPois(word: String) {
        val poiQuery = PoiSearch.Query(word, "", "027")
        poiQuery.pageSize = 100
        poiQuery.pageNum = 1
        poiQuery.isCityLimit = true
        val poiSearch = PoiSearch(BaseApplication.appContext, poiQuery)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Runs on every edit with trimmed text: blank input such as "  " hides the result list and
    // leaves history in view, while "airport" starts a new search.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val word = s.toString().trim()
        if (!word.isNotBlankText()) {
            searchRecyclerView.gone()
        } else {
            searchPois(word)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope lets this dialog and the map screen observe and change the same view
        // model.
        mainMapViewModel = ViewModelProvider(requireActivity()).get(MainMapViewModel::class.java)
        refreshSearchUi()
        observeViewModel()
    }

    // Pickup mode gets the green dot and start hint, otherwise the grey dot and end hint, so
    // pickupMode must be set before the view exists.
    private fun refreshSearchUi() {
        if (isPickupMode()) {
            iv_dot.setImageResource(R.drawable.ic_oval_green)
            et_search.hint = getString(R.string.request_taxi_start)
        } else {
            iv_dot.setImageResource(R.drawable.ic_oval_grey)
            et_search.hint = getString(R.string.request_taxi_end)
        }
        setupImmersionBar()
        setupRecyclerViews()
        setupListeners()
    }

    private fun setupListeners() {
        tv_cancel.setOnClickListener { dismiss() }
        et_search.addTextChangedListener(this)
    }

    // The result list starts hidden until onPoiSearched has items to show. Both lists hide the
    // keyboard once the user drags them.
    private fun setupRecyclerViews() {
        //搜索结果
        searchRecyclerView.visible()
        searchRecyclerView.gone()
        //历史记录
        historyRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        historyAdapter = MapSearchHistoryAdapter()
        historyAdapter.setOnItemClickListener(this)
        historyRecyclerView.adapter = historyAdapter
        historyRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyboardOnDrag(newState)
            }
        })
        addHistoryHeader()
        //搜索结果
        searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        resultAdapter = MapSearchResultAdapter()
        resultAdapter.setOnItemClickListener(this)
        searchRecyclerView.adapter = resultAdapter
        searchRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyboardOnDrag(newState)
            }
        })
    }

    // Only the drag state reacts, so settling or programmatic scrolls leave the keyboard as it is.
    private fun hideKeyboardOnDrag(newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            KeyboardHelper.hideSoftInput(et_search)
        }
    }

    // Pads the top bar below the status bar and uses dark status icons.
    fun setupImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(cl_search_top)
            .navigationBarColor(R.color.appThemeColor)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    private fun addHistoryHeader() {
        val headerView = LayoutInflater.from(requireContext()).inflate(R.layout.item_map_search_header, null)
        // Keeps the header visible even while the history list has no rows.
        historyAdapter.headerWithEmptyEnable = true
        historyAdapter.addHeaderView(headerView)
        headerView.setOnClickListener(headerClickListener)
    }

    // History updates manage the footer: a non-empty list gets exactly one clear-history footer,
    // because the footerLayoutCount check stops a second one on repeat updates. An empty or null
    // list removes the footer and sets recommendTrigger to ask for recommendations.
    private fun observeViewModel() {
        mainMapViewModel.poiResults.observe(this, object : Observer<MutableList<CacheEntry>> {
            override fun onChanged(results: MutableList<CacheEntry>?) {
                historyAdapter.setNewInstance(results)
                if (!results.isNullOrEmpty()) {
                    if (historyAdapter.footerLayoutCount <= 0) {
                        val footerView = LayoutInflater.from(context).inflate(R.layout.item_map_search_footer, null)
                        footerView.setOnClickListener { showClearConfirmDialog() }
                        historyAdapter.addFooterView(footerView)
                    }
                } else {
                    historyAdapter.removeAllFooterView()
                    mainMapViewModel.recommendTrigger.value = true
                }
            }
        })
        mainMapViewModel.recommendResults.observe(this, object : Observer<MutableList<CacheEntry>> {
            override fun onChanged(results: MutableList<CacheEntry>?) {
                // Recommendations fill the list only while it holds no history, so they never
                // replace stored entries.
                if (historyAdapter.data.isNotEmpty()) return
                historyAdapter.removeAllFooterView()
                historyAdapter.setNewInstance(results)
            }
        })
    }

    // The cancel-side button closes the dialog and then calls clearPoiHistory; the confirm-side
    // button only closes it.
    private fun showClearConfirmDialog() {
        val context = requireContext()
        val builder = MessageDialog.Builder(context)
        builder.setMessage(getString(R.string.dialog_confirm_delete_history))
        builder.setConfirmText(getString(R.string.quxiao))
        builder.setCancelText(getString(R.string.lijiqingchu))
        builder.setCancelListener(BaseDialog.OnClickListener<View> { dialog, _ ->
            dialog?.dismiss()
            mainMapViewModel.clearPoiHistory()
        })
        builder.setConfirmListener(DismissClickListener)
        builder.show()
    }

    // History rows pass a CacheEntry to selectHistoryItem and result rows pass a PoiItem to
    // saveAndSelectPoi; either way the dialog then closes.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is MapSearchHistoryAdapter) {
            mainMapViewModel.selectHistoryItem(adapter.getItem(position))
        } else if (adapter is MapSearchResultAdapter) {
            mainMapViewModel.saveAndSelectPoi(adapter.getItem(position))
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.PageTransparentDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_map_search, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing before removing the watcher fires onTextChanged with blank text, which hides
        // the result list, so a reopened dialog starts on history.
        et_search.text?.clear()
        et_search.removeTextChangedListener(this)
        searchRecyclerView.clearOnScrollListeners()
        historyRecyclerView.clearOnScrollListeners()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when no dialog was created, so window setup is skipped in that case.
        val dialog = dialog
        if (dialog != null) {
            // 点击对话框外部时关闭对话框
            dialog.setCanceledOnTouchOutside(true)
            dialogWindow = dialog.window
            dialogWindow?.setWindowAnimations(R.style.BottomPopupAnim)
        }
    }

    /**
     * AMapSearch search callback
     */
    override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
        // Keeps only POIs whose title and snippet are both non-blank. For example, 100 hits with 3
        // missing a snippet give 97 rows. A null result gives an empty list and hides the list.
        val results: MutableList<PoiItem> = mutableListOf()
        poiResult?.pois?.forEach {
            if (it.title.isNotBlankText() && it.snippet.isNotBlankText()) {
                results.add(it)
            }
        }
        searchRecyclerView.show(results.isNotEmpty())
        resultAdapter.setNewInstance(results)
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {

    }

    // Plain accessors over the two flags, for the host to read.
    fun isSearchActive() = searchActive

    fun isPickupMode() = pickupMode

    fun setHeaderClickListener(listener: View.OnClickListener?) {
        headerClickListener = listener
    }

    // super.show commits the transaction asynchronously, so requestSearchFocus waits before
    // touching the view.
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        requestSearchFocus()
    }

    // Switching mode always clears searchActive.
    fun setPickupMode(pickup: Boolean) {
        searchActive = false
        pickupMode = pickup
    }

    fun setSearchActive(active: Boolean) {
        searchActive = active
    }

    private fun requestSearchFocus() {
        // The 200 ms delay gives the dialog view time to exist before et_search gets focus and the
        // keyboard opens.
        runOnMainThreadDelayed(200L) {
            et_search.requestFocus()
            KeyboardHelper.showSoftInput(requireContext(), et_search)
        }
    }

    // A stateless listener that only closes the dialog it is attached to, used for the confirm
    // button.
    object DismissClickListener : BaseDialog.OnClickListener<View> {
        override fun onClick(dialog: BaseDialog?, view: View?) {
            dialog?.dismiss()
        }
    }
}
