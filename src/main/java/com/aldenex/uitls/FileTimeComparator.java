/*
 * Comparator that orders File objects by lastModified, with equal times comparing as 0; a file
 * that does not exist reports 0 and so sorts before existing files.
 */
package com.aldenex.uitls;

import java.io.File;
import java.util.Comparator;

public class FileTimeComparator implements Comparator<File> {
    // 按修改时间从旧到新排序
    @Override
    public int compare(File file1, File file2) {

        if (file1.lastModified() < file2.lastModified()) {
            return -1;
        } else if (file1.lastModified() == file2.lastModified()) {
            return 0;
        } else {
            return 1;
        }
    }
}
