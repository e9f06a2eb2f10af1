package app.ijp.segmentation_editor.custom_view

/** The colour a new segment gets, as read by the view model when no settings row exists. */
fun getDefaultColor(): Int = defaultColor
