/*
 * Builds a full-width dialog pinned to the bottom of the screen from an inflated menu layout. It
 * also lets callers switch the carry-goods entry between its carried and not-carried look. The
 * layout is inflated once when the builder is created and is handed to the base builder in init,
 * so updateCarryStatus can reach its views any time after construction. updateCarryStatus returns
 * the builder, so calls can be chained.
 */
package com.braleno.taxipassenger.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.quadedex.base.dialog.BaseDialog
import com.braleno.taxipassenger.R

class BottomMoreFunctionDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        
        /**
         * Inflated with a null parent, so the root's own layout params are dropped and size and
         * placement come from the width and gravity calls in init.
         */
        private var contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_carry_menu_more, null)
        
        init {
            customView(contentView)
            width(ViewGroup.LayoutParams.MATCH_PARENT)
            gravity(Gravity.BOTTOM)
            setAnimations(true)
        }
        
        /**
         * 更新携带物品按钮状态
         * @param hasCarry 是否已携带
         */
        fun updateCarryStatus(hasCarry: Boolean): Builder {
            // The icon, the text colour and the label all switch on hasCarry together. The icon is
            // set as the top compound drawable of the text view, and the left, right and bottom
            // slots are cleared.
            val drawableId = if (hasCarry) R.drawable.function_item_been_carrying else R.drawable.function_item_carrying
            val drawable: Drawable? = ResourcesCompat.getDrawable(context.resources, drawableId, null)
            customView.findViewById<TextView>(R.id.carryTakeGoodsTv)
                .setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            
            val textColor = if (hasCarry) R.color.color_FF999999 else R.color.color_FF333333
            setTextColor(R.id.carryTakeGoodsTv, resources.getColor(textColor))
            setText(R.id.carryTakeGoodsTv, 
                getString(if (hasCarry) R.string.already_carry_take_goods else R.string.carry_take_goods))
            
            return this
        }
    }
}
