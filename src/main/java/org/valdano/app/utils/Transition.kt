/*
 * Builds the transitionName strings that pair a list view with its counterpart on the next screen.
 * Both sides must call the same function with the same id and title.
 */
package org.valdano.app.utils

/** Transition names for shared-element transitions; each is unique per list, item id and title. */
object Transition {
    /**
     * A null title is written as the text null, so id 7 gives "category-library-container-7-null".
     */
    fun categoryLibraryContainerView(id: Int, title: String?) = "category-library-container-$id-$title"
    fun categoryLibraryItemImage(id: Int, title: String?) = "category-library-image-$id-$title"
    fun categoryLibraryItemTitle(id: Int, title: String?) = "category-library-title-$id-$title"
    fun featuredLibraryContainerView(id: Int, title: String?) = "featured-library-container-$id-$title"
    fun featuredLibraryItemImage(id: Int, title: String?) = "featured-library-image-$id-$title"
    fun featuredLibraryItemTitle(id: Int, title: String?) = "featured-library-title-$id-$title"
    fun userPreferencesBasic(id: Int, title: String?) = "user-preferences-basic-$id-$title"
}
