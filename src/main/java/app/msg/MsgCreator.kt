/*
 * Rebuilds a Msg from a Parcel by reading, in this fixed order, three strings, a long, a nullable
 * Int and two more strings. Missing strings become empty, except laserStatus, which falls back to
 * the current environment.
 */
package app.msg

import android.os.Parcel
import android.os.Parcelable
import com.baidu.shop.Msg
import com.evmerel.theme.utils.ThemeUriUtils

class MsgCreator : Parcelable.Creator<Msg> {
    override fun createFromParcel(source: Parcel): Msg {
        val resId = source.readString() ?: ""
        val scene = source.readString() ?: ""
        val position = source.readString() ?: ""
        val resLoadDuration = source.readLong()
        // readValue allows cost to be null, and the safe cast also turns a non-Int value into
        // null.
        val cost = source.readValue(Int::class.java.classLoader) as? Int
        val configHubEnv = source.readString() ?: ""
        val laserStatus = source.readString() ?: ThemeUriUtils.getCurrentEnv()
        return Msg(resId, scene, position, resLoadDuration, cost, configHubEnv, laserStatus)
    }

    override fun newArray(size: Int): Array<Msg?> = arrayOfNulls(size)
}
