/*
 * Empty holder class; the private constructor forbids instances.
 */
package com.garreza.editing.puzzles;

public final class R$string {
  private R$string() {}
}
