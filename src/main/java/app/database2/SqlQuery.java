/*
 * Supplies the SQL text of one statement, chosen by queryId, and passes the database on to the
 * superclass. Each ? placeholder is bound by the caller, in the order it appears in the text.
 * Every settings update targets only the row with id 1, so it has no effect unless that row
 * exists.
 */
package app.database2;

import G2.B_2;
import G2.K_2;

public final class SqlQuery extends K_2 {
    /**
     * Ids 0 to 28 each map to their own statement. Any other value gets the default statement.
     */
    public final int queryId;

    public SqlQuery(B_2 database, int queryId) {
        super(database);
        this.queryId = queryId;
    }

    @Override
    public final String b() {
        switch (this.queryId) {
            case 0:
                // Keeps the 20 rows with the highest ids. Example: with ids 1 to 25, ids 1 to 5
                // are deleted. With 20 rows or fewer, nothing is deleted.
                return "DELETE FROM color_history WHERE id NOT IN (SELECT id FROM color_history ORDER BY id DESC LIMIT 20)";
            case 1:
                return "UPDATE settings SET color_style = ? WHERE id = 1";
            case 2:
                return "UPDATE settings SET thickness = ? WHERE id = 1";
            case 3:
                return "UPDATE settings SET energy_bar_corner_curvature = ? WHERE id = 1";
            case 4:
                return "UPDATE settings SET transparent_background = ? WHERE id = 1";
            case 5:
                return "UPDATE settings SET bar_direction = ? WHERE id = 1";
            case 6:
                return "UPDATE settings SET bar_position = ? WHERE id = 1";
            case 7:
                return "UPDATE settings SET charging_animation = ? WHERE id = 1";
            case 8:
                return "UPDATE settings SET showAccessibilityDialog = ? WHERE id = 1";
            case 9:
                return "UPDATE settings SET solid_color = ? WHERE id = 1";
            case 10:
                return "UPDATE settings SET dynamic_color_state = ? WHERE id = 1";
            case 11:
                return "UPDATE settings SET expiry_prompt = ? WHERE id = 1";
            case 12:
                return "UPDATE settings SET plugged_out_time = ? WHERE id = 1";
            case 13:
                return "UPDATE settings SET trial_period_expiry_time = ? WHERE id = 1";
            case 14:
                return "UPDATE settings SET last_in_app_review_request_time = ? WHERE id = 1";
            case 15:
                return "UPDATE settings SET last_log_time = ? WHERE id = 1";
            case 16:
                // Nine placeholders, bound in the order the columns appear here: heightOffsetX
                // first and isCalibrationDone last. This differs from the order in which
                // AppMigration adds these columns.
                return "UPDATE settings SET heightOffsetX = ?, heightOffsetY = ?, cornerOffsetX = ?, cornerOffsetY = ?, firstSupportX = ?, firstSupportY = ?, secondSupportX = ?, secondSupportY = ?, isCalibrationDone = ? WHERE id = 1";
            case 17:
                return "DELETE FROM color_table";
            case 18:
                return "UPDATE settings SET hide_on_full_screen = ? WHERE id = 1";
            case 19:
                // The first placeholder is the colour and the second is the grid_data_id.
                return "UPDATE grid_data SET grid_color =? WHERE grid_data_id=?";
            case 20:
                return "DELETE FROM grid_data";
            case 21:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            case 22:
                return "DELETE from WorkProgress where work_spec_id=?";
            case 23:
                return "DELETE FROM WorkProgress";
            case 24:
                return "DELETE FROM workspec WHERE id=?";
            case 25:
                return "UPDATE workspec SET output=? WHERE id=?";
            case 26:
                return "UPDATE workspec SET period_start_time=? WHERE id=?";
            case 27:
                // The increment happens inside SQL, so the caller binds only the id and never
                // reads the old count.
                return "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
            case 28:
                return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            // Value first, then id. Any unknown queryId lands here as well.
            default:
                return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
        }
    }
}
