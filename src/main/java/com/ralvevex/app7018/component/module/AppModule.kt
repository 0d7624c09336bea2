/*
 * Dagger module exposing the Application passed to its constructor both as Application and as
 * Context, each as a singleton, so an injected Context is the application itself.
 */
package com.ralvevex.app7018.component.module

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    internal fun providesApplication(): Application = application

    @Provides
    @Singleton
    internal fun providesApplicationContext(): Context = application
}
