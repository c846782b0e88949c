package com.braleno.taxipassenger.jmessage.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** Base edit text of the chat keyboard; a default style of 0 takes the theme's edit text style. */
open class RichEditText(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatEditText(context, attrs, if (defStyleAttr == 0) android.R.attr.editTextStyle else defStyleAttr)
