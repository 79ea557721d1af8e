/*
 * Keeps a prepared SQLite database from the app's assets, named DB_NAME, copied into the app's
 * databases folder and written through insert and update helpers. Construction copies the asset
 * when no file exists, then opens the database once so SQLiteOpenHelper compares versions;
 * onUpgrade only raises mNeedUpdate, and the constructor then closes, deletes and recopies the
 * file. Every insert and update method gets writableDatabase, pairs column names with values in a
 * ContentValues, runs one statement, closes the database and returns a success flag.
 */
package com.welromex.stressrelief.DB

import android.content.ContentValues
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DatabaseHelper(context: Context, DB_NAME: String, DB_VERSION: Int, DB_PATH: String): SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION)
{
    /**
     * The path passed in is replaced in init, so the file always lives at DB_PATH + DB_NAME in the
     * app's own databases folder.
     */
    private var DB_PATH = DB_PATH // изначально неизвестно
    private var DB_NAME = DB_NAME
    private var DB_VERSION = DB_VERSION
    private var mNeedUpdate = false
    private val mContext = context
    private var mDataBase: SQLiteDatabase? = null

    init
    {
        // From API 17 the data directory comes from applicationInfo; older systems get a fixed
        // path built from the package name.
        if (Build.VERSION.SDK_INT >= 17)
        {
            this.DB_PATH = context.applicationInfo.dataDir + "/databases/"
        }
        else
        {
            this.DB_PATH = "/data/data/" + context.packageName + "/databases/"
        }
        // Must run before the first open, otherwise SQLiteOpenHelper would create an empty
        // database here instead of the asset copy.
        copyDataBase()
        // This first open runs onUpgrade when DB_VERSION has grown. The file is replaced only after
        // the helper has closed it, so no handle is left on the deleted file and the next open
        // gives the fresh copy DB_VERSION.
        readableDatabase
        // True only when onUpgrade saw a newer version, e.g. a file at version 1 and DB_VERSION 2.
        if (mNeedUpdate)
        {
            super.close()
            val dbFile = File(this.DB_PATH + DB_NAME)
            if (dbFile.exists()) dbFile.delete()
            copyDataBase()
            mNeedUpdate = false
        }
    }

    /**
     * Only existence is tested, so any file already at the path, whatever its content or version,
     * blocks a copy and keeps the user's rows.
     */
    private fun checkDataBase():Boolean
    {
        val dbFile = File(DB_PATH + DB_NAME)
        return dbFile.exists()
    }

    // Copies the prepared database from the assets into the databases folder
    @Throws(IOException::class)
    private fun copyDBFile()
    {
        // The asset must carry exactly the database file's name.
        val mInput = mContext.assets.open(DB_NAME)
        // Creates the databases folder on first run, since FileOutputStream fails when the parent
        // directory is missing.
        File(DB_PATH).mkdirs()
        val mOutput = FileOutputStream (DB_PATH + DB_NAME)
        val mBuffer = ByteArray(1024)
        var mLength : Int = mInput.read(mBuffer)
        // read returns -1 at the end of the stream, ending the loop; each pass writes only the
        // mLength bytes read, so the last partial buffer is not padded.
        while (mLength > 0)
        {
            mOutput.write(mBuffer, 0, mLength)
            mLength = mInput.read(mBuffer)
        }
        mOutput.flush()
        mOutput.close()
        mInput.close()
    }

    private fun copyDataBase()
    {
        if (!checkDataBase())
        {
            try
            {
                this.copyDBFile()
            }
            catch (mIOException: IOException)
            {
                // An IOException becomes an unchecked Error, which aborts construction of the
                // helper. A partly written copy is removed, so that no later check takes it as
                // the database.
                File(DB_PATH + DB_NAME).delete()
                throw Error("ErrorCopyingDataBase")
            }

        }
    }

    /**
     * CREATE_IF_NECESSARY makes an empty file if the copy is missing; the call throws rather than
     * returning null, so the result is true whenever it returns.
     */
    @Throws(SQLException::class)
    fun openDataBase(): Boolean
    {
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY)
        return mDataBase!=null
    }

    /**
     * Closes the handle from openDataBase as well as the one SQLiteOpenHelper caches.
     */
    @Synchronized
    override fun close()
    {
        if (mDataBase != null)
        {
            mDataBase!!.close()
        }
        super.close()
    }

    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)
    {
        // An upgrade replaces the whole file with the asset copy, so rows written since are lost.
        // The helper's constructor does the replacing once this open is over. A downgrade leaves
        // the file untouched.
        if(newVersion > oldVersion) //  новая версия больше
        {
            mNeedUpdate = true
        }
    }

    /**
     * colNames[i] is stored with colVal[i], so colVal must be at least as long as colNames; extra
     * values are ignored. An insert result of -1 means failure and gives false.
     */
    fun addTbl_user(tbl: String?, colNames: Array<String>, colVal : Array<String>): Boolean
    {
        val db: SQLiteDatabase = writableDatabase
        val cv = ContentValues()
        var mResult = false

        for (i in colNames.indices) {
            cv.put(colNames[i], colVal[i])
        }

        val mResult_ = db.insert(tbl, null, cv)
        mResult = (mResult_!= -1.toLong())
        db.close()
        return mResult
    }

     fun updTbl_user_free(tbl: String?, colNames: Array<String>, colVal : Array<String>, val1 : Int, val2 : Int, val3 : Int): Boolean
     {
         val db: SQLiteDatabase = this.writableDatabase
         val cv = ContentValues()
         var mResult = false
             for (i in colNames.indices)
             {
                 cv.put(colNames[i], colVal[i])
             }
             // Changes every row whose d_, m_ and y_ equal val1, val2 and val3 as text, e.g. 5, 3,
             // 7 become "5", "3", "7"; true when at least one row changed.
             val mResult_ = db.update(tbl, cv, "d_=? AND m_=? AND y_=?", arrayOf(val1.toString(), val2.toString(), val3.toString()))
             mResult = (mResult_ > 0)
         db.close()
         return mResult
     }

    /**
     * Like updTbl_user_free, but num_ also has to match, narrowing the update further.
     */
    fun updTbl_user_abc(tbl: String?, colNames: Array<String>, colVal : Array<String>, val1 : Int, val2 : Int, val3 : Int, num_: Int): Boolean
    {
        val db: SQLiteDatabase = this.writableDatabase
        val cv = ContentValues()
        for (i in colNames.indices)
        {
            cv.put(colNames[i], colVal[i])
        }
        var mResult = false
        val mResult_ = db.update(
            tbl, cv, "d_=? AND m_=? AND y_=? AND num_=?",
            arrayOf(val1.toString(), val2.toString(), val3.toString(), num_.toString())
        )
        mResult = (mResult_ > 0)
        db.close()
        return mResult
    }

    /**
     * Values keep their types here: val1 to val3 and val5 go in as integers, val4 as text, each
     * under the field of the same position.
     */
    fun addTbl_user_free(tbl: String?, field1: String?, field2: String?, field3: String?, field4: String?, field5: String?,  val1: Int, val2: Int, val3: Int, val4 : String, val5 : Int): Boolean
    {
        val db: SQLiteDatabase = writableDatabase
        val cv = ContentValues()
        cv.put(field1, val1)
        cv.put(field2, val2)
        cv.put(field3, val3)
        cv.put(field4, val4)


        cv.put(field5, val5)

        var mResult = false
        val rowID = db.insert(tbl, null, cv)
        mResult = (rowID!=-1L)
        db.close()
        return mResult
    }

    /**
     * Stores six integers and two strings under field1 to field8 in order.
     */
    fun addTbl_user_emod(tbl: String?, field1: String?, field2: String?, field3: String?, field4: String?, field5: String?, field6: String?, field7: String?, field8: String?, val1: Int, val2: Int, val3: Int, val4: Int, val5: Int, val6: Int, val7: String, val8: String): Boolean
    {
        val db: SQLiteDatabase = writableDatabase
        val cv = ContentValues()
        cv.put(field1, val1)
        cv.put(field2, val2)
        cv.put(field3, val3)
        cv.put(field4, val4)
        cv.put(field5, val5)
        cv.put(field6, val6)
        cv.put(field7, val7)
        cv.put(field8, val8)

        var mResult = false
        val rowID = db.insert(tbl, null, cv)
        mResult = (rowID!=-1L)
        db.close()
        return mResult
    }



}
