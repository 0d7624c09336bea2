/*
 * Application that plants a Timber debug tree only when Configuration.SHOW_LOGS is set,
 * initializes Realm, and then builds the Dagger injector around an AppModule of itself.
 */
package com.ralvevex.app7018

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app7018.component.DaggerInjector
import com.ralvevex.app7018.component.Injector
import com.ralvevex.app7018.component.module.AppModule
import io.realm.Realm
import timber.log.Timber

class MainApplication : Application() {

    /**
     * Stays null until onCreate assigns it. Callers reach it with ?., so their injection is
     * silently skipped while it is null.
     */
    var injector: Injector? = null
        private set

    var currentActivity: AppCompatActivity? = null

    override fun onCreate() {
        super.onCreate()
        if (Configuration.SHOW_LOGS) {
            Timber.plant(Timber.DebugTree())
        }
        Realm.init(this)
        injector = DaggerInjector.builder()
                .appModule(AppModule(this))
                .build()
        Timber.d("onCreate")
    }
}
