package com.garrilix.walk.home.presenter

/** The home's WeChat bind (bindWx, then onWxCode with the BindWXEvent's code). */
typealias BindWxPresenter = unnamed.WechatBindHelper
