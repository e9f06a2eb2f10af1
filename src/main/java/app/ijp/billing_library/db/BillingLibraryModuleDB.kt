/*
 * A Room database holding the user table, built by create on the application context under the
 * name user_db. On first creation a callback seeds the one row with id 1, so the UserDao updates,
 * which always address id 1, have a row to change.
 */
package app.ijp.billing_library.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.ijp.billing_library.model.User

@Database(entities = [User::class], version = 1, exportSchema = false)
abstract class BillingLibraryModuleDB : RoomDatabase() {
    abstract fun userDao(): UserDao

    companion object {
        /**
         * JvmStatic lets Java callers call BillingLibraryModuleDB.create directly.
         */
        @JvmStatic
        fun create(context: Context): BillingLibraryModuleDB =
            Room.databaseBuilder(context.applicationContext, BillingLibraryModuleDB::class.java, "user_db")
                .addCallback(object : Callback() {
                    // Every DAO update targets the one row, so it exists from the start.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        db.execSQL("INSERT INTO user (id, email, status, expiryTime) VALUES (?, ?, ?, ?)", arrayOf<Any>(1, "", "", 0L))
                    }
                })
                .build()
    }
}
