package classes

import app.cache.ClassesCache
import app.common.DataResult
import app.state.EmptyState
import auth.AuthRepository
import classesmodel.ClassItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * The user's classes and the one selected.
 */
class ClassesRepository(private val authRepository: AuthRepository) {
    @JvmField
    val cache = ClassesCache()

    /** The loaded classes; reset to defaultValue on logout. */
    @JvmField
    val stateA = MutableStateFlow(defaultValue)
    val classes: StateFlow<List<RoomClass>> get() = stateA

    /** The selected class, or EmptyState. */
    @JvmField
    val selectedState = MutableStateFlow<Any>(EmptyState)
    val selection: Flow<RoomClass> get() = selectedState.filterIsInstance()

    /** The selected class as a loaded value (an empty class while none is selected); read at each call. */
    val selectedClass: StateFlow<DataResult.Success<RoomClass>>
        get() = MutableStateFlow(DataResult.Success(selectedState.value as? RoomClass ?: RoomClass()))

    val classItems: Flow<List<ClassItem>>
        get() = stateA.map { list -> list.map { ClassItem(it.id, it.name, it.teacherName) } }

    fun select(roomClass: RoomClass) {
        cache.selectedClass = roomClass
        selectedState.value = roomClass
    }

    suspend fun load() {
        val loaded = authRepository.classes()
        cache.classes = loaded
        stateA.value = loaded
    }

    companion object {
        @JvmField
        val defaultValue: List<RoomClass> = emptyList()
    }
}
