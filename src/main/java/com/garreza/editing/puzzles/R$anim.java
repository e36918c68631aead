/*
 * Final class with no members; its private constructor blocks instantiation.
 */
package com.garreza.editing.puzzles;

public final class R$anim {
  private R$anim() {}
}
