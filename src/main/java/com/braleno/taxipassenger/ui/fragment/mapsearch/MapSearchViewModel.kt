/*
 * Declares no members of its own beyond what BaseViewModel provides.
 */
package com.braleno.taxipassenger.ui.fragment.mapsearch

import com.braleno.taxipassenger.ui.base.BaseViewModel

class MapSearchViewModel : BaseViewModel() {
}
