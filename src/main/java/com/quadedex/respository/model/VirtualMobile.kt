/*
 * Pairs a virtual identifier with its number, and both fields are nullable.
 */
package com.quadedex.respository.model

data class VirtualMobile(
    var virtual_id:String?,
    var virtual_no:String?
)
