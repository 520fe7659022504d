/*
 * Places a prepackaged SQLite database in the app's data directory and opens it. openDatabase
 * copies the raw resource numbersegment to databases/numberinfozst.db on first use, then calls
 * itself to open the copy. copyRawDBToApkDb unpacks every entry of a zipped raw resource into a
 * directory, while copyRawDBToApkDb2 copies a raw resource byte for byte. Both copy methods use
 * isDbFileExists to decide, from the overwrite flag, whether an existing file is kept or deleted,
 * and they return true only when a copy ran.
 */
package com.example.pc.zst_sdk.db.Entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DBUtils {

    public static final String ECMC_DB_NAME = "numberinfozst.db";

    /**
     * These paths are built once at class load, so CsipApp.getInstance() must already be available
     * when DBUtils is first used.
     */
    @SuppressLint("NewApi")
    public static final String APK_INSTALL_PATH = CsipApp.getInstance()
            .getDataDirApp();

    public static final String APK_DB_PATH = APK_INSTALL_PATH
            + File.separator + "databases/";

    public static final String DB_PTAH = APK_DB_PATH + ECMC_DB_NAME;
    SQLiteDatabase database;


    /**
     * 打开数据库.
     *
     * @param context 上下文
     * @return 数据库
     */

    public static SQLiteDatabase openDatabase(Context context) {

            LogUtils.d(DB_PTAH);
            File file = new File(DB_PTAH);
            // An existing file is opened as it is, with no check that it matches the bundled
            // resource.
            if (file.exists()) {
                return SQLiteDatabase.openOrCreateDatabase(file, null);
            }
            File dir = new File(APK_DB_PATH);
            // mkdir creates only the final directory, so the app data directory itself must
            // already exist.
            dir.mkdir();
            try {
                InputStream is = context.getResources().openRawResource(R.raw.numbersegment);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[10 * 1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // The partial file is deleted so that a later call does not open a truncated
                // database; the caller receives null.
                file.delete();
                return null;
            }

            // The recursion ends after one level because the file now exists and takes the first
            // branch.
            return openDatabase(context);
        }


    public static boolean copyRawDBToApkDb(Context mContext, int sourceDBImageId, String copyOnThisPath, String dbName, boolean isOverWrite) throws IOException {
        BufferedInputStream inputStream = null;
        ZipInputStream zipInputStream = null;
        File filePath = new File(copyOnThisPath);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        // dbName is appended directly, so copyOnThisPath must end with a separator.
        File dbFile = new File(copyOnThisPath + dbName);
        boolean dbFileKept = isDbFileExists(dbFile, isOverWrite);
        if (!dbFileKept) {
            InputStream is = mContext.getResources().openRawResource(
                    sourceDBImageId);
            inputStream = new BufferedInputStream(is);
            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry = null;
            // Each entry is written under its own entry name, so dbName only drives the existence
            // check and not the output file name.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                byte[] dbByte = new byte[2048];
                FileOutputStream fout = new FileOutputStream(copyOnThisPath
                        + zipEntry.getName() + ".tmp");
                BufferedOutputStream bufout = new BufferedOutputStream(fout,
                        dbByte.length);
                int b = 0;
                while ((b = zipInputStream.read(dbByte, 0, dbByte.length)) != -1) {
                    bufout.write(dbByte, 0, b);
                }
                bufout.flush();
                bufout.close();
                // renamed only when complete, so a failed copy leaves no partial file
                new File(copyOnThisPath + zipEntry.getName() + ".tmp").renameTo(new File(copyOnThisPath + zipEntry.getName()));
            }
            zipInputStream.close();
            is.close();
        }

        // Returns true when the entries were extracted and false when an existing file was kept.
        return !dbFileKept;
    }


    /**
     * Copy raw resource in Android System.
     *
     * @return if dbFile has exist, return false, others return true.
     */
    public static boolean copyRawDBToApkDb2(Context mContext, int sourceDBImageId, String copyOnThisPath, String dbName, boolean isOverWrite) throws IOException {
        FileOutputStream mfos = null;

        File filePath = new File(copyOnThisPath);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }

        File dbFile = new File(copyOnThisPath + dbName);
        // With isOverWrite false and the file present, nothing is copied and the method returns
        // false.
        boolean dbFileKept = isDbFileExists(dbFile, isOverWrite);
        if (!dbFileKept) {
            InputStream is = mContext.getResources().openRawResource(
                    sourceDBImageId);
            mfos = new FileOutputStream(copyOnThisPath + dbName + ".tmp");
            byte[] dbByte = new byte[8192];
            int b;
            while ((b = is.read(dbByte)) > 0) {
                mfos.write(dbByte, 0, b);
            }
            mfos.close();
            is.close();
            // renamed only when complete, so a failed copy leaves no partial file
            new File(copyOnThisPath + dbName + ".tmp").renameTo(dbFile);
        }

        return !dbFileKept;
    }


    /**
     * @return if File is Exist, return true, others return false.
     */

    private static boolean isDbFileExists(File dbFile, boolean isOverWrite) {
        boolean isExists = false;
        if (dbFile.exists()) {
            // When overwriting, the old file is deleted and false is returned, so the caller
            // writes a fresh copy.
            if (isOverWrite) {
                dbFile.delete();
            } else {
                isExists = true;
            }
        }
        return isExists;
    }
}
