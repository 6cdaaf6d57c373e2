/*
 * Collects application modules with priorities and fans the application's lifecycle calls out to
 * them. performCreate sorts modules by ascending priority before calling onCreate, so priorities
 * 99, 10 and 50 are created in the order 10, 50, 99; the other perform methods then reuse that
 * sorted order.
 */
package com.evmerel.theme

import android.app.Application

import androidx.annotation.Keep

import text2.ConcatUtils

@Keep
interface IApplicationModule {
    /**
     * Registers this module with the default priority 99.
     */
    fun register(impl: IApplicationImpl) {
        impl.register(this)
    }

    fun onCreate(application: Application)

    fun onLowMemory() {}

    fun onTrimMemory() {}

    fun onConfigurationChanged() {}

    fun onTerminate() {}

    /**
     * For priority 5, toString gives "ApplicationModule(module=..., priority=5)"; equality
     * compares both module and priority.
     */
    data class PrioritizedModule(val module: IApplicationModule, val priority: Int) : Comparable<PrioritizedModule> {
        override fun toString(): String {
            val sb = ConcatUtils.newBuilderWith("ApplicationModule(module=")
            sb.append(this.module)
            sb.append(", priority=")
            return ConcatUtils.appendIntAndChar(sb, priority, ')')
        }

        override fun compareTo(other: PrioritizedModule): Int {
            // A lower priority sorts first.
            return priority - other.priority
        }
    }

    @Keep
    class IApplicationImpl {
        private val mApplicationModules: MutableList<PrioritizedModule> = ArrayList()

        fun register(module: IApplicationModule, priority: Int) {
            mApplicationModules.add(PrioritizedModule(module, priority))
        }

        fun register(module: IApplicationModule) {
            register(module, 99)
        }

        fun performCreate(application: Application) {
            // The sort is stable, so modules with equal priority keep registration order; perform
            // methods called before performCreate see plain registration order.
            mApplicationModules.sort()
            for (m in mApplicationModules) {
                m.module.onCreate(application)
            }
        }

        fun performLowMemory() {
            for (m in mApplicationModules) {
                m.module.onLowMemory()
            }
        }

        fun performTrimMemory() {
            for (m in mApplicationModules) {
                m.module.onTrimMemory()
            }
        }

        fun performConfigurationChanged() {
            for (m in mApplicationModules) {
                m.module.onConfigurationChanged()
            }
        }

        fun performTerminate() {
            for (m in mApplicationModules) {
                m.module.onTerminate()
            }
        }
    }
}
