/*
 * Turns a calendar month into a trips request and remembers the last refreshed month, so the
 * screen can tell a refresh from an appended earlier month.
 */
package com.braleno.taxipassenger.ui.activity.trip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.concurrent.isNotBlankText
import app.util.CalendarHelper
import app.util.DateUtils
import app.remote.repository.MyTripRepository
import com.braleno.taxipassenger.ui.base.BaseViewModel

class MyTripViewModel : BaseViewModel() {
    private val repository by lazy { MyTripRepository() }

    /**
     * Month of the last refresh in yyyy-MM form; empty until the first one.
     */
    private var tripMonth = ""

    private val monthLiveData = MutableLiveData<String>()
    /**
     * Each month value set here makes switchMap load that month from the repository.
     */
    private val tripsLiveData = Transformations.switchMap(monthLiveData) {
        repository.loadMonthlyTrips(it)
    }

    /**
     * 是否为刷新请求（未记录刷新月份，或请求月份与刷新月份相同）
     */

    fun isMonthLoaded() = !tripMonth.isNotBlankText() || tripMonth == monthLiveData.value

    fun getTrips() = tripsLiveData

    /**
     * 获取数据
     */

    fun requestTrips(isClickRefresh: Boolean, calendarUtils: CalendarHelper) {
        val month = DateUtils.instance.formatTimestamp(calendarUtils.timeInSeconds, "yyyy-MM")
        if (isClickRefresh) {
            tripMonth = month
        }
        monthLiveData.value = month
    }
}
