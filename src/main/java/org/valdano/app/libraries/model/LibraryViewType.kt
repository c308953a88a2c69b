/*
 * Kinds of rows a library list can show.
 */
package org.valdano.app.libraries.model

enum class LibraryViewType {
    Actions, Rewards, Articles, Placeholder, Campaigns, Challenges
}
