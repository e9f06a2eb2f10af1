/*
 * Immutable holder of a calibrated flag and four packed long values, with value equality. equals
 * compares the flag directly and each long through A0.c_2.d, and hashCode folds the same five
 * fields in the same order, starting from the flag's hash times 31 and ending by adding the last
 * long's Long.hashCode. toString prints each long through A0.c_2.l.
 */
package ui.calibration;

public final class CalibrationScreenUiState {
    public final boolean isCalibrated;
    public final long curveEndX;
    public final long curveEndY;
    public final long curveHandlerNearY;
    public final long curveHandlerNearX;

    public CalibrationScreenUiState(boolean isCalibrated, long curveEndX, long curveEndY, long curveHandlerNearY, long curveHandlerNearX) {
        this.isCalibrated = isCalibrated;
        this.curveEndX = curveEndX;
        this.curveEndY = curveEndY;
        this.curveHandlerNearY = curveHandlerNearY;
        this.curveHandlerNearX = curveHandlerNearX;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CalibrationScreenUiState)) return false;
        CalibrationScreenUiState other = (CalibrationScreenUiState) o;
        if (this.isCalibrated != other.isCalibrated) return false;
        if (!A0.c_2.d(this.curveEndX, other.curveEndX)) return false;
        if (!A0.c_2.d(this.curveEndY, other.curveEndY)) return false;
        if (!A0.c_2.d(this.curveHandlerNearY, other.curveHandlerNearY)) return false;
        return A0.c_2.d(this.curveHandlerNearX, other.curveHandlerNearX);
    }

    @Override
    public final int hashCode() {
        // Adding or removing a field needs the same change in equals, hashCode and toString so
        // that equal states keep equal hashes.
        int h = Boolean.hashCode(isCalibrated) * 31;
        h = y2.a_2.g(h, curveEndX, 31);
        h = y2.a_2.g(h, curveEndY, 31);
        h = y2.a_2.g(h, curveHandlerNearY, 31);
        return Long.hashCode(curveHandlerNearX) + h;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CalibrationScreenUIState(");
        sb.append("isCalibrated=").append(isCalibrated);
        sb.append(", curveEndX=").append(A0.c_2.l(curveEndX));
        sb.append(", curveEndY=").append(A0.c_2.l(curveEndY));
        sb.append(", curveHandlerNearY=").append(A0.c_2.l(curveHandlerNearY));
        sb.append(", curveHandlerNearX=").append(A0.c_2.l(curveHandlerNearX));
        sb.append(')');
        return sb.toString();
    }
}
