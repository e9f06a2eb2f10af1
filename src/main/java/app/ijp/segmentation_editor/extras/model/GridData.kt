package app.ijp.segmentation_editor.extras.model

/**
 * One colour of the gradient: id is the stored row id (unique, the grid's item key) and seqNumber
 * its 1-based place in the gradient.
 */
data class GridData(val id: Int, val seqNumber: Int, val gridColor: Int)
