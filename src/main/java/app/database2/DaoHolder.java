/*
 * Collects one database and the statement wrappers built on it, so LongUpdateCallable,
 * StringUpdateCallable and QueryCallable can reach both the database and the statement they need
 * from a single object. Every wrapper is built from the same database and told which statement it
 * is by an integer code: EntityInsertAdapter takes codes 0 to 4 and SqlQuery codes 0 to 20. All
 * fields are final and set once in the constructor.
 */
package app.database2;

import apps.ijp.energy.bar.curved.edition.db.app_db.AppDb_Impl;

public final class DaoHolder {

    /**
     * The update callables run their transaction calls on this object and take the matching
     * statement from a field below, so both refer to one database, which the constructor ensures
     * by building every wrapper from it.
     */
    public final AppDb_Impl database;
    public final SqlQuery colorHistoryDeleter;
    public final SqlQuery gridDataDeleter;
    public final SqlQuery gridDataQuery;
    public final SqlQuery colorTableDeleter;
    public final SqlQuery colorTableUpdater;
    public final SqlQuery energyBarUpdater;
    public final SqlQuery pluggedOutTimeUpdater;
    public final SqlQuery solidColorUpdater;
    public final SqlQuery barDirectionUpdater;
    public final SqlQuery trialExpiryUpdater;
    public final SqlQuery expiryPromptUpdater;
    public final SqlQuery reviewRequestUpdater;
    public final SqlQuery chargingUpdater;
    public final SqlQuery colorStyleUpdater;
    public final SqlQuery thicknessUpdater;
    public final SqlQuery cornerCurvatureUpdater;
    public final SqlQuery colorTableQuery;
    public final EntityInsertAdapter settingsInserter;
    public final EntityInsertAdapter colorTableInserter;
    public final EntityInsertAdapter colorHistoryInserter;
    public final EntityInsertAdapter gridDataInserter;
    public final SqlQuery dynamicColorUpdater;

    public DaoHolder(AppDb_Impl database) {
        this.database = database;
        this.colorTableInserter = new EntityInsertAdapter(database, 0);
        new EntityInsertAdapter(database, 1);
        this.gridDataInserter = new EntityInsertAdapter(database, 2);
        this.colorHistoryInserter = new EntityInsertAdapter(database, 3);
        this.settingsInserter = new EntityInsertAdapter(database, 4);
        // The code, not the field name, decides which statement a wrapper holds; renaming or
        // reassigning a field without changing its code leaves callers running the old statement.
        this.colorTableUpdater = new SqlQuery(database, 17);
        this.colorTableDeleter = new SqlQuery(database, 18);
        new SqlQuery(database, 19);
        this.colorHistoryDeleter = new SqlQuery(database, 20);
        new SqlQuery(database, 0);
        this.colorTableQuery = new SqlQuery(database, 1);
        this.gridDataQuery = new SqlQuery(database, 2);
        new SqlQuery(database, 3);
        this.gridDataDeleter = new SqlQuery(database, 4);
        this.colorStyleUpdater = new SqlQuery(database, 5);
        this.thicknessUpdater = new SqlQuery(database, 6);
        this.barDirectionUpdater = new SqlQuery(database, 7);
        this.chargingUpdater = new SqlQuery(database, 8);
        this.cornerCurvatureUpdater = new SqlQuery(database, 9);
        this.solidColorUpdater = new SqlQuery(database, 10);
        this.dynamicColorUpdater = new SqlQuery(database, 11);
        this.expiryPromptUpdater = new SqlQuery(database, 12);
        this.pluggedOutTimeUpdater = new SqlQuery(database, 13);
        this.trialExpiryUpdater = new SqlQuery(database, 14);
        this.reviewRequestUpdater = new SqlQuery(database, 15);
        this.energyBarUpdater = new SqlQuery(database, 16);
    }
}
