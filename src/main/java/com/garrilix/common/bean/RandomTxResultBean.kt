package com.garrilix.common.bean

/** The random withdraw's answer: the sign-in withdraw's (money, txType, tips). */
typealias RandomTxResultBean = NewSignInResultBean
