package app.ijp.segmentation_editor.extras.enums

import java.io.Serializable

/**
 * Each style exists twice, a plain object and a _PRO object with the same icon code and name. Only
 * isPro tells them apart.
 */
sealed class ColorStyleOption(
    private val BARICON_RESOURCE: Int,
    private val OPTION_NAME_RESOURCE: String,
    val isPro: Boolean
) : Serializable {

    object Solid : ColorStyleOption(
        BARICON_RESOURCE = -1,
        OPTION_NAME_RESOURCE = "Solid",
        isPro = false
    )

    object Segment : ColorStyleOption(
        BARICON_RESOURCE = 0,
        OPTION_NAME_RESOURCE = "Segments",
        isPro = false
    )

    object MergedSegment : ColorStyleOption(
        BARICON_RESOURCE = 1,
        OPTION_NAME_RESOURCE = "Merged Segments",
        isPro = false
    )

    object GradientSegment : ColorStyleOption(
        BARICON_RESOURCE = 2,
        OPTION_NAME_RESOURCE = "Gradient Segment",
        isPro = false
    )

    object Gradient : ColorStyleOption(
        BARICON_RESOURCE = 3,
        OPTION_NAME_RESOURCE = "Gradient",
        isPro = false
    )

    /**
     * Each _PRO object is its own type, so Solid_PRO never equals Solid.
     */
    object Solid_PRO : ColorStyleOption(
        BARICON_RESOURCE = -1,
        OPTION_NAME_RESOURCE = "Solid",
        isPro = true
    )

    object Segment_PRO : ColorStyleOption(
        BARICON_RESOURCE = 0,
        OPTION_NAME_RESOURCE = "Segments",
        isPro = true
    )

    object MergedSegment_PRO : ColorStyleOption(
        BARICON_RESOURCE = 1,
        OPTION_NAME_RESOURCE = "Merged Segments",
        isPro = true
    )

    object GradientSegment_PRO : ColorStyleOption(
        BARICON_RESOURCE = 2,
        OPTION_NAME_RESOURCE = "Gradient Segment",
        isPro = true
    )

    object Gradient_PRO : ColorStyleOption(
        BARICON_RESOURCE = 3,
        OPTION_NAME_RESOURCE = "Gradient",
        isPro = true
    )

    /**
     * -1 for Solid, 0 to 3 for the other styles, and the same value in each _PRO twin.
     */
    val colorStyle: Int
        get() = BARICON_RESOURCE
    /**
     * This is the same text for a style and its _PRO twin, so it cannot tell them apart.
     */
    val colorStyleName: String
        get() = OPTION_NAME_RESOURCE
}
