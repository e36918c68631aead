/*
 * Holds int constants whose names end in the same hex digits as the values they hold, listed in
 * ascending order from 0x7f08005e to 0x7f08038e with no duplicates. Because they are static final
 * and set from literals, they are compile-time constants that javac copies into every class that
 * reads them, so a changed value only takes effect once those readers are recompiled.
 */
package com.garreza.editing.puzzles;

public final class R$id {
  private R$id() {}

  /**
   * The smallest value. Each field from here to the last keeps its name's suffix equal to its
   * value, so a field can be found by searching for the hex value.
   */
  public static final int id_7f08005e=0x7f08005e;

  public static final int id_7f08005f=0x7f08005f;

  public static final int id_7f08006d=0x7f08006d;

  public static final int id_7f080090=0x7f080090;

  public static final int id_7f0800b0=0x7f0800b0;

  public static final int id_7f0800b2=0x7f0800b2;

  public static final int id_7f0800b4=0x7f0800b4;

  public static final int id_7f0800b5=0x7f0800b5;

  public static final int id_7f0800b6=0x7f0800b6;

  public static final int id_7f0800bd=0x7f0800bd;

  public static final int id_7f0800be=0x7f0800be;

  public static final int id_7f0800cb=0x7f0800cb;

  public static final int id_7f0800cd=0x7f0800cd;

  public static final int id_7f0800d9=0x7f0800d9;

  public static final int id_7f080127=0x7f080127;

  public static final int id_7f080129=0x7f080129;

  public static final int id_7f08013a=0x7f08013a;

  public static final int id_7f08013b=0x7f08013b;

  public static final int id_7f08013c=0x7f08013c;

  public static final int id_7f08013d=0x7f08013d;

  public static final int id_7f080140=0x7f080140;

  public static final int id_7f080141=0x7f080141;

  public static final int id_7f080142=0x7f080142;

  public static final int id_7f08014a=0x7f08014a;

  public static final int id_7f080152=0x7f080152;

  public static final int id_7f080155=0x7f080155;

  public static final int id_7f08016d=0x7f08016d;

  public static final int id_7f08016e=0x7f08016e;

  public static final int id_7f08016f=0x7f08016f;

  public static final int id_7f080170=0x7f080170;

  public static final int id_7f080181=0x7f080181;

  public static final int id_7f08018c=0x7f08018c;

  public static final int id_7f08018d=0x7f08018d;

  public static final int id_7f0801a3=0x7f0801a3;

  public static final int id_7f0801a4=0x7f0801a4;

  public static final int id_7f0801a5=0x7f0801a5;

  public static final int id_7f0801ae=0x7f0801ae;

  public static final int id_7f0801b0=0x7f0801b0;

  public static final int id_7f0801b2=0x7f0801b2;

  public static final int id_7f0801c7=0x7f0801c7;

  public static final int id_7f0801eb=0x7f0801eb;

  public static final int id_7f080226=0x7f080226;

  public static final int id_7f08022f=0x7f08022f;

  public static final int id_7f080237=0x7f080237;

  public static final int id_7f080239=0x7f080239;

  public static final int id_7f08023a=0x7f08023a;

  public static final int id_7f08023b=0x7f08023b;

  public static final int id_7f08023c=0x7f08023c;

  public static final int id_7f08023d=0x7f08023d;

  public static final int id_7f08023e=0x7f08023e;

  public static final int id_7f08023f=0x7f08023f;

  public static final int id_7f080240=0x7f080240;

  public static final int id_7f080241=0x7f080241;

  public static final int id_7f080242=0x7f080242;

  public static final int id_7f080243=0x7f080243;

  public static final int id_7f080244=0x7f080244;

  public static final int id_7f080246=0x7f080246;

  public static final int id_7f080247=0x7f080247;

  public static final int id_7f080249=0x7f080249;

  public static final int id_7f08024a=0x7f08024a;

  public static final int id_7f08024b=0x7f08024b;

  public static final int id_7f08024c=0x7f08024c;

  public static final int id_7f08024d=0x7f08024d;

  public static final int id_7f08024e=0x7f08024e;

  public static final int id_7f08024f=0x7f08024f;

  public static final int id_7f080252=0x7f080252;

  public static final int id_7f080253=0x7f080253;

  public static final int id_7f080272=0x7f080272;

  public static final int id_7f080273=0x7f080273;

  public static final int id_7f080274=0x7f080274;

  public static final int id_7f080275=0x7f080275;

  public static final int id_7f080276=0x7f080276;

  public static final int id_7f080277=0x7f080277;

  public static final int id_7f080278=0x7f080278;

  public static final int id_7f080279=0x7f080279;

  public static final int id_7f08027a=0x7f08027a;

  public static final int id_7f08028e=0x7f08028e;

  public static final int id_7f08028f=0x7f08028f;

  public static final int id_7f080293=0x7f080293;

  public static final int id_7f080294=0x7f080294;

  public static final int id_7f080298=0x7f080298;

  public static final int id_7f080299=0x7f080299;

  public static final int id_7f08029a=0x7f08029a;

  public static final int id_7f08029b=0x7f08029b;

  public static final int id_7f08029c=0x7f08029c;

  public static final int id_7f08029d=0x7f08029d;

  public static final int id_7f08029e=0x7f08029e;

  public static final int id_7f08029f=0x7f08029f;

  public static final int id_7f0802a0=0x7f0802a0;

  public static final int id_7f0802a1=0x7f0802a1;

  public static final int id_7f0802a2=0x7f0802a2;

  public static final int id_7f0802a3=0x7f0802a3;

  public static final int id_7f0802a4=0x7f0802a4;

  public static final int id_7f0802a5=0x7f0802a5;

  public static final int id_7f0802a6=0x7f0802a6;

  public static final int id_7f0802a7=0x7f0802a7;

  public static final int id_7f0802af=0x7f0802af;

  public static final int id_7f0802b1=0x7f0802b1;

  public static final int id_7f0802b2=0x7f0802b2;

  public static final int id_7f0802b3=0x7f0802b3;

  public static final int id_7f0802b4=0x7f0802b4;

  public static final int id_7f0802b5=0x7f0802b5;

  public static final int id_7f0802c5=0x7f0802c5;

  public static final int id_7f0802c6=0x7f0802c6;

  public static final int id_7f0802c7=0x7f0802c7;

  public static final int id_7f0802c8=0x7f0802c8;

  public static final int id_7f0802c9=0x7f0802c9;

  public static final int id_7f0802ca=0x7f0802ca;

  public static final int id_7f0802cb=0x7f0802cb;

  public static final int id_7f0802f6=0x7f0802f6;

  public static final int id_7f08030a=0x7f08030a;

  public static final int id_7f08033d=0x7f08033d;

  public static final int id_7f08035f=0x7f08035f;

  public static final int id_7f080360=0x7f080360;

  public static final int id_7f08036b=0x7f08036b;

  public static final int id_7f080371=0x7f080371;

  public static final int id_7f080378=0x7f080378;

  public static final int id_7f080379=0x7f080379;

  public static final int id_7f08037b=0x7f08037b;

  public static final int id_7f08037d=0x7f08037d;

  public static final int id_7f08037e=0x7f08037e;

  public static final int id_7f08037f=0x7f08037f;

  public static final int id_7f080385=0x7f080385;

  /**
   * The largest value; new fields would keep the ascending order by going after it.
   */
  public static final int id_7f08038e=0x7f08038e;
}
