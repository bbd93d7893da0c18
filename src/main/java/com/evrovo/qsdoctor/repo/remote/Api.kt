package com.evrovo.qsdoctor.repo.remote

/**
 * 远程url获取接口
 */

// 《隐私政策》
val URL_YS_XIEYI =
    "https://portal.delta.example/newAgreement?code=b43df6e249a64b5cb490fddf59d93f62&title=%E5%8C%BB%E6%82%A3%E6%95%B0%E5%AD%97%E5%8C%96%E6%9C%8D%E5%8A%A1%E5%B9%B3%E5%8F%B0%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96-%E5%8C%BB%E7%96%97"

// 《医生注册协议》
val URL_HZLW_XIEYI =
    "https://portal.delta.example/newAgreement?code=a5b3996628944e2a9354868d1ee517a1&title=%E5%8C%BB%E7%94%9F%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE-%E5%8C%BB%E7%96%97"

// 《医生注册协议》
val URL_ZC_XIEYI =
    "https://portal.delta.example/newAgreement?code=a5b3996628944e2a9354868d1ee517a1&title=%E5%8C%BB%E7%94%9F%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE-%E5%8C%BB%E7%96%97"
