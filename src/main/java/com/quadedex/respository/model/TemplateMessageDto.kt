/*
 * Pairs an index with context and enContext texts; index defaults 0.
 */
package com.quadedex.respository.model

data class TemplateMessageDto(
    var index: Int = 0,
    var context: String? = null,
    var enContext: String? = null
)
