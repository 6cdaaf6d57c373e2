package com.evmerel.theme

/**
 * wrapper application which set priority
 *
 * @property module module chain node
 * @property priority ordering key, compared ascending
 */
data class ApplicationModuleWrapper(val module: IApplicationModule, private val priority: Int) :
    Comparable<ApplicationModuleWrapper> {

    /**
     * Sorts ascending by priority. For example, 1 against 5 gives -4, so priority 1 comes first.
     */
    override operator fun compareTo(other: ApplicationModuleWrapper) = priority - other.priority
}
