// Stand-in for the Kotlin Android Extensions accessors of layout fragment_custom_path (KAE is gone from Kotlin).
package kotlinx.android.synthetic.main.fragment_custom_path

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R

val Fragment.recyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
