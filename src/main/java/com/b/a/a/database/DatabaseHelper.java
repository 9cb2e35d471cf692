/*
 * Runs SQL statements and queries against one SQLite database file, opening it before each call
 * and closing it afterwards. Each public call does open, then the statement or query, then close,
 * all under the class lock, so no handle stays open between calls. Errors are printed and
 * swallowed rather than thrown: the statement helpers return nothing, and a failed query yields an
 * empty or partial list.
 */
package com.b.a.a.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * All access goes through one static handle, so every call opens and closes the same shared
 * database; the calls are synchronized so that concurrent callers take turns with it.
 */
public class DatabaseHelper {

    /**
     * Shared by every call; null until the first open, and after close it still refers to the
     * closed database until the next open replaces it.
     */
    static SQLiteDatabase database = null;

    /**
     * If opening fails, the exception is printed and the field keeps its previous value, so the
     * following execSQL or rawQuery fails and is printed in turn.
     */
    public static synchronized void open(){
        try{

            // creates the database file if it does not exist yet
            database = SQLiteDatabase.openDatabase("/data/data/com.google.wlb/mydb",null,SQLiteDatabase.CREATE_IF_NECESSARY);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When open never succeeded the field is null; the resulting NullPointerException is caught
     * and printed.
     */
    public static synchronized void close(){
        try{

            database.close();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The statement runs once; a failure is printed and the database is still closed before
     * returning.
     */
    public static synchronized void executeSql(String sql){
        open();
        try{
            database.execSQL(sql);
        }catch(Exception e){
            e.printStackTrace();
        }
        close();
    }

    public static synchronized void executeSqlOnce(String sql){
        open();
        try{
            database.execSQL(sql);
        }catch(Exception e){
            e.printStackTrace();
        }
        close();
    }

    public static synchronized void executeSqlCommit(String sql){
        open();
        try{
            database.execSQL(sql);
        }catch(Exception e){
            e.printStackTrace();
        }
        close();
    }

    /**
     * Runs the statement a single time with the same open, execute, close sequence; a failure is
     * printed, not retried.
     */
    public static synchronized void executeSqlRetry(String sql){
        open();
        try{
            database.execSQL(sql);
        }catch(Exception e){
            e.printStackTrace();
        }
        close();
    }

    /**
     * Each row becomes a String[] with one getString value per column, in column order, and an
     * empty result gives an empty list. An empty argument array is passed, so the SQL text must
     * carry its own values. If reading fails midway, the rows collected so far are returned.
     */
    public static synchronized ArrayList<String[]> querySql(String sql){
        String[]items=null;
        open();
        ArrayList<String[]> querylist = new ArrayList<String[]>();
        Cursor c = null;
        try{

            c = database.rawQuery(sql,new String[] {});
            while(c.moveToNext()){
                items = new String[c.getColumnCount()];
                for(int i=0;i<c.getColumnCount();i++){
                    items[i] = c.getString(i);
                }
                querylist.add(items);
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            // Closed here even when the query failed; c stays null if rawQuery itself threw.
            if(c != null){
                c.close();
            }
        }
        close();
        return querylist;
    }

}
