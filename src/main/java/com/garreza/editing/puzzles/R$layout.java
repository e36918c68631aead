/*
 * Final class left empty; a private constructor blocks creation.
 */
package com.garreza.editing.puzzles;

public final class R$layout {
  private R$layout() {}
}
