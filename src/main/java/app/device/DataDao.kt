package app.device

import app.device.entity.NotificationGroupEntity
import kotlinx.coroutines.flow.Flow

/** The notification groups (table `NotificationGroupEntity`); NotificationGroupDaoImpl implements it. */
interface DataDao {
    /** Inserts the groups whose id is not stored yet; gives each one's row id (-1 when skipped). */
    suspend fun insertAll(entities: List<@JvmWildcard NotificationGroupEntity>): List<Long>

    suspend fun getAll(): List<NotificationGroupEntity>

    suspend fun getById(id: Long): NotificationGroupEntity?

    fun observeAll(): Flow<List<NotificationGroupEntity>>

    suspend fun checkById(id: Long)

    suspend fun uncheckById(id: Long)

    suspend fun deleteAll()
}
