/*
 * Dagger module providing one GalleryLastPageStorage per component; unlike the sibling modules,
 * its provider method is public rather than internal.
 */
package com.ralvevex.app7018.component.module

import android.content.SharedPreferences
import com.ralvevex.app7018.component.GalleryLastPageStorage
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class GalleryLastPageStorageModule {

    @Provides
    @Singleton
    fun provideGalleryLastPageStorage(sharedPreferences: SharedPreferences): GalleryLastPageStorage = GalleryLastPageStorage(sharedPreferences)
}
