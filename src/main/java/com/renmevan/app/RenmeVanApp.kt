/*
 * Holds one app-wide Room database, built lazily on first access.
 */
package com.renmevan.app

import android.app.Application
import com.renmevan.app.data.database.AppDatabase

class RenmeVanApp : Application() {
    val database: AppDatabase by lazy { AppDatabase.create(this) }
}
