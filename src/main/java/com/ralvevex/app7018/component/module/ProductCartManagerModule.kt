/*
 * Provides one ProductCartManager per Dagger component, created with no arguments, so every class
 * that injects it gets the same instance.
 */
package com.ralvevex.app7018.component.module

import com.ralvevex.app7018.model.tool.ProductCartManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ProductCartManagerModule {

    @Provides
    @Singleton
    internal fun provideProductCartManager(): ProductCartManager {
        return ProductCartManager()
    }
}
