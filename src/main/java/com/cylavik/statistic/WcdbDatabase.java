/*
 * Adapts the platform SQLiteDatabase to greenDAO's Database interface by forwarding each call
 * unchanged to one wrapped instance. Queries, statements, transactions and closing all act on that
 * delegate, so closing this wrapper closes the underlying database.
 */
package com.cylavik.statistic;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

/**
 * greenDAO's Database over the platform SQLite database StatisticHelper opens (the statistics'
 * DaoMaster and NoteDao work through it).
 */
public class WcdbDatabase implements Database {
    /**
     * The only state; no method replaces it.
     */
    private final SQLiteDatabase delegate;

    public WcdbDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return delegate.rawQuery(sql, selectionArgs);
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        delegate.execSQL(sql);
    }

    @Override
    public void beginTransaction() {
        // Usual order: beginTransaction, then setTransactionSuccessful once the work has
        // succeeded, then endTransaction, which commits only if the transaction was marked
        // successful and otherwise rolls back.
        delegate.beginTransaction();
    }

    @Override
    public void endTransaction() {
        delegate.endTransaction();
    }

    @Override
    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        delegate.execSQL(sql, bindArgs);
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        // greenDAO works with its own statement type, so the platform SQLiteStatement is wrapped
        // in StandardDatabaseStatement.
        return new StandardDatabaseStatement(delegate.compileStatement(sql));
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return delegate.isDbLockedByCurrentThread();
    }

    @Override
    public boolean isOpen() {
        return delegate.isOpen();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public Object getRawDatabase() {
        // Returns the platform SQLiteDatabase itself, for callers that need calls the interface
        // lacks.
        return delegate;
    }
}
