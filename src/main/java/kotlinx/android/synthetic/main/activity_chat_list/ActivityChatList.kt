// Stand-in for the Kotlin Android Extensions accessors of layout activity_chat_list (KAE is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_chat_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Fragment.recyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
val Fragment.smartRefreshLayout: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!
