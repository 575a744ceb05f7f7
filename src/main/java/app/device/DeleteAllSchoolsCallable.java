package app.device;

import h1.d0_2;
import h1.l0_2;

import java.util.concurrent.Callable;

import mm.k_2;

public class DeleteAllSchoolsCallable implements Callable {
	public final SchoolDaoImpl schoolDao;

	public DeleteAllSchoolsCallable(SchoolDaoImpl schoolDao) {
		this.schoolDao = schoolDao;
	}

	@Override
	public Object call() {
		m1.f_2 statement = this.schoolDao.deleteAllSchoolsStatement.a();
		d0_2 database = this.schoolDao.database;
		database.a();
		database.i();

		k_2 result;
		try {
			statement.E();
			this.schoolDao.database.n();
			result = k_2.a;
		} catch (Throwable e) {
			this.schoolDao.database.j();
			this.schoolDao.deleteAllSchoolsStatement.d(statement);
			throw e;
		}

		this.schoolDao.database.j();
		l0_2 deleteStatement = this.schoolDao.deleteAllSchoolsStatement;
		if (statement == deleteStatement.c_4) {
			deleteStatement.a.set(false);
		}

		return result;
	}
}
