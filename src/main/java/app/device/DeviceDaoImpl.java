/*
 * Room data access for the single-table device store: insert, a one-shot read of row 1, a Flow
 * that watches a row by id, and three column updates. The insert adapter and the three update
 * statements are created once in the constructor and shared across calls. Each update acquires its
 * statement, binds it, runs it inside a transaction and releases it in finally. The suspend-style
 * methods run through CoroutinesRoom.execute. updateFcmToken is blocking and also sets sync_server
 * to 1, while updateDeviceIdAndNotifications sets it back to 0.
 */
package app.device;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import devicedata.DeviceEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class DeviceDaoImpl implements DeviceDao {
	public final RoomDatabase database;
	public final EntityInsertionAdapter insertDeviceAdapter;
	public final SharedSQLiteStatement updateFcmTokenStatement;
	public final SharedSQLiteStatement updateDeviceStatement;
	public final SharedSQLiteStatement updatePhoneSkuStatement;

	public DeviceDaoImpl(RoomDatabase db) {
		this.database = db;
		this.insertDeviceAdapter = new EntityInsertionAdapter(db) {
			@Override
			public String createQuery() {
				// With INSERT OR IGNORE, inserting a row whose id already exists leaves the stored
				// row unchanged. Bind positions 1 to 7 follow this column order.
				return "INSERT OR IGNORE INTO `device` (`id`,`device_id`,`receive_notifications`,`phone_uuid`,`sku`,`fcm_token`,`sync_server`) VALUES (?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, Object entity) {
				DeviceEntity device = (DeviceEntity) entity;
				statement.bindLong(1, device.id);
				statement.bindLong(2, device.deviceId);
				// Booleans are stored as the integers 1 and 0, and getDevice and observeDevice
				// read any non-zero value as true.
				statement.bindLong(3, device.receiveNotifications ? 1L : 0L);
				String phoneUuid = device.phoneUuid;
				// Nullable text columns get SQL NULL when the entity field is null.
				if (phoneUuid == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, phoneUuid);
				}
				String sku = device.sku;
				if (sku == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, sku);
				}
				String fcmToken = device.fcmToken;
				if (fcmToken == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, fcmToken);
				}
				statement.bindLong(7, device.syncServer ? 1 : 0);
			}
		};
		this.updateFcmTokenStatement = new SharedSQLiteStatement(db) {
			@Override
			public String createQuery() {
				// Storing a new token also sets sync_server to 1 in the same statement.
				return "UPDATE device SET fcm_token = ?, sync_server = 1 WHERE id  = ?";
			}
		};
		this.updateDeviceStatement = new SharedSQLiteStatement(db) {
			@Override
			public String createQuery() {
				// Changing device_id or receive_notifications sets sync_server back to 0.
				return "UPDATE device SET device_id = ?, receive_notifications = ?, sync_server = 0 WHERE id = ?";
			}
		};
		new AtomicBoolean(false);
		new AtomicBoolean(false);
		this.updatePhoneSkuStatement = new SharedSQLiteStatement(db) {
			@Override
			public String createQuery() {
				return "UPDATE device SET phone_uuid = ?, sku = ? WHERE id = ?";
			}
		};
	}

	@Override
	public Object insert(DeviceEntity deviceEntity, Continuation<? super Unit> continuation) {
		// Passing true makes Room run the callable inside its own transaction. The explicit
		// begin/end inside then nests within that transaction.
		return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				DeviceDaoImpl.this.database.beginTransaction();
				try {
					DeviceDaoImpl.this.insertDeviceAdapter.insert(deviceEntity);
					DeviceDaoImpl.this.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					DeviceDaoImpl.this.database.endTransaction();
				}
			}
		}, continuation);
	}

	@Override
	public Object getDevice(Continuation<? super DeviceEntity> continuation) {
		// This always reads the row with id 1, whatever other rows exist.
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM device WHERE id = 1", 0);
		return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<DeviceEntity>() {
			@Override
			public DeviceEntity call() {
				DeviceEntity deviceEntity = null;
				boolean syncServer = false;
				Cursor cursor = DBUtil.query(DeviceDaoImpl.this.database, query, false, null);
				try {
					int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
					int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
					int receiveNotificationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receive_notifications");
					int phoneUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_uuid");
					int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
					int fcmTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fcm_token");
					int syncServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_server");
					// The method returns null when no row with id 1 exists.
					if (cursor.moveToFirst()) {
						long id = cursor.getLong(idIndex);
						long deviceId = cursor.getLong(deviceIdIndex);
						boolean receiveNotifications = cursor.getInt(receiveNotificationsIndex) != 0;
						String phoneUuid = cursor.isNull(phoneUuidIndex) ? null : cursor.getString(phoneUuidIndex);
						String sku = cursor.isNull(skuIndex) ? null : cursor.getString(skuIndex);
						String fcmToken = cursor.isNull(fcmTokenIndex) ? null : cursor.getString(fcmTokenIndex);
						if (cursor.getInt(syncServerIndex) != 0) {
							syncServer = true;
						}
						deviceEntity = new DeviceEntity(id, deviceId, receiveNotifications, phoneUuid, sku, fcmToken, syncServer);
					}
					return deviceEntity;
				} finally {
					// The query is one-shot, so the cursor and the query are both released after
					// the single read.
					cursor.close();
					query.release();
				}
			}
		}, continuation);
	}

	@Override
	public void updateFcmToken(String fcmToken, long id) {
		// The call is blocking and is rejected when made inside a suspending Room transaction.
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement statement = this.updateFcmTokenStatement.acquire();
		statement.bindString(1, fcmToken);
		statement.bindLong(2, id);
		this.database.beginTransaction();
		try {
			statement.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			// The shared statement goes back to the pool after the transaction ends, including
			// when the update throws.
			this.updateFcmTokenStatement.release(statement);
		}
	}

	@Override
	public Object updatePhoneAndSku(String phoneUuid, String sku, long id, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				SupportSQLiteStatement statement = DeviceDaoImpl.this.updatePhoneSkuStatement.acquire();
				// A null uuid or sku writes SQL NULL, which clears that column.
				String uuid = phoneUuid;
				if (uuid == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, uuid);
				}
				String skuValue = sku;
				if (skuValue == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, skuValue);
				}
				statement.bindLong(3, id);
				DeviceDaoImpl.this.database.beginTransaction();
				try {
					statement.executeUpdateDelete();
					DeviceDaoImpl.this.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					DeviceDaoImpl.this.database.endTransaction();
					DeviceDaoImpl.this.updatePhoneSkuStatement.release(statement);
				}
			}
		}, continuation);
	}

	@Override
	public Flow<DeviceEntity> observeDevice(long id) {
		// The id is bound once here, and the same query is re-run for every emission of the Flow.
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM device WHERE id = ?", 1);
		query.bindLong(1, id);
		// The Flow re-runs the callable whenever the device table is invalidated. It emits null
		// while the row is absent.
		return CoroutinesRoom.createFlow(this.database, false, new String[]{"device"}, new Callable<DeviceEntity>() {
			@Override
			public DeviceEntity call() {
				DeviceEntity deviceEntity = null;
				boolean syncServer = false;
				Cursor cursor = DBUtil.query(DeviceDaoImpl.this.database, query, false, null);
				try {
					int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
					int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
					int receiveNotificationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receive_notifications");
					int phoneUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_uuid");
					int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
					int fcmTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fcm_token");
					int syncServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_server");
					if (cursor.moveToFirst()) {
						long rowId = cursor.getLong(idIndex);
						long deviceId = cursor.getLong(deviceIdIndex);
						boolean receiveNotifications = cursor.getInt(receiveNotificationsIndex) != 0;
						String phoneUuid = cursor.isNull(phoneUuidIndex) ? null : cursor.getString(phoneUuidIndex);
						String sku = cursor.isNull(skuIndex) ? null : cursor.getString(skuIndex);
						String fcmToken = cursor.isNull(fcmTokenIndex) ? null : cursor.getString(fcmTokenIndex);
						if (cursor.getInt(syncServerIndex) != 0) {
							syncServer = true;
						}
						deviceEntity = new DeviceEntity(rowId, deviceId, receiveNotifications, phoneUuid, sku, fcmToken, syncServer);
					}
					return deviceEntity;
				} finally {
					cursor.close();
				}
			}

			@Override
			public void finalize() {
				// The query is not released in call, because later emissions reuse it; it is
				// released only when the callable is finalized.
				query.release();
			}
		});
	}

	@Override
	public Object updateDeviceIdAndNotifications(Long deviceId, Boolean receiveNotifications, long id, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				SupportSQLiteStatement statement = DeviceDaoImpl.this.updateDeviceStatement.acquire();
				Long deviceIdValue = deviceId;
				if (deviceIdValue == null) {
					statement.bindNull(1);
				} else {
					statement.bindLong(1, deviceIdValue);
				}
				Boolean notify = receiveNotifications;
				// A Boolean becomes 1 or 0 and null stays NULL; for example, Boolean.FALSE binds
				// 0.
				Integer flag = null;
				if (notify != null) {
					flag = notify.booleanValue() ? 1 : 0;
				}
				if (flag == null) {
					statement.bindNull(2);
				} else {
					statement.bindLong(2, flag.intValue());
				}
				statement.bindLong(3, id);
				DeviceDaoImpl.this.database.beginTransaction();
				try {
					statement.executeUpdateDelete();
					DeviceDaoImpl.this.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					DeviceDaoImpl.this.database.endTransaction();
					DeviceDaoImpl.this.updateDeviceStatement.release(statement);
				}
			}
		}, continuation);
	}
}
