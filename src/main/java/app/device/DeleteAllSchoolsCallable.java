package app.device;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public class DeleteAllSchoolsCallable implements Callable {
	public final SchoolDaoImpl schoolDao;

	public DeleteAllSchoolsCallable(SchoolDaoImpl schoolDao) {
		this.schoolDao = schoolDao;
	}

	@Override
	public Object call() {
		SupportSQLiteStatement statement = this.schoolDao.deleteAllSchoolsStatement.acquire();
		RoomDatabase database = this.schoolDao.database;
		database.beginTransaction();

		Unit result;
		try {
			statement.executeUpdateDelete();
			this.schoolDao.database.setTransactionSuccessful();
			result = Unit.INSTANCE;
		} catch (Throwable e) {
			this.schoolDao.database.endTransaction();
			this.schoolDao.deleteAllSchoolsStatement.release(statement);
			throw e;
		}

		this.schoolDao.database.endTransaction();
		SharedSQLiteStatement deleteStatement = this.schoolDao.deleteAllSchoolsStatement;
		deleteStatement.release(statement);

		return result;
	}
}
