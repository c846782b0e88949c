// Stand-in for the Kotlin Android Extensions accessors of layout fragment_coupon_list (KAE is gone from Kotlin).
package kotlinx.android.synthetic.main.fragment_coupon_list

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Each accessor runs findViewById again on every read through requireView(). Reading one before
 * the fragment has a view, or after onDestroyView, throws IllegalStateException.
 */
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
val Fragment.smartRefreshLayout: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!
/**
 * The !! makes a layout that lacks this id fail with a NullPointerException at the first read. The
 * caller never gets a null RelativeLayout.
 */
val Fragment.rl_bottom: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rl_bottom)!!
val Fragment.tv_confirm: TextView get() = requireView().findViewById<TextView>(R.id.tv_confirm)!!
