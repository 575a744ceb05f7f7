package model

/** A row of table `schools`. */
data class School(
    @JvmField val id: Long,
    @JvmField val name: String?,
    @JvmField val organizationAlias: String?,
    @JvmField val token: String?,
    @JvmField val isChecked: Boolean,
    @JvmField val isHomeFeedEnabled: Boolean,
    @JvmField val isCombinedFeedEnabled: Boolean,
    @JvmField val appButtonText: String?,
    @JvmField val appButtonToggleName: String?
)

/** A row of table `section`: a section of the school `schoolId`. */
data class Section(
    @JvmField val id: Long,
    @JvmField val name: String?,
    @JvmField val iconName: String?,
    @JvmField val links: String?,
    @JvmField val type: Int,
    @JvmField val features: String?,
    @JvmField val schoolId: Long,
    @JvmField val position: Int
)

/** A row of table `filters`: a filter option of the section `sectionId`. */
data class Filter(
    @JvmField val id: Long,
    @JvmField val name: String?,
    @JvmField val position: Int,
    @JvmField val sectionId: Long
)

data class SchoolWithSections(@JvmField val school: School?, @JvmField val sections: List<SectionWithFilters>)

data class SectionWithFilters(@JvmField val section: Section?, @JvmField val filters: List<Filter>)

/** A school with its sections, stored together. */
data class GroupEntry(@JvmField val school: School, @JvmField val sections: List<GroupRecord>)

/** A section with its filters, stored together. */
data class GroupRecord(@JvmField val section: Section, @JvmField val filters: List<Filter>)
