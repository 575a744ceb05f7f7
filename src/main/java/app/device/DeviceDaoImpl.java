package app.device;

import android.database.Cursor;
import android.os.CancellationSignal;

import h1.d0_2;
import h1.i0_2;
import h1.l0_2;
import h1.l_2;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import mm.k_2;

import devicedata.DeviceEntity;

/**
 * Data access for the device table. Each write runs between a() / i() and j(), and the cached
 * update statements are handed back after each use.
 */
public final class DeviceDaoImpl implements DeviceDao {
	public final d0_2 database;
	public final l_2 insertDeviceAdapter;
	public final l0_2 updateFcmTokenStatement;
	public final l0_2 updateDeviceStatement;
	public final l0_2 updatePhoneSkuStatement;

	public DeviceDaoImpl(d0_2 db) {
		this.database = db;
		this.insertDeviceAdapter = new l_2(db) {
			@Override
			public String c() {
				// OR IGNORE skips a row that hits a uniqueness conflict, instead of failing or
				// replacing the stored row.
				return "INSERT OR IGNORE INTO `device` (`id`,`device_id`,`receive_notifications`,`phone_uuid`,`sku`,`fcm_token`,`sync_server`) VALUES (?,?,?,?,?,?,?)";
			}

			@Override
			public void e(m1.f_2 statement, Object entity) {
				DeviceEntity device = (DeviceEntity) entity;
				// Placeholders are 1-based and follow the column list order. Booleans are stored
				// as 1 or 0, and null strings are bound as SQL NULL.
				statement.n0(1, device.id);
				statement.n0(2, device.deviceId);
				statement.n0(3, device.receiveNotifications ? 1L : 0L);
				String phoneUuid = device.phoneUuid;
				if (phoneUuid == null) {
					statement.K(4);
				} else {
					statement.w(4, phoneUuid);
				}
				String sku = device.sku;
				if (sku == null) {
					statement.K(5);
				} else {
					statement.w(5, sku);
				}
				String fcmToken = device.fcmToken;
				if (fcmToken == null) {
					statement.K(6);
				} else {
					statement.w(6, fcmToken);
				}
				statement.n0(7, device.syncServer ? 1 : 0);
			}
		};
		this.updateFcmTokenStatement = new l0_2(db) {
			@Override
			public String c() {
				// Storing a new FCM token also sets sync_server to 1.
				return "UPDATE device SET fcm_token = ?, sync_server = 1 WHERE id  = ?";
			}
		};
		this.updateDeviceStatement = new l0_2(db) {
			@Override
			public String c() {
				// Changing the device id or the notification preference resets sync_server to 0.
				return "UPDATE device SET device_id = ?, receive_notifications = ?, sync_server = 0 WHERE id = ?";
			}
		};
		new AtomicBoolean(false);
		new AtomicBoolean(false);
		this.updatePhoneSkuStatement = new l0_2(db) {
			@Override
			public String c() {
				return "UPDATE device SET phone_uuid = ?, sku = ? WHERE id = ?";
			}
		};
	}

	@Override
	public Object insert(DeviceEntity deviceEntity, qm.d_2<? super k_2> continuation) {
		return h1.i_2.h(this.database, true, new Callable<k_2>() {
			@Override
			public k_2 call() {
				d0_2 db = DeviceDaoImpl.this.database;
				db.a();
				// n() is reached only when the write did not throw, while j() always runs, so a
				// failed insert is never marked successful.
				db.i();
				try {
					DeviceDaoImpl.this.insertDeviceAdapter.h(deviceEntity);
					DeviceDaoImpl.this.database.n();
					return k_2.a;
				} finally {
					DeviceDaoImpl.this.database.j();
				}
			}
		}, continuation);
	}

	@Override
	public Object getDevice(qm.d_2<? super DeviceEntity> continuation) {
		// This always reads the row with id 1, whereas observeDevice takes the id as a parameter.
		final i0_2 query = i0_2.g("SELECT * FROM device WHERE id = 1", 0);
		return h1.i_2.g(this.database, false, new CancellationSignal(), new Callable<DeviceEntity>() {
			@Override
			public DeviceEntity call() {
				DeviceEntity deviceEntity = null;
				boolean syncServer = false;
				Cursor cursor = k1.c_2.b(DeviceDaoImpl.this.database, query, false, null);
				try {
					int idIndex = k1.b_2.b(cursor, "id");
					int deviceIdIndex = k1.b_2.b(cursor, "device_id");
					int receiveNotificationsIndex = k1.b_2.b(cursor, "receive_notifications");
					int phoneUuidIndex = k1.b_2.b(cursor, "phone_uuid");
					int skuIndex = k1.b_2.b(cursor, "sku");
					int fcmTokenIndex = k1.b_2.b(cursor, "fcm_token");
					int syncServerIndex = k1.b_2.b(cursor, "sync_server");
					// Only the first row is read. With no matching row the result is null.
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
					cursor.close();
					// This query serves a single call and is released here. observeDevice reuses
					// its query across runs and releases it only in finalize.
					query.n();
				}
			}
		}, continuation);
	}

