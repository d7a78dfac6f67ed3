/*
 * Keeps message rows (sms_id, indate, headers, footers, bodys) in the local SQLite table items_sm
 * and hands them out as Product_adapter objects. The constructor opens a writable database into
 * the db field, which ifExists uses; the other methods ask the helper for a database each time. A
 * version change drops and recreates the table, so stored rows are lost.
 */
package com.alrovik;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SqliteDatabase extends SQLiteOpenHelper
{
    /**
     * Raising this number makes onUpgrade run on the next open, which deletes every stored row.
     */
    private static final int DATABASE_VERSION = 6;
    private static final String DATABASE_NAME = "fareast_db";
    private static final String TABLE_PRODUCTS = "items_sm";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_sms_id="sms_id";
    private static final String COLUMN_indate="indate";
    private static final String COLUMN_headers="headers";
    private static final String COLUMN_footers="footers";
    private static final String COLUMN_bodys="bodys";


    SQLiteDatabase db;
    public SqliteDatabase(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening the database here runs onCreate or onUpgrade during construction rather than on
        // the first query.
        db = this.getWritableDatabase();
    }
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // id is INTEGER PRIMARY KEY, so SQLite assigns it when addProduct leaves it out.
        String CREATE_PRODUCTS_TABLE = "CREATE	TABLE " + TABLE_PRODUCTS + "(" + COLUMN_ID + " INTEGER PRIMARY KEY,"+COLUMN_sms_id + " TEXT, "+
                COLUMN_indate + " TEXT, "+ COLUMN_headers + " TEXT, "+ COLUMN_footers + " TEXT, "+
                COLUMN_bodys + " TEXT"+
                ")";
        db.execSQL(CREATE_PRODUCTS_TABLE);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCTS);
        onCreate(db);
    }
    public List<Product_adapter> listProducts()
    {
        String sql = "select * from " + TABLE_PRODUCTS;
        SQLiteDatabase db = this.getReadableDatabase();
        List<Product_adapter> storeProduct = new ArrayList<Product_adapter>();
        Cursor cursor = db.rawQuery(sql, null);
        // An empty table makes moveToFirst false, and an empty list is returned.
        if (cursor.moveToFirst())
        {
            do {
                // Columns are read by position. This works because select * returns them in CREATE
                // order: id, sms_id, indate, headers, footers, bodys.
                int id = Integer.parseInt(cursor.getString(0));
                String sms_id 	= cursor.getString(1);
                String indate = cursor.getString(2);
                String headers = cursor.getString(3);
                String footers = cursor.getString(4);
                String bodys = cursor.getString(5);

                storeProduct.add(new Product_adapter(id,sms_id,indate,headers,footers,bodys));
            }
            while	(cursor.moveToNext());
        }
        cursor.close();
        return storeProduct;
    }
    public void addProduct(Product_adapter product)
    {
        ContentValues values = new ContentValues();
        values.put(COLUMN_sms_id, product.getsms_id());
        values.put(COLUMN_indate, product.getindate());
        values.put(COLUMN_headers	, product.getheaders());
        values.put(COLUMN_footers	, product.getfooters());
        values.put(COLUMN_bodys	, product.getbodys());
        SQLiteDatabase db = this.getWritableDatabase();
        // addProduct does not consult ifExists, so the same sms_id can be stored more than once.
        db.insert(TABLE_PRODUCTS, null, values);
    }
    public boolean ifExists(String strFieldValue) {
        // a null id never matches a row
        if (strFieldValue == null) {
            return false;
        }
        // The value is bound as a parameter. A count above zero means one or more matching rows,
        // duplicates included.
        String strSQL = "SELECT sms_id FROM items_sm WHERE sms_id=?";
        Cursor cursor = db.rawQuery(strSQL, new String[] {strFieldValue});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }
    public void deleteProduct(int id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String whereClause = COLUMN_ID + "	= ?";
        // An id that matches no row deletes nothing.
        db.delete(TABLE_PRODUCTS,whereClause, new String[] {String.valueOf(id)});
    }
}
