package com.garrilix.common.bean

/** The RTA reward's withdrawal: the amount paid to Alipay. */
class TargetWithdrawResultBean(val money: String? = null)
