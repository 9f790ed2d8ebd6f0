/*
 * Keeps a bundled SQLite area file on disk and looks area ids up in it. copyDatabaseFromAssets
 * copies the asset area.db into the app's databases directory, and queryAreaId opens that file.
 * The copy must run first for the areas table to be there.
 */
package com.belveren.yuedatravelcar.view.citypicker.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dashen.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDatabase {
    private Context context;
    private String dbPath;

    public CityDatabase(Context context) {
        this.context = context;

        // With a data directory of /data this builds /data/data/<package name>/databases/, ending
        // in a separator so file names can be appended.
        dbPath = File.separator + "data"
                + Environment.getDataDirectory().getAbsolutePath() + File.separator
                + context.getPackageName() + File.separator + "databases"
                + File.separator;
    }

    public void copyDatabaseFromAssets() {
        LogUtils.debug("--table--copyDBFile");
        File dirFile = new File(dbPath);

        if (!dirFile.exists()) {
            dirFile.mkdirs(); //创建父目录;
        }

        String filePath = dbPath + "area.db";
        File dbFile = new File(filePath);
        // An existing file is never overwritten, so the asset is copied only once.
        if (!dbFile.exists()) {
            LogUtils.debug("--table--IO");
            try (InputStream is = context.getResources().getAssets().open("area.db");
                 FileOutputStream fos = new FileOutputStream(dbFile)) {
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer, 0, buffer.length)) > 0) {
                    fos.write(buffer, 0, count);
                }

                fos.flush();
                fos.close();
                is.close();
                LogUtils.debug("--table--I0关闭");
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy deletes the partial file, so the next call copies again instead of
                // keeping a truncated database.
                dbFile.delete();
            }
        }
    }

    public int queryAreaId(String name) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath + "area.db", null);
        // String.valueOf turns a null name into the text "null" rather than passing a null
        // argument.
        String arg = String.valueOf(name);
        Cursor cursor = db.rawQuery("select * from areas where area_name = ? or py_name = ?", new String[]{arg, arg});
        int id = -1;
        // Each matching row overwrites id, so the last row matching by area_name or py_name wins,
        // and -1 stays when none match.
        while (cursor.moveToNext()) {

            // 2.游标往下移动
            // 3.获取对应的数据
            id = cursor.getInt(cursor.getColumnIndex("area_id"));
        }

        cursor.close();
        db.close();

        return id;
    }
}
