package com.talbebex.utils;

import java.io.File;

/**
 * File and folder sizes in a chosen unit. Unit codes: 1 = B, 2 = KB, 3 = MB, 4 = GB.
 */
public class FileSizeUtil {

    /**
     * Size of the file, or of everything under the folder, in the given unit; 0 when the path
     * does not exist.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null) {
            return 0;
        }
        return FormetFileSize(getSize(new File(filePath)), sizeType);
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes converted to the given unit, rounded to two decimals: (1572864, 3) gives 1.5.
     */
    public static double FormetFileSize(long fileS, int sizeType) {
        double value;
        switch (sizeType) {
            case 2:
                value = fileS / 1024.0;
                break;
            case 3:
                value = fileS / 1048576.0;
                break;
            case 4:
                value = fileS / 1073741824.0;
                break;
            default:
                value = fileS;
                break;
        }
        return Math.round(value * 100) / 100.0;
    }
}
