package app.roomsdata

import app.analytics.AnalyticsSource
import classes.ClassesRepository
import classes.RoomClass
import kotlinx.coroutines.flow.StateFlow

/**
 * The rooms of the signed-in user: the loaded class list and its filter and sort state.
 */
class RoomsRepository(@JvmField val analytics: AnalyticsSource, private val classesRepository: ClassesRepository) {
    val rooms: StateFlow<List<RoomClass>> get() = classesRepository.classes
}
