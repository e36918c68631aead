/*
 * Holds one three-element int array; final fixes only the reference, not the elements.
 */
package com.garreza.editing.puzzles;

public final class R$styleable {
  private R$styleable() {}

  public static final int[] attrs_7f0301ca={
  0x7f0301ca, 0x7f0301cd, 0x7f0302a2
  };
}
