/*
 * Three did-you-know variants; declaration order fixes their ordinals.
 */
package org.valdano.app.actions.detail

enum class DidYouKnowType {
    About,
    Target,
    PlanTo
}
