package app.ijp.segmentation_editor.custom_view

/**
 * Top-level var, so one mutable value is shared process-wide, starting at 0.
 */
var defaultColor = 0
