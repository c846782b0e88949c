package com.quadedex.respository.model

data class AppBaseConfigBean(
        var coupon_wait_time: Long,
    //应用基础配置信息

        var recommended_address_list:List<SearchAddressList>?








) {
    /** The name AppConfigViewModel passes to AppConfigRepository.saveAddressList. */
    val recommendedAddressList: List<SearchAddressList>? get() = recommended_address_list
}
