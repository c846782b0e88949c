package com.quadedex.respository.eventbus

/**
 * 评价行程（支付完成页点击“评价”时发出）
 */
class CommentEvent
