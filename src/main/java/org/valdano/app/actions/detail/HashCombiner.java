/*
 * Returns (obj.hashCode() + n) * n2 in wrapping int arithmetic; for example, hash 3, n 2 and n2 31
 * give 155.
 */
package org.valdano.app.actions.detail;

public final class HashCombiner {
  public static int combineHash(final Object obj, final int n, final int n2) {
    return (obj.hashCode() + n) * n2;
  }
}
