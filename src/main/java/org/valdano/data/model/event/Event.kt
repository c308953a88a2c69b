package org.valdano.data.model.event

/**
 * Both category ids are private to this file.
 */
private const val eventActionBasedCategoryId = 1

private const val eventFestivalCategoryId = 1
