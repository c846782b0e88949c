package com.quadedex.respository.eventbus

/**
 * 支付成功
 */
class PaySuccessEvent
