/*
 * Empty class with no members, holding no state or behaviour.
 */
package org.valdano.data.utils

class AliasesKt {
}
