/*
 * Final, member-less, with construction restricted by a private constructor.
 */
package com.garreza.editing.puzzles;

public final class R$raw {
  private R$raw() {}
}
