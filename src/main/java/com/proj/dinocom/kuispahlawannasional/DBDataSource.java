/*
 * Reads and writes the pahlawan_data table through the SQLiteDatabase that DBHelper opens. open()
 * must run before any query, insert or update, because it is what sets the database field. Rows
 * become Datasoal objects by column position. The updatePoin methods all target the row with id
 * 999, each changing one column. The revisidata methods change one column of the row matching a
 * Datasoal's id.
 */
package com.proj.dinocom.kuispahlawannasional;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DBDataSource {
    /**
     * The order matters: cursorTosoal reads columns by index 0 to 5 in exactly this order.
     */
    private String[] allColumns = {"id", "nama", "pic", "info1", "info2", "info3"};
    private SQLiteDatabase database;
    private DBHelper dbHelper;

    public DBDataSource(Context context) {
        this.dbHelper = new DBHelper(context);
    }

    /**
     * Until this runs, database is null and every data method here fails with a
     * NullPointerException.
     */
    public void open() throws SQLException {
        this.database = this.dbHelper.getWritableDatabase();
    }

    public void close() {
        this.dbHelper.close();
    }

    public ArrayList<Datasoal> getAllData() {
        ArrayList<Datasoal> soalList = new ArrayList<>();
        Cursor cursor = this.database.query("pahlawan_data", this.allColumns, null, null, null, null, null);
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            soalList.add(cursorTosoal(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return soalList;
    }

    /**
     * Reads whatever row the cursor is currently on, so the caller must position it first.
     */
    private Datasoal cursorTosoal(Cursor cursor) {
        Datasoal datasoal = new Datasoal();
        datasoal.setId(cursor.getLong(0));
        datasoal.setNama(cursor.getString(1));
        datasoal.setPic(cursor.getString(2));
        datasoal.setInfo1(cursor.getString(3));
        datasoal.setInfo2(cursor.getString(4));
        datasoal.setInfo3(cursor.getString(5));
        return datasoal;
    }

    public void TambahData(long id, String nama, String pic, String info1, String info2, String info3) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("nama", nama);
        values.put("pic", pic);
        values.put("info1", info1);
        values.put("info2", info2);
        values.put("info3", info3);
        // SQLiteDatabase.insert reports a failure such as a constraint conflict by returning -1
        // rather than throwing.
        this.database.insert("pahlawan_data", null, values);
    }

    public Datasoal ambilacak(long id) {
        // The id is placed straight into the where clause, so id 5 gives "id =5".
        Cursor cursor = this.database.query("pahlawan_data", this.allColumns, "id =" + id, null, null, null, null);
        cursor.moveToFirst();
        Datasoal datasoal = cursorTosoal(cursor);
        cursor.close();
        return datasoal;
    }

    public void updatePoin1(String poin) {
        ContentValues values = new ContentValues();
        values.put("info1", poin);
        // If no row has id 999, the update changes zero rows and nothing else happens.
        this.database.update("pahlawan_data", values, "id=999", null);
    }

    /**
     * Despite its name, this writes the pic column of row 999.
     */
    public void updatePoin2(String pic) {
        ContentValues values = new ContentValues();
        values.put("pic", pic);
        this.database.update("pahlawan_data", values, "id=999", null);
    }

    /**
     * Writes info2 of row 999.
     */
    public void updatePoin3(String poin) {
        ContentValues values = new ContentValues();
        values.put("info2", poin);
        this.database.update("pahlawan_data", values, "id=999", null);
    }

    /**
     * Only the nama column is written. The row is chosen by the object's id, for example "id=12".
     */
    public void revisidata(Datasoal data) {
        long id = data.getId();
        String sid = "id=" + id;
        ContentValues values = new ContentValues();
        values.put("nama", data.getNama());
        this.database.update("pahlawan_data", values, sid, null);
    }

    /**
     * Only info3 is written, to the row whose id matches the object's id.
     */
    public void revisidata_ok(Datasoal data) {
        long id = data.getId();
        String sid = "id=" + id;
        ContentValues values = new ContentValues();
        values.put("info3", data.getInfo3());
        this.database.update("pahlawan_data", values, sid, null);
    }
}
