/*
 * Dagger module that supplies singleton database objects: the app database is taken from the
 * Application cast to EBApplication, its DAO feeds the repository, and the user DAO comes from
 * that application's getDatabase accessor.
 */
package apps.ijp.energy.bar.curved.edition.di

import android.app.Application

import app.ijp.billing_library.db.UserDao

import apps.ijp.energy.bar.curved.edition.EBApplication
import apps.ijp.energy.bar.curved.edition.db.app_db.AppDb
import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainDao
import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainRepo

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object AppModule {
    @Singleton
    @Provides
    fun provideEnergyBarMainDB(application: Application): AppDb {
        // Throws ClassCastException if the injected Application is not an EBApplication.
        return (application as EBApplication).getApplicationDb()
    }

    @Singleton
    @Provides
    fun provideEnergyBarDao(database: AppDb): EnergyBarMainDao {
        return database.getEnergyBarMainDao()
    }

    @Singleton
    @Provides
    fun provideEnergyBarMainRepo(dao: EnergyBarMainDao): EnergyBarMainRepo {
        return EnergyBarMainRepo(dao)
    }

    @Singleton
    @Provides
    fun provideUserDao(application: Application): UserDao {
        return (application as EBApplication).getDatabase().userDao()
    }
}
