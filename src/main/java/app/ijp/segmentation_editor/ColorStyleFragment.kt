/*
 * Edits a list of RangeBarArray segments that split the 0..100 scale when a thumb value is typed
 * in, and builds preview copies and shade lists for the bars. validateAndUpdateRangeBarArray first
 * rejects values near either end or above 100. It then routes to one of four private updaters,
 * chosen by which thumb moved and whether it is the last bar's right thumb. Each updater edits
 * copies of the bars and returns Pair(false, boundary) before touching the caller's list when the
 * value falls 1 to 5 units from a nearby boundary (0 to 5 in some checks). On success it replaces
 * the list's contents with the copy minus the bars it collapsed. The two updateTemporaryArray
 * functions make the same moves without checks or filtering and return a new list.
 */
package app.ijp.segmentation_editor

import android.content.Context
import android.graphics.Color
import android.widget.Toast
import app.ijp.segmentation_editor.custom_view.defaultColor
import app.ijp.segmentation_editor.extras.ToastMessages
import app.ijp.segmentation_editor.extras.model.RangeBarArray
import kotlin.math.abs

/**
 * Returns true only when arrayList was changed in place, and every false return has already shown
 * a toast. index is the edited bar and position says which of its thumbs got the typed value.
 */
fun validateAndUpdateRangeBarArray(
    index: Int,
    position: Int,
    value: Int,
    arrayList: MutableList<RangeBarArray>,
    context: Context
): Boolean {
    // validation start
    if ((value in 1..5) || (value in 95..99)) {
        Toast.makeText(context, R.string.toast_message_for_minimum_segment_value, Toast.LENGTH_SHORT)
            .show()
        return false
    } else if (value > 100) {
        Toast.makeText(context, R.string.error_invalid_input_message, Toast.LENGTH_SHORT).show()
        return false
    }
    // (false, -2) survives only if position is neither LEFT_POSITION nor RIGHT_POSITION, so such a
    // call shows the nearby-item toast with -2 and returns false.
    var updateResult = Pair(false, -2)
    // The last bar's right thumb is handled apart: a value inside that bar splits it into a new
    // bar, while a value outside it cuts an earlier bar and gives the rest up to 100 to the bar
    // after it.
    if (index == arrayList.size-1 && position == RIGHT_POSITION) {
        if (value < arrayList[index].start || value > arrayList[index].end) {
            updateResult = updateRangeBarForLastSliderCase(value, position, arrayList)
        } else {
            updateResult = createNewBar(value, index, arrayList)
        }
        if (!updateResult.first) {
            // updateResult.second is the boundary the value came too close to, passed to the
            // message builder.
            Toast.makeText(context, ToastMessages.restrictManualInsertionAsNearByItemExists(updateResult.second), Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
    when (position) {
        LEFT_POSITION -> updateResult = checkRangeBarArrayForLeftThumbAndUpdate(value, index, arrayList)
        RIGHT_POSITION -> updateResult = checkRangeBarForRightThumbAndUpdate( value, index, arrayList)
    }
    if (!updateResult.first) {
        Toast.makeText(context, ToastMessages.restrictManualInsertionAsNearByItemExists(updateResult.second), Toast.LENGTH_SHORT).show()
        return false
    }
    return updateResult.first
    // validation end
}

/**
 * Splits the last bar at viewValue: last bar [40,100] with viewValue 70 gives [40,70] plus a new
 * default-coloured [71,100]. A value equal to the bar's start instead hands everything up to 100
 * to the previous bar and collapses this one; at the first bar that case changes nothing.
 * viewValue 100 appends [101,100], which the end > start filter drops.
 */
private fun createNewBar(viewValue: Int, rangeArrayPosition: Int, temporaryRangeArray: MutableList<RangeBarArray>): Pair<Boolean, Int> {
    val updatedArray: MutableList<RangeBarArray> = mutableListOf()
    for (i in temporaryRangeArray) {
        updatedArray.add(RangeBarArray(i.start, i.end, i.color))
    }
    val differenceBetweenLeftPoint = abs(updatedArray[rangeArrayPosition].start - viewValue)
    if (differenceBetweenLeftPoint in 1..5) {
        return Pair(false, updatedArray[rangeArrayPosition].start)
    }
    if (abs(updatedArray[rangeArrayPosition].start - viewValue) == 0) {
        if (rangeArrayPosition-1 >= 0) {
            updatedArray[rangeArrayPosition - 1].end = 100
            updatedArray[rangeArrayPosition].start = updatedArray[rangeArrayPosition].end
        }
    } else {
        updatedArray[rangeArrayPosition].end = viewValue
        updatedArray.add(RangeBarArray(viewValue + 1, 100, defaultColor))
    }
    // Clearing first does no harm because updatedArray holds new RangeBarArray objects, not the
    // caller's.
    temporaryRangeArray.clear()
    val updatedSeekBarRangePairsOnlyWithAboveMinSegmentValue = mutableListOf<RangeBarArray>()
    for (pair in updatedArray) {
        if (pair.end > pair.start) {
            updatedSeekBarRangePairsOnlyWithAboveMinSegmentValue.add(pair)
        }
    }
    temporaryRangeArray.addAll(updatedSeekBarRangePairsOnlyWithAboveMinSegmentValue)
    return Pair(true, -1)
}

/**
 * Moves the right thumb of bar rangeArrayPosition. The only caller sends the last bar's right
 * thumb elsewhere, so rangeArrayPosition + 1 always exists here.
 */
private fun checkRangeBarForRightThumbAndUpdate(
    viewValue: Int,
    rangeArrayPosition: Int,
    temporaryRangeArray: MutableList<RangeBarArray>
): Pair<Boolean, Int> {
    val updatedArray: MutableList<RangeBarArray> = mutableListOf()
    // index ends as the bar whose inclusive range holds viewValue, the later one if ranges
    // overlap, or -1 if none does.
    var index = -1
    for ((i, value) in temporaryRangeArray.withIndex()) {
        updatedArray.add(RangeBarArray(value.start, value.end, value.color))
        if (viewValue in value.start..value.end) {
            index = i
        }
    }
    // Value stays in the same bar: its end moves and the next bar starts one later, so
    // [0,50],[51,100] with viewValue 40 gives [0,40],[41,100].
    if (index == rangeArrayPosition) {
        val differenceBetweenLeftPoint = abs(updatedArray[rangeArrayPosition].start - viewValue)
        if(differenceBetweenLeftPoint in 1..5) {
            return Pair(false, updatedArray[rangeArrayPosition].start)
        } else {
            val differenceBetweenRightPoint = abs(updatedArray[rangeArrayPosition+1].end - viewValue)
            if (differenceBetweenRightPoint in 1..5) {
                return Pair(false, updatedArray[rangeArrayPosition + 1].end)
            }
        }

        // A value equal to the bar's start empties it: end 0 marks it for removal and the next bar
        // takes over from that start.
        if (abs(updatedArray[rangeArrayPosition].start - viewValue) == 0) {
            updatedArray[rangeArrayPosition].end = 0
            updatedArray[rangeArrayPosition + 1].start = updatedArray[rangeArrayPosition].start
        } else {
            updatedArray[rangeArrayPosition].end = viewValue
            updatedArray[rangeArrayPosition + 1].start = viewValue + 1
        }
    }
    // Value lies in an earlier bar: that bar is cut at viewValue and the bars from index + 1
    // through the edited one get end 0. Example: [0,30],[31,60],[61,100], edited bar 1, viewValue
    // 20 gives [0,20],[21,100].
    if (index < rangeArrayPosition) {
        val differenceBetweenLeftPoint = abs(updatedArray[index].start - viewValue)
        if (differenceBetweenLeftPoint in 1..5) { // condition to check minimum segment length for left
            return Pair(false, updatedArray[index].start)
        } else {
            val differenceBetweenRightPoint = abs(updatedArray[rangeArrayPosition + 1].end - viewValue)
            if (differenceBetweenRightPoint in 1..5) {
                return Pair(false, updatedArray[rangeArrayPosition + 1].end)
            }
        }
        updatedArray[index].end = viewValue
        updatedArray[rangeArrayPosition + 1].start = viewValue + 1
        for (j in index + 1..rangeArrayPosition) {
            updatedArray[j].end = 0
        }
    }
    // Value lies in a later bar: the edited bar stretches to viewValue, bar index starts right
    // after it, and bars in between are marked for removal.
    if (index > rangeArrayPosition) {
        val differenceBetweenRightPoint = abs(updatedArray[rangeArrayPosition].start - viewValue)
        if (differenceBetweenRightPoint in 1..5) {
            return Pair(false, updatedArray[rangeArrayPosition].start)
        } else {
            // Within 5 of bar index's end, that bar is collapsed and its successor starts at
            // viewValue + 1; if bar index is last there is no successor, so the edit fails.
            val differenceBetweenLeftPoint = abs(updatedArray[index].end - viewValue)
            if (differenceBetweenLeftPoint in 1..5) {
                if ((index+1) >= updatedArray.size) {
                    return Pair(false, updatedArray[index].end)
                }
                updatedArray[index + 1].start = viewValue + 1
                updatedArray[index].end = updatedArray[index].start
            }
        }
        updatedArray[rangeArrayPosition].end = viewValue
        // Capping at 100 keeps the start on the scale when viewValue is 100.
        if (viewValue >= 100) {
            updatedArray[index].start = 100
        } else {
            updatedArray[index].start = viewValue + 1
        }
        for (j in rangeArrayPosition + 1 until index) {
            updatedArray[j].end = 0
        }
    }
    // Two passes: first drop bars marked with end 0, then any whose end is not above its start,
    // such as those collapsed to start == end.
    val updatedSeekBarRangePairsOnlyWithAboveZeroLength = mutableListOf<RangeBarArray>()
    for (pair in updatedArray) {
        if (pair.end != 0) {
            updatedSeekBarRangePairsOnlyWithAboveZeroLength.add(pair)
        }
    }
    val updatedSeekBarRangePairsOnlyWithAboveMinSegmentValue = mutableListOf<RangeBarArray>()
    for (pair in updatedSeekBarRangePairsOnlyWithAboveZeroLength) {
        if (pair.end > pair.start) {
            updatedSeekBarRangePairsOnlyWithAboveMinSegmentValue.add(pair)
        }
    }
    temporaryRangeArray.clear()
    temporaryRangeArray.addAll(updatedSeekBarRangePairsOnlyWithAboveMinSegmentValue)
    return Pair(true, -1)
}

/**
 * Moves the left thumb of bar rangeArrayPosition. index defaults to 0, so a value found in no bar
 * is treated as lying in the first bar.
 */
private fun checkRangeBarArrayForLeftThumbAndUpdate(
    viewValue: Int,
    rangeArrayPosition: Int,
    temporaryRangeArray: MutableList<RangeBarArray>
): Pair<Boolean, Int> {
    val updatedArray: MutableList<RangeBarArray> = mutableListOf()
    var index = 0
    for ((i, value) in temporaryRangeArray.withIndex()) {
        updatedArray.add(RangeBarArray(value.start, value.end, value.color))
        if (viewValue in value.start..value.end) {
            index = i
        }
    }
    // Same bar: its start moves and the previous bar ends one before it, so [0,40],[41,100],
    // edited bar 1, viewValue 60 gives [0,59],[60,100].
    if (index == rangeArrayPosition) {
        val differenceBetweenRightPoint = abs(updatedArray[rangeArrayPosition].end - viewValue)
        if (differenceBetweenRightPoint in 1..5) {
            return Pair(false, updatedArray[rangeArrayPosition].end)
        } else if (rangeArrayPosition - 1 < 0) {
            // The first bar has no bar before it to take the space, so its start stays.
            return Pair(false, updatedArray[rangeArrayPosition].start)
        } else {
            val differenceBetweenLeftPoint = abs(updatedArray[rangeArrayPosition-1].start - viewValue)
            if (differenceBetweenLeftPoint in 1..5) {
                return Pair(false, updatedArray[rangeArrayPosition-1].start)
            }
        }

        // Equal to the bar's end: the bar collapses and is filtered out while the previous bar
        // reaches that end.
        if (abs(updatedArray[rangeArrayPosition].end - viewValue) == 0) {
            updatedArray[rangeArrayPosition].start = updatedArray[rangeArrayPosition].end
            updatedArray[rangeArrayPosition - 1].end = updatedArray[rangeArrayPosition].end
        } else {
            updatedArray[rangeArrayPosition].start = viewValue
            updatedArray[rangeArrayPosition - 1].end = viewValue - 1
        }
    }
    // Value lies in an earlier bar: that bar ends one before viewValue and the edited bar starts
    // at viewValue, removing bars strictly between. Within 5 of that bar's start, it is collapsed
    // instead and its predecessor ends at viewValue - 1; at the first bar this fails.
    if (index < rangeArrayPosition) {
        val differenceBetweenLeftPoint = abs(updatedArray[index].start - viewValue)
        if (differenceBetweenLeftPoint in 1..5) { // condition to check minimum segment length for left
            if ((index - 1) >= 0) {
                updatedArray[index - 1].end = viewValue - 1
                updatedArray[index].start = updatedArray[index].end
            } else {
                return Pair(false, updatedArray[index].start)
            }
        }
        val differenceBetweenRightPoint = abs(updatedArray[rangeArrayPosition].end - viewValue)
        if (differenceBetweenRightPoint in 1..5) {
            return Pair(false, updatedArray[rangeArrayPosition].end)
        }
        // With viewValue 0 the end becomes 0, which is also the removal mark, so that bar is
        // dropped.
        if (viewValue == 0) {
            updatedArray[index].end = viewValue
        } else {
            updatedArray[index].end = viewValue - 1
        }
        updatedArray[rangeArrayPosition].start = viewValue
        for (j in index + 1 until rangeArrayPosition) {
            updatedArray[j].end = 0
        }
    }
    // Value lies in a later bar: that bar now starts at viewValue, the bar before the edited one
    // ends at viewValue - 1, and the edited bar and all after it up to index are removed. These
    // checks use <= 5, so landing exactly on a boundary fails too.
    if (index > rangeArrayPosition) {
        val differenceBetweenRightPoint = abs(updatedArray[index].end - viewValue)
        if (differenceBetweenRightPoint <= 5) { // condition for right thumb
            return Pair(false, updatedArray[index].end)
        }
        updatedArray[index].start = viewValue
        if (rangeArrayPosition-1 >= 0) {
            val differenceBetweenLeftPoint = abs(updatedArray[rangeArrayPosition - 1].start - (viewValue - 1))
            if (differenceBetweenLeftPoint <= 5) {
                return Pair(false, updatedArray[rangeArrayPosition - 1].start)
            }
            updatedArray[rangeArrayPosition - 1].end = viewValue - 1
        }
        for (j in rangeArrayPosition until index) {
            updatedArray[j].end = 0
        }
    }
    val updatedSeekBarRangePairsOnlyWithAboveZeroLength = mutableListOf<RangeBarArray>()
    for (pair in updatedArray) {
        if (pair.end != 0) {
            updatedSeekBarRangePairsOnlyWithAboveZeroLength.add(pair)
        }
    }
    val updatedSeekBarRangePairsOnlyWithAboveMinSegmentValue = mutableListOf<RangeBarArray>()
    for (pair in updatedSeekBarRangePairsOnlyWithAboveZeroLength) {
        if (pair.end > pair.start) {
            updatedSeekBarRangePairsOnlyWithAboveMinSegmentValue.add(pair)
        }
    }
    temporaryRangeArray.clear()
    temporaryRangeArray.addAll(updatedSeekBarRangePairsOnlyWithAboveMinSegmentValue)
    return Pair(true, -1)
}

/**
 * Last bar's right thumb moved into an earlier bar: that bar ends at viewValue, the next becomes
 * [viewValue + 1, 100] and any later bars are removed. Example: [0,30],[31,60],[61,100] with
 * viewValue 40 gives [0,30],[31,40],[41,100].
 */
private fun updateRangeBarForLastSliderCase(
    viewValue: Int,
    whichThumbIsMoving: Int,
    temporaryRangeArray: MutableList<RangeBarArray>
): Pair<Boolean, Int> {
    val updatedArray: MutableList<RangeBarArray> = mutableListOf()
    var index = -1
    for ((i, value) in temporaryRangeArray.withIndex()) {
        updatedArray.add(RangeBarArray(value.start, value.end, value.color))
        if (viewValue in value.start..value.end) {
            index = i
        }
    }

    val differenceBetweenLeftPoint = abs(updatedArray[index].start - viewValue)
    if (differenceBetweenLeftPoint in 1..5) {
        return Pair(false, updatedArray[index].start)
    }
    // Refuses when the bar from viewValue + 1 to 100 would be shorter than 5 units.
    if (abs(viewValue + 1 - 100) < 5) {
        return Pair(false, viewValue + 1)
    }
    updatedArray[index].end = viewValue
    // index + 1 exists because viewValue lies outside the last bar, so a found index is below the
    // last position.
    updatedArray[index + 1].start = viewValue + 1
    updatedArray[index + 1].end = 100
    for (j in index + 2 until updatedArray.size) {
        updatedArray[j].end = 0
    }
    // Only the end 0 marks are filtered here.
    val updatedSeekBarRangePairsOnlyWithAboveZeroLength = mutableListOf<RangeBarArray>()
    for (pair in updatedArray) {
        if (pair.end != 0) {
            updatedSeekBarRangePairsOnlyWithAboveZeroLength.add(pair)
        }
    }
    temporaryRangeArray.clear()
    temporaryRangeArray.addAll(updatedSeekBarRangePairsOnlyWithAboveZeroLength)
    return Pair(true, -1)
}

/**
 * Applies a right-thumb move to a copy of arrayList with no minimum-length checks and no
 * filtering, so passed-over bars stay in the result with end 0 or zero width.
 */
fun updateTemporaryArrayFromRightPosition(value: Int, index: Int, arrayList: List<RangeBarArray>): MutableList<RangeBarArray> {
    val updatedArray: MutableList<RangeBarArray> = mutableListOf()
    var foundIndex = -1
    for ((i, element) in arrayList.withIndex()) {
        updatedArray.add(RangeBarArray(element.start, element.end, element.color))
        if (value in element.start..element.end) {
            foundIndex = i
        }
    }
    if (foundIndex == index) {
        updatedArray[index].end = value
        if (index + 1 < updatedArray.size) {
            if (value >= 100) {
                updatedArray[index + 1].start = 100
            } else {
                updatedArray[index + 1].start = value + 1
            }
        }
    }
    if (foundIndex < index) {
        updatedArray[foundIndex].end = value
        // The last bar has no bar after it to take the rest.
        if (index + 1 < updatedArray.size) {
            if (value >= 100) {
                updatedArray[index + 1].start = 100
            } else {
                updatedArray[index + 1].start = value + 1
            }
        }
        // Bars from foundIndex + 1 through the edited one get end 0.
        for (j in foundIndex + 1..index) {
            updatedArray[j].end = 0
        }
    }
    if (foundIndex > index) {
        updatedArray[index].end = value
        if (value >= 100) {
            updatedArray[foundIndex].start = 100
        } else {
            updatedArray[foundIndex].start = value + 1
        }
        // Passed-over bars are flattened to start == end rather than marked with end 0.
        for (j in index + 1 until foundIndex) {
            updatedArray[j].start = updatedArray[j].end
        }
    }
    return updatedArray
}

/**
 * Applies a left-thumb move to a copy; only a value landing in the edited bar or an earlier one
 * changes anything.
 */
fun updateTemporaryArrayFromLeftPosition(value: Int, index: Int, arrayList: List<RangeBarArray>): MutableList<RangeBarArray> {
    val updatedArray: MutableList<RangeBarArray> = mutableListOf()
    var foundIndex = -1
    for ((i, element) in arrayList.withIndex()) {
        updatedArray.add(RangeBarArray(element.start, element.end, element.color))
        // Ranges are shifted up by one, so a value equal to a bar's start counts for the bar
        // before it and 0 matches none, falling back to bar 0. With [0,30],[31,100], value 31
        // gives foundIndex 0 and value 40 gives 1.
        if (value in element.start + 1..element.end + 1) {
            foundIndex = i
        }
    }
    if (foundIndex == -1) {
        foundIndex = 0
    }
    // Example: [0,30],[31,100], index 1, value 40: bar 1 starts at 40 and bar 0 ends at 39.
    if (foundIndex == index) {
        updatedArray[index].start = value
        if (index - 1 >= 0 && value > 0) {
            updatedArray[index - 1].end = value - 1
        }
    }
    // Example: same bars, index 1, value 20: bar 0 ends at 19 and bar 1 starts at 20; any bars
    // between become zero width.
    if (foundIndex < index) {
        if (value == 0) {
            updatedArray[index].start = 0
            updatedArray[foundIndex].end = 0
        } else {
            updatedArray[foundIndex].end = value - 1
            updatedArray[index].start = value
        }
        for (j in foundIndex + 1 until index) {
            updatedArray[j].end = updatedArray[j].start
        }
    }
    return updatedArray
}

/**
 * Returns numOfShades colours with the base hue and saturation and brightness spread evenly from
 * 0.95 down to 0.45. Three shades use step 0.25, so brightness 0.45, 0.70, 0.95 is reversed to
 * brightest first.
 */
fun generateMonochromaticColors(baseColor: Int, numOfShades: Int): List<Int> {
    if (numOfShades <= 1) {
        return listOf(baseColor)
    }
    val hsv = FloatArray(3)
    Color.colorToHSV(baseColor, hsv)
    val step: Float = 0.5f/ (numOfShades - 1)
    return List(numOfShades) { index ->
        val newBrightness = 0.45f + (index * step)
        // hsv is reused by every lambda call and only brightness is overwritten; HSVToColor yields
        // fully opaque colours.
        hsv[2] = newBrightness
        Color.HSVToColor(hsv)
    }.reversed()
}

/**
 * Thumb codes passed as position to validateAndUpdateRangeBarArray.
 */
const val LEFT_POSITION = 0
const val RIGHT_POSITION = 1
