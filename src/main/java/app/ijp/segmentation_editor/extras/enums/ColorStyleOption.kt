/*
 * Closed set of colour styles, each a singleton holding a numeric id, a display name and a premium
 * flag. The class is Java-serializable, so an option can be stored in a Bundle or Intent.
 */
package app.ijp.segmentation_editor.extras.enums

import java.io.Serializable

/**
 * styleId and displayName are private; callers read them through colorStyle and colorStyleName.
 */
sealed class ColorStyleOption(
    private val styleId: Int,
    private val displayName: String,
    val isPro: Boolean
) : Serializable {

    /**
     * Free styles use ids -1 for Solid, then 0 Segment, 1 MergedSegment, 2 GradientSegment and 3
     * Gradient.
     */
    object Solid : ColorStyleOption(
        styleId = -1,
        displayName = "Solid",
        isPro = false
    )

    object Segment : ColorStyleOption(
        styleId = 0,
        displayName = "Segments",
        isPro = false
    )

    object MergedSegment : ColorStyleOption(
        styleId = 1,
        displayName = "Merged Segments",
        isPro = false
    )

    object GradientSegment : ColorStyleOption(
        styleId = 2,
        displayName = "Gradient Segment",
        isPro = false
    )

    object Gradient : ColorStyleOption(
        styleId = 3,
        displayName = "Gradient",
        isPro = false
    )

    /**
     * Each PRO object repeats the id and name of its free counterpart and differs only in isPro,
     * so colorStyle or colorStyleName alone cannot tell the two apart.
     */
    object Solid_PRO : ColorStyleOption(
        styleId = -1,
        displayName = "Solid",
        isPro = true
    )

    object Segment_PRO : ColorStyleOption(
        styleId = 0,
        displayName = "Segments",
        isPro = true
    )

    object MergedSegment_PRO : ColorStyleOption(
        styleId = 1,
        displayName = "Merged Segments",
        isPro = true
    )

    object GradientSegment_PRO : ColorStyleOption(
        styleId = 2,
        displayName = "Gradient Segment",
        isPro = true
    )

    object Gradient_PRO : ColorStyleOption(
        styleId = 3,
        displayName = "Gradient",
        isPro = true
    )

    val colorStyle: Int
        get() = styleId
    val colorStyleName: String
        get() = displayName
}
