/*
 * Base type for starting push handling from an Activity. create() always returns a
 * GcmPushServiceStarter.
 */
package com.ralvevex.app7018.push

import android.app.Activity

import com.ralvevex.app7018.push.gcm.GcmPushServiceStarter

abstract class PushServiceStarter {

    companion object {
        @JvmStatic
        fun create(): PushServiceStarter {
            return GcmPushServiceStarter()
        }
    }

    abstract fun start(activity: Activity)
}
