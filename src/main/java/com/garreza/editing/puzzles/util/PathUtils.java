/*
 * Makes directories and file names: checkPath reports whether a directory existed, was made or
 * failed, and names join the current milliseconds, an underscore and eight UUID characters.
 */
package com.garreza.editing.puzzles.util;

import java.io.File;
import java.util.UUID;

/**
 * 目录与文件名
 */
public class PathUtils {

    /**
     * 创建目录，返回结果供日志使用
     */
    public static String checkPath(String dir) {
        File file = new File(dir);
        if (file.isDirectory()) {
            return "已存在";
        }
        return file.mkdirs() ? "已创建" : "创建失败";
    }

    /**
     * 不重复的文件名（不含扩展名）
     */
    public static String createFileName() {
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8);
    }
}
