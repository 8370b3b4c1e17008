package com.garrilix.common.app

/** The application the manifest names. */
class BaseApplication : AdShowState()
