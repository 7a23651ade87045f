/*
 * Runs a block of SQLite work inside one transaction on the application's shared database and logs
 * failures.
 */
package com.landania.youmiam.util;

import android.database.sqlite.SQLiteDatabase;

import com.landania.youmiam.Application;
import com.landania.youmiam.logger.AppLogger;

public class DatabaseUtils {
    /**
     * Commits only if run returns normally. Exceptions are logged and rethrown after the changes
     * are rolled back.
     */
    public static void runInTransaction(DatabaseTransaction transaction) {
        SQLiteDatabase db = Application.getDatabaseManager().getDb();
        db.beginTransaction();
        try {
            transaction.run(db);
            db.setTransactionSuccessful();
        }
        catch (Exception e) {
            AppLogger.e("Run in transaction error", e);
            throw e;
        }
        finally {
            // A failure while ending the transaction is only logged, so it never hides an
            // exception already thrown by run.
            try {
                db.endTransaction();
            }
            catch (Exception e) {
                AppLogger.e("End transaction error", e);
            }
        }
    }

    public interface DatabaseTransaction {
        public void run(SQLiteDatabase db);
    }
}
