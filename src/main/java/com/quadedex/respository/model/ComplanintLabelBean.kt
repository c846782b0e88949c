package com.quadedex.respository.model

data class ComplanintLabelBean(
        var id:Int,
        var name:String?,
        var code:String?,
        var type:Int,
        var is_able:Int,
        var is_checked:Boolean = false
) {
        // The screens read the check state by this name.
        var isChecked: Boolean
                get() = is_checked
                set(value) { is_checked = value }
}
