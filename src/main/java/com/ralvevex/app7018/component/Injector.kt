/*
 * Injection entry point in component style: five inject overloads, one for each type of object
 * that receives dependencies, and four accessors that return a notification handler and three
 * repositories directly.
 */
package com.ralvevex.app7018.component

import com.ralvevex.app7018.UserLocationService
import com.ralvevex.app7018.activity.base.BaseActivity
import com.ralvevex.app7018.component.network.RetrofitException
import com.ralvevex.app7018.component.network.repository.AppConfigRepository
import com.ralvevex.app7018.component.network.repository.FileRepository
import com.ralvevex.app7018.component.network.repository.MyAccountRepository
import com.ralvevex.app7018.component.notification.NotificationHandler
import com.ralvevex.app7018.push.fcm.FirebaseNotificationService
import com.ralvevex.app7018.service.ChatService

interface Injector {

    fun inject(retrofitException: RetrofitException)

    fun inject(baseActivity: BaseActivity)

    fun inject(firebaseNotificationService: FirebaseNotificationService)

    fun inject(userLocationService: UserLocationService)

    fun inject(chatService: ChatService)

    fun notificationHandler(): NotificationHandler

    fun fileRepository(): FileRepository

    fun appConfigRepository(): AppConfigRepository

    fun myAccountRepository(): MyAccountRepository
}
