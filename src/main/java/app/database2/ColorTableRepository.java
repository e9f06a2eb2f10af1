/*
 * Wires four observable results to the color_table, grid_data, color_history and settings tables,
 * each pairing one table name with a QueryCallable whose kind (1 to 4) picks the row-to-entity
 * mapping. Before that, it checks the name color_table against the map held by the tracker reached
 * through database.e, so constructing the repository throws IllegalArgumentException when that
 * name is not a key there. The DaoHolder passed in supplies the database for every query built
 * here.
 */
package app.database2;

import G2.B_2;
import G2.G_2;
import G2.I_2;
import kb.S_2;

import java.util.Locale;
import java.util.Map;

public final class ColorTableRepository {
    public final c2.u_2 colorTableLive;
    public final c2.u_2 gridDataLive;
    public final c2.u_2 colorHistoryLive;
    public final c2.u_2 settingsLive;
    public final DaoHolder daos;

    public ColorTableRepository(DaoHolder daoHolder) {
        this.daos = daoHolder;
        G_2 queryAll = G_2.j(0, "SELECT * FROM color_table");
        String[] strArr = {"color_table"};
        DaoHolder daoHolder2 = this.daos;
        QueryCallable queryCallable = new QueryCallable(daoHolder2, queryAll, 0);
        G2.r_2 tracker = daoHolder2.database.e;
        String[] resolvedTableNames = tracker.d(strArr);
        // Every observed table must be known to the invalidation tracker
        for (String str : resolvedTableNames) {
            Map map = tracker.d;
            Locale US = Locale.US;
            // Lower-casing with Locale.US keeps the lookup independent of the device locale; under
            // a Turkish locale, for example, 'I' would become a dotless 'ı' and miss the key.
            String lowerName = str.toLowerCase(US);
            if (!map.containsKey(lowerName)) {
                throw new IllegalArgumentException("There is no table with name ".concat(str));
            }
        }
        Y.v_2 invalidationRegistry = tracker.j;
        // Built for the table observation only; the result is not kept
        new I_2((B_2) invalidationRegistry.b, invalidationRegistry, queryCallable, resolvedTableNames);
        this.colorTableLive = U8.x_2.o(this.daos.database, new String[]{"color_table"}, new QueryCallable(this.daos, G_2.j(0, "SELECT * FROM color_table"), 1));
        this.gridDataLive = U8.x_2.o(this.daos.database, new String[]{"grid_data"}, new QueryCallable(this.daos, G_2.j(0, "SELECT * FROM grid_data"), 2));
        // Rows come back newest id first, and at most 20 of them.
        this.colorHistoryLive = U8.x_2.o(this.daos.database, new String[]{"color_history"}, new QueryCallable(this.daos, G_2.j(0, "SELECT * FROM color_history ORDER BY id DESC LIMIT 20"), 3));
        this.settingsLive = U8.x_2.o(this.daos.database, new String[]{"settings"}, new QueryCallable(this.daos, G_2.j(0, "SELECT * FROM settings"), 4));
        S_2.b(-1L);
    }
}
