// Stand-in for the Kotlin Android Extensions accessors of layout fragment_map_search (KAE is gone
// from Kotlin).
package kotlinx.android.synthetic.main.fragment_map_search

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R

/**
 * Nothing is cached: every read walks the view tree again from the fragment's root view. A loop
 * that touches the same view many times pays for a search each time.
 */
val Fragment.searchRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.searchRecyclerView)!!
val Fragment.historyRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.historyRecyclerView)!!
val Fragment.iv_dot: ImageView get() = requireView().findViewById<ImageView>(R.id.iv_dot)!!
/**
 * This throws IllegalStateException while the fragment has no view, and NullPointerException when
 * the inflated layout has no et_search.
 */
val Fragment.et_search: EditText get() = requireView().findViewById<EditText>(R.id.et_search)!!
val Fragment.tv_cancel: TextView get() = requireView().findViewById<TextView>(R.id.tv_cancel)!!
/**
 * The type is plain View, so callers reach only View members. Any cast to the concrete class in
 * the layout is left to them.
 */
val Fragment.cl_search_top: View get() = requireView().findViewById<View>(R.id.cl_search_top)!!
