package com.quadedex.respository.model

data class AppBaseConfigBean(
        var coupon_wait_time: Long,
    //应用基础配置信息

        var recommended_address_list:List<SearchAddressList>?








)
