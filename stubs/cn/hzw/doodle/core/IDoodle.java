/** Stand-in for the doodle library's IDoodle: the doodle (a picture with items drawn over it) is the items' parent. */
package cn.hzw.doodle.core;

public interface IDoodle extends DoodleParent {
}
