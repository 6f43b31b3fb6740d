package com.zennerel.app.utils

import android.content.Context
import android.content.res.Configuration

object DeviceUtils {

    /**
     * True in television UI mode, where the TV home replaces the phone home.
     */
    fun isTv(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) ==
            Configuration.UI_MODE_TYPE_TELEVISION
}
