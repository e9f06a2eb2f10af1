/*
 * Turns a query's cursor rows into a list of entity objects, with kind choosing the mapping: 0 and
 * 1 build ColorSegment from color_table columns, 2 GridCell from grid_data, 3 ColorHistoryEntry
 * from color_history, and any other value EnergyBarSettings from settings. ColorTableRepository
 * pairs each kind with the SELECT over the matching table, so the column names read here must
 * exist in that query's result. Each call runs the held query against DaoHolder's database through
 * p_2.M, maps every row and closes the cursor before returning; finalize runs the same query.m()
 * call for every kind.
 */
package app.database2;

import G2.G_2;
import a.a_2;
import a7.p_2;
import entity.ColorSegment;
import entity.GridCell;
import entity.ColorHistoryEntry;
import entity.EnergyBarSettings;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final G_2 query;
    public final DaoHolder holder;
    /**
     * Selects the branch in both call() and finalize(); values other than 0 to 3 all take the
     * default settings mapping.
     */
    public final int kind;

    public QueryCallable(DaoHolder daoHolder, G_2 query, int kind) {
        this.kind = kind;
        this.holder = daoHolder;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                // The cursor is opened before the try, so the finally below closes it only once it
                // exists.
                Cursor query = p_2.M(this.holder.database, this.query);
                try {
                    // Column positions are resolved once by name before the loop and reused for
                    // every row, so the mapping does not depend on the column order in the SELECT.
                    int columnIndex = a_2.z(query, "color_table_id");
                    int columnIndex2 = a_2.z(query, "starting_value");
                    int columnIndex3 = a_2.z(query, "ending_value");
                    int columnIndex4 = a_2.z(query, "segment_color");
                    // The list is presized to the row count; with no rows the loop never runs and
                    // an empty list, not null, is returned.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // The ColorSegment arguments are positional: id, starting value, ending
                        // value, color, all ints, so swapping two of them would compile and
                        // silently mix fields.
                        ColorSegment segment = new ColorSegment(query.getInt(columnIndex), query.getInt(columnIndex2), query.getInt(columnIndex3), query.getInt(columnIndex4));
                        arrayList.add(segment);
                    }
                    return arrayList;
                } finally {
                    // Closing in finally releases the cursor whether mapping finishes or a getInt
                    // call throws.
                    query.close();
                }
            case 1:
                // Kind 1 repeats kind 0 exactly; ColorTableRepository uses 0 for its table check
                // and 1 for colorTableLive.
                Cursor query2 = p_2.M(this.holder.database, this.query);
                try {
                    int columnIndex5 = a_2.z(query2, "color_table_id");
                    int columnIndex6 = a_2.z(query2, "starting_value");
                    int columnIndex7 = a_2.z(query2, "ending_value");
                    int columnIndex8 = a_2.z(query2, "segment_color");
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        ColorSegment segment2 = new ColorSegment(query2.getInt(columnIndex5), query2.getInt(columnIndex6), query2.getInt(columnIndex7), query2.getInt(columnIndex8));
                        arrayList2.add(segment2);
                    }
                    return arrayList2;
                } finally {
                    query2.close();
                }
            case 2:
                Cursor query3 = p_2.M(this.holder.database, this.query);
                try {
                    // Grid rows keep the id, sequence and color in the order GridCell takes them.
                    int columnIndex9 = a_2.z(query3, "grid_data_id");
                    int columnIndex10 = a_2.z(query3, "grid_sequence");
                    int columnIndex11 = a_2.z(query3, "grid_color");
                    ArrayList arrayList3 = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        GridCell gridCell = new GridCell(query3.getInt(columnIndex9), query3.getInt(columnIndex10), query3.getInt(columnIndex11));
                        arrayList3.add(gridCell);
                    }
                    return arrayList3;
                } finally {
                    query3.close();
                }
            case 3:
                // With the history query from ColorTableRepository, rows arrive by id descending,
                // so for ids 1 to 25 the list holds 25 down to 6.
                Cursor query4 = p_2.M(this.holder.database, this.query);
                try {
                    int columnIndex12 = a_2.z(query4, "id");
                    int columnIndex13 = a_2.z(query4, "color_value");
                    ArrayList arrayList4 = new ArrayList(query4.getCount());
                    while (query4.moveToNext()) {
                        ColorHistoryEntry colorHistoryEntry = new ColorHistoryEntry(query4.getInt(columnIndex12), query4.getInt(columnIndex13));
                        arrayList4.add(colorHistoryEntry);
                    }
                    return arrayList4;
                } finally {
                    query4.close();
                }
            default:
                // The settings mapping reads 26 columns, one per EnergyBarSettings constructor
                // argument.
                Cursor query5 = p_2.M(this.holder.database, this.query);
                try {
                    int columnIndex14 = a_2.z(query5, "id");
                    int columnIndex15 = a_2.z(query5, "color_style");
                    int columnIndex16 = a_2.z(query5, "thickness");
                    int columnIndex17 = a_2.z(query5, "hide_on_full_screen");
                    int columnIndex18 = a_2.z(query5, "transparent_background");
                    int columnIndex19 = a_2.z(query5, "bar_direction");
                    int columnIndex20 = a_2.z(query5, "charging_animation");
                    int columnIndex21 = a_2.z(query5, "energy_bar_corner_curvature");
                    int columnIndex22 = a_2.z(query5, "showAccessibilityDialog");
                    int columnIndex23 = a_2.z(query5, "solid_color");
                    int columnIndex24 = a_2.z(query5, "dynamic_color_state");
                    int columnIndex25 = a_2.z(query5, "expiry_prompt");
                    int columnIndex26 = a_2.z(query5, "plugged_out_time");
                    int columnIndex27 = a_2.z(query5, "trial_period_expiry_time");
                    int columnIndex28 = a_2.z(query5, "last_in_app_review_request_time");
                    int columnIndex29 = a_2.z(query5, "firstSupportX");
                    int columnIndex30 = a_2.z(query5, "firstSupportY");
                    int columnIndex31 = a_2.z(query5, "secondSupportX");
                    int columnIndex32 = a_2.z(query5, "secondSupportY");
                    int columnIndex33 = a_2.z(query5, "cornerOffsetX");
                    int columnIndex34 = a_2.z(query5, "cornerOffsetY");
                    int columnIndex35 = a_2.z(query5, "heightOffsetX");
                    int columnIndex36 = a_2.z(query5, "heightOffsetY");
                    int columnIndex37 = a_2.z(query5, "isCalibrationDone");
                    int columnIndex38 = a_2.z(query5, "bar_position");
                    int columnIndex39 = a_2.z(query5, "last_log_time");
                    ArrayList arrayList5 = new ArrayList(query5.getCount());
                    while (query5.moveToNext()) {
                        int id = query5.getInt(columnIndex14);
                        int colorStyle = query5.getInt(columnIndex15);
                        int thickness = query5.getInt(columnIndex16);
                        // Flags are stored as integers and any nonzero value counts as true, so 0
                        // gives false and both 1 and 2 give true.
                        boolean hideOnFullScreen = query5.getInt(columnIndex17) != 0;
                        boolean transparentBackground = query5.getInt(columnIndex18) != 0;
                        // bar_direction and bar_position are the only columns checked with isNull,
                        // so a SQL NULL there becomes a Java null.
                        String barDirection = query5.isNull(columnIndex19) ? null : query5.getString(columnIndex19);
                        int chargingAnimation = query5.getInt(columnIndex20);
                        int cornerCurvature = query5.getInt(columnIndex21);
                        boolean showAccessibilityDialog = query5.getInt(columnIndex22) != 0;
                        int solidColor = query5.getInt(columnIndex23);
                        boolean dynamicColorState = query5.getInt(columnIndex24) != 0;
                        boolean expiryPrompt = query5.getInt(columnIndex25) != 0;
                        // The three time columns, and last_log_time below, are read with getLong,
                        // so values beyond the int range survive.
                        long pluggedOutTime = query5.getLong(columnIndex26);
                        long trialExpiryTime = query5.getLong(columnIndex27);
                        long reviewRequestTime = query5.getLong(columnIndex28);
                        // The eight support and offset columns are read as floats.
                        float firstSupportX = query5.getFloat(columnIndex29);
                        float firstSupportY = query5.getFloat(columnIndex30);
                        float secondSupportX = query5.getFloat(columnIndex31);
                        float secondSupportY = query5.getFloat(columnIndex32);
                        float cornerOffsetX = query5.getFloat(columnIndex33);
                        float cornerOffsetY = query5.getFloat(columnIndex34);
                        float heightOffsetX = query5.getFloat(columnIndex35);
                        float heightOffsetY = query5.getFloat(columnIndex36);
                        boolean calibrationDone = query5.getInt(columnIndex37) != 0;
                        String barPosition = query5.isNull(columnIndex38) ? null : query5.getString(columnIndex38);
                        long lastLogTime = query5.getLong(columnIndex39);
                        // Arguments must follow the constructor's order; several neighbours share
                        // a type, for example the eight floats, so a swap compiles and corrupts
                        // values without any error.
                        EnergyBarSettings energyBarSettings = new EnergyBarSettings(id, colorStyle, thickness, hideOnFullScreen, transparentBackground, barDirection, chargingAnimation, cornerCurvature, showAccessibilityDialog, solidColor, dynamicColorState, expiryPrompt, pluggedOutTime, trialExpiryTime, reviewRequestTime, firstSupportX, firstSupportY, secondSupportX, secondSupportY, cornerOffsetX, cornerOffsetY, heightOffsetX, heightOffsetY, calibrationDone, barPosition, lastLogTime);
                        arrayList5.add(energyBarSettings);
                    }
                    return arrayList5;
                } finally {
                    query5.close();
                }
        }
    }

    /**
     * All branches make the identical query.m() call, so the kind has no effect here; it runs only
     * when the garbage collector finalizes this object, at no fixed time.
     */
    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.query.m();
                return;
            case 1:
                this.query.m();
                return;
            case 2:
                this.query.m();
                return;
            case 3:
                this.query.m();
                return;
            default:
                this.query.m();
                return;
        }
    }
}
