/*
 * Pairs an untyped appKey with a nullable TemplateMessageDto list.
 */
package com.quadedex.respository.model

data class QuickWordsBean(
    var appKey: Any? = null,
    var templateMessageDtos: List<TemplateMessageDto>? = null
)
