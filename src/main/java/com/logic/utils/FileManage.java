/*
 * Keeps the app's photo and video folders under one folder on external storage. creatFiles makes
 * both folders, getSDFreeSize reports free external space in whole megabytes, and refreshGallery
 * has the media scanner index one file. The two listing methods share listFiles, which returns the
 * absolute paths of matching files, newest first. All members are static, so no state lives
 * between calls beyond the fixed paths.
 */
package com.logic.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 手机文件管理: the app's photo and video folders on external storage.
 */
public class FileManage {
    private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Prirevo/";
    public static final String DCIM_PATH = ROOT_PATH + "Photo/";
    public static final String VIDEO_PATH = ROOT_PATH + "Video/";

    public static void creatFiles(Context context) {
        new File(DCIM_PATH).mkdirs();
        new File(VIDEO_PATH).mkdirs();
    }

    /**
     * Free space of external storage in MB.
     */
    public static long getSDFreeSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Multiplies in long before dividing twice by 1024: 1,024,000 available blocks of 4,096
        // bytes give 4,194,304,000 bytes, or 4,000 MB; the division floors, so less than 1 MB free
        // reads as 0.
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / 1024 / 1024;
    }

    /**
     * Asks the media scanner to look at the file, so the phone's gallery shows it.
     */
    public static void refreshGallery(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static List<String> getPhone_Photos(String dir) {
        return listFiles(dir, ".jpg");
    }

    public static List<String> getPhone_Videos(String dir) {
        return listFiles(dir, ".mp4");
    }

    /**
     * Full paths of the files in dir that end in suffix, newest first.
     */
    private static List<String> listFiles(String dir, final String suffix) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        // listFiles gives null when the folder is absent or not a directory, so a missing folder
        // yields an empty list instead of an exception.
        if (files == null)
            return paths;
        // Sorting all entries before filtering keeps the newest-first order in the result;
        // comparing b before a puts the larger lastModified first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            // Folders are skipped, and the suffix match is case-sensitive, so a name ending in
            // .JPG is left out.
            if (file.isFile() && file.getName().endsWith(suffix))
                paths.add(file.getAbsolutePath());
        }
        return paths;
    }
}
