/*
 * Deletes every row of the schools table as the work behind SchoolDaoImpl.deleteAllSchools,
 * running the shared DELETE statement inside a transaction and returning Unit.
 */
package app.device;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteAllSchoolsCallable implements Callable {
	public final SchoolDaoImpl schoolDao;

	public DeleteAllSchoolsCallable(SchoolDaoImpl schoolDao) {
		this.schoolDao = schoolDao;
	}

	@Override
	public Object call() {
		SupportSQLiteStatement statement = this.schoolDao.deleteAllSchoolsStatement.acquire();
		this.schoolDao.database.beginTransaction();

		Unit result;
		try {
			statement.executeUpdateDelete();
			this.schoolDao.database.setTransactionSuccessful();
			result = Unit.INSTANCE;
		} catch (Throwable e) {
			// On failure the transaction ends unmarked, so the delete rolls back, and the
			// statement is still released before rethrowing.
			this.schoolDao.database.endTransaction();
			this.schoolDao.deleteAllSchoolsStatement.release(statement);
			throw e;
		}

		this.schoolDao.database.endTransaction();
		this.schoolDao.deleteAllSchoolsStatement.release(statement);

		return result;
	}
}
