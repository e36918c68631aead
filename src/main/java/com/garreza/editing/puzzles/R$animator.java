/*
 * Empty final holder; the private constructor prevents any instance.
 */
package com.garreza.editing.puzzles;

public final class R$animator {
  private R$animator() {}
}