	@Override
	public void updateFcmToken(String fcmToken, long id) {
		this.database.b();
		m1.f_2 statement = this.updateFcmTokenStatement.a();
		statement.w(1, fcmToken);
		statement.n0(2, id);
		this.database.a();
		this.database.i();
		try {
			statement.E();
			this.database.n();
		} finally {
			this.database.j();
			l0_2 shared = this.updateFcmTokenStatement;
			// Only when the bound statement is the cached instance is its flag reset, so the next
			// a() call can reuse it.
			if (statement == shared.c_4) {
				shared.a.set(false);
			}
		}
	}

	@Override
	public Object updatePhoneAndSku(String phoneUuid, String sku, long id, qm.d_2<? super k_2> continuation) {
		return h1.i_2.h(this.database, true, new Callable<k_2>() {
			@Override
			public k_2 call() {
				m1.f_2 statement = DeviceDaoImpl.this.updatePhoneSkuStatement.a();
				String uuid = phoneUuid;
				if (uuid == null) {
					statement.K(1);
				} else {
					statement.w(1, uuid);
				}
				String skuValue = sku;
				if (skuValue == null) {
					statement.K(2);
				} else {
					statement.w(2, skuValue);
				}
				statement.n0(3, id);
				d0_2 db = DeviceDaoImpl.this.database;
				db.a();
				db.i();
				try {
					statement.E();
					DeviceDaoImpl.this.database.n();
					return k_2.a;
				} finally {
					DeviceDaoImpl.this.database.j();
					l0_2 shared = DeviceDaoImpl.this.updatePhoneSkuStatement;
					if (statement == shared.c_4) {
						shared.a.set(false);
					}
				}
			}
		}, continuation);
	}

	@Override
	public pp.c_2<DeviceEntity> observeDevice(long id) {
		final i0_2 query = i0_2.g("SELECT * FROM device WHERE id = ?", 1);
		// The id is bound once here, and every re-run of the observed query uses that same id.
		query.n0(1, id);
		return h1.i_2.e(this.database, false, new String[]{"device"}, new Callable<DeviceEntity>() {
			@Override
			public DeviceEntity call() {
				DeviceEntity deviceEntity = null;
				boolean syncServer = false;
				Cursor cursor = k1.c_2.b(DeviceDaoImpl.this.database, query, false, null);
				try {
					int idIndex = k1.b_2.b(cursor, "id");
					int deviceIdIndex = k1.b_2.b(cursor, "device_id");
					int receiveNotificationsIndex = k1.b_2.b(cursor, "receive_notifications");
					int phoneUuidIndex = k1.b_2.b(cursor, "phone_uuid");
					int skuIndex = k1.b_2.b(cursor, "sku");
					int fcmTokenIndex = k1.b_2.b(cursor, "fcm_token");
					int syncServerIndex = k1.b_2.b(cursor, "sync_server");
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
				query.n();
			}
		});
	}

	@Override
	public Object updateDeviceIdAndNotifications(Long deviceId, Boolean receiveNotifications, long id, qm.d_2<? super k_2> continuation) {
		return h1.i_2.h(this.database, true, new Callable<k_2>() {
			@Override
			public k_2 call() {
				m1.f_2 statement = DeviceDaoImpl.this.updateDeviceStatement.a();
				Long deviceIdValue = deviceId;
				// A null deviceId binds SQL NULL, which clears the column instead of skipping the
				// update.
				if (deviceIdValue == null) {
					statement.K(1);
				} else {
					statement.n0(1, deviceIdValue);
				}
				Boolean notify = receiveNotifications;
				Integer flag = null;
				// A null preference stays null and binds SQL NULL rather than 0. True maps to 1
				// and false to 0.
				if (notify != null) {
					flag = notify.booleanValue() ? 1 : 0;
				}
				if (flag == null) {
					statement.K(2);
				} else {
					statement.n0(2, (long) flag.intValue());
				}
				statement.n0(3, id);
				d0_2 db = DeviceDaoImpl.this.database;
				db.a();
				db.i();
				try {
					statement.E();
					DeviceDaoImpl.this.database.n();
					return k_2.a;
				} finally {
					DeviceDaoImpl.this.database.j();
					l0_2 shared = DeviceDaoImpl.this.updateDeviceStatement;
					if (statement == shared.c_4) {
						shared.a.set(false);
					}
				}
			}
		}, continuation);
	}
}
