/*
 * Rebuilds objects of thirty different Parcelable classes from a Parcel, picking one `when` branch
 * by the integer given when the creator is built. Each branch reads its fields in one fixed order,
 * which must match the order the writing side used. Some branches hand off to an existing CREATOR
 * or a Parcel constructor. The AShareMemory branches copy payload bytes out of a SharedMemory
 * mapping, or out of a file descriptor through readUpTo. VisionInfoV2, LocalCusRequest and
 * LocalCusResponse can unpack a second Parcel from those bytes. newArray uses the same numbering,
 * and the only state is the immutable type.
 */
package androidx.activity.result

import app.daltetra.AiLog
import logging.AlgoLogger
import app.flip.brush.ParameterRanges
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.hardware.camera2.CaptureRequest
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.os.SharedMemory
import android.system.ErrnoException
import android.text.TextUtils
import android.util.Range
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.versionedparcelable.ParcelImpl
import com.evmerel.individualize.search.ResultPayload
import com.tencent.mmkv.ParcelableMMKV
import com.vivo.daltetra.aigc.model.BelveLiaResult
import com.vivo.daltetra.cv.local.cus.core.internal.ApiResponse
import com.vivo.daltetra.cv.local.internal.ApiRequest
import com.vivo.daltetra.cv.model.VisionResult
import com.vivo.aiservice.cv.AShareMemory
import com.vivo.aiservice.cv.VisionInfo
import com.vivo.aiservice.cv.VisionInfoV2
import com.vivo.aiservice.cv.cus.aidl.LocalCusRequest
import com.vivo.aiservice.cv.cus.aidl.LocalCusResponse
import com.vivo.dfpsdk.platform.PlatformResult
import com.vivo.media.common.bratavio.BrataVioMetadata
import com.vivo.seckeysdk.platform.utils.VivoSecurityKeyResult
import com.vivo.syncdomain.DomainsData
import com.vivo.vivo3rdalgoservice.CaptureResultComposition
import com.vivo.vivo3rdalgoservice.algosupport.AlgoCombination
import com.vivo.vivo3rdalgoservice.algosupport.AlgoSupportInfo
import com.vivo.vivo3rdalgoservice.algosupport.FrameInfo
import com.vivo.vivo3rdalgoservice.algosupport.ParameterInfo
import com.vivo.vivo3rdalgoservice.datastruct.VImageIPC
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import org.json.JSONObject

/**
 * One instance decodes one class, chosen by type: 0 through 28 each have their own branch, and
 * every other value, including negatives, falls to the VImageIPC branch in both createFromParcel
 * and newArray.
 */
class TypedParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any?> {

    /**
     * Every branch consumes its bytes strictly in sequence, so adding, removing or reordering a
     * single read shifts every later field and corrupts the rest of the object.
     */
    override fun createFromParcel(inParcel: Parcel): Any? {
       return when (type) {
           0 -> {
               // Kotlin evaluates arguments left to right, so the result code is read before the
               // presence int. A nonzero presence int means an Intent follows; for example, 0
               // gives a null Intent and nothing more is read.
               ActivityResult(inParcel.readInt(), if (inParcel.readInt() != 0) Intent.CREATOR.createFromParcel(inParcel) else null)
           }
           1 -> {
               // The IntentSender is asserted non-null with !!, so a parcel holding a null sender
               // fails here with a NullPointerException before any later field is read.
               val builder = IntentSenderRequest.Builder(inParcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!)
                   .setFillInIntent(inParcel.readParcelable<Intent>(Intent::class.java.classLoader))
               // The parcel holds the mask before the flag values, but setFlags takes values
               // first. Keeping the mask in a local preserves the read order; for example, a
               // parcel of mask 3 then values 1 becomes setFlags(1, 3).
               val flagsMask = inParcel.readInt()
               builder.setFlags(inParcel.readInt(), flagsMask).build()
           }
           2 -> {
               readDoubleState(inParcel)
           }
           // Each primitive state branch reads exactly one value of its own width and seeds a new
           // snapshot state with it.
           3 -> mutableFloatStateOf(inParcel.readFloat())
           4 -> mutableIntStateOf(inParcel.readInt())
           5 -> mutableLongStateOf(inParcel.readLong())
           // Branches 6, 8 and 20 to 23 do no reading of their own; the delegated code decides how
           // many bytes are consumed.
           6 -> ParcelImpl.CREATOR.createFromParcel(inParcel)
           7 -> ResultPayload(inParcel)
           8 -> ParcelableMMKV.CREATOR.createFromParcel(inParcel)
           9 -> {
               // A new BelveLiaResult is filled field by field; booleans arrive as one byte each,
               // and any nonzero byte, such as 1 or -1, reads as true.
               val paintResult = BelveLiaResult()
               paintResult.taskId = inParcel.readString()
               paintResult.taskType = inParcel.readString()
               paintResult.status = inParcel.readInt()
               paintResult.model = inParcel.readString()
               paintResult.finished = inParcel.readByte().toInt() != 0
               // createStringArrayList returns null when the writer stored a negative length, so
               // these lists can be null rather than empty.
               paintResult.imagesUrl = inParcel.createStringArrayList()
               paintResult.imagesGaiaKeys = inParcel.createStringArrayList()
               paintResult.rawImagesKeys = inParcel.createStringArrayList()
               paintResult.queueAhead = inParcel.readInt()
               paintResult.taskEta = inParcel.readInt()
               paintResult.taskParams = inParcel.readString()
               paintResult.imagesAudit = inParcel.createStringArrayList()
               paintResult.imagesAuditStatus = inParcel.createIntArray()
               paintResult.imagesInfo = inParcel.readString()
               paintResult.pollingStatus = inParcel.readInt()
               paintResult.cancelled = inParcel.readByte().toInt() != 0
               // The JSON text is the last field. A null or empty string is skipped, and text that
               // fails to parse is only logged, leaving jsonObject unset while the result is still
               // returned.
               val jsonStr = inParcel.readString()
               if (!TextUtils.isEmpty(jsonStr)) {
                   try {
                       paintResult.jsonObject = JSONObject(jsonStr)
                   } catch (e: Exception) {
                       AiLog.errorTagged("BelveLiaResult", e.message)
                   }
               }
               paintResult
           }
           10 -> {
               // This branch makes twenty reads, in order: ten strings, an int, a byte flag, an
               // int, a string, a byte array, three bundles, a bitmap and a byte array.
               val apiResponse = ApiResponse()
               apiResponse.r = inParcel.readString()
               apiResponse.s = inParcel.readString()
               apiResponse.t = inParcel.readString()
               apiResponse.u = inParcel.readString()
               apiResponse.v = inParcel.readString()
               apiResponse.w = inParcel.readString()
               apiResponse.x = inParcel.readString()
               apiResponse.y = inParcel.readString()
               apiResponse.z = inParcel.readString()
               apiResponse.A = inParcel.readString()
               apiResponse.B = inParcel.readInt()
               apiResponse.C = inParcel.readByte().toInt() != 0
               apiResponse.D = inParcel.readInt()
               apiResponse.E = inParcel.readString()
               apiResponse.F = inParcel.createByteArray()
               apiResponse.G = inParcel.readBundle()
               apiResponse.H = inParcel.readBundle()
               apiResponse.I = inParcel.readBundle()
               apiResponse.J = inParcel.readParcelable(Bitmap::class.java.classLoader)
               apiResponse.K = inParcel.createByteArray()
               apiResponse
           }
           11 -> {
               // This branch makes sixteen reads: two ints, seven strings, two ints, two strings,
               // a bitmap, a byte array and a final string.
               val apiRequest = ApiRequest()
               apiRequest.r = inParcel.readInt()
               apiRequest.s = inParcel.readInt()
               apiRequest.t = inParcel.readString()
               apiRequest.u = inParcel.readString()
               apiRequest.v = inParcel.readString()
               apiRequest.w = inParcel.readString()
               apiRequest.x = inParcel.readString()
               apiRequest.y = inParcel.readString()
               apiRequest.z = inParcel.readString()
               apiRequest.A = inParcel.readInt()
               apiRequest.B = inParcel.readInt()
               apiRequest.C = inParcel.readString()
               apiRequest.D = inParcel.readString()
               apiRequest.E = inParcel.readParcelable(Bitmap::class.java.classLoader)
               apiRequest.F = inParcel.createByteArray()
               apiRequest.G = inParcel.readString()
               apiRequest
           }
           12 -> {
               // This ApiResponse is the class from the other package, not the one in branch 10.
               // Its ten reads (int, string, int, three strings, bitmap, byte array, string, int)
               // follow the same sequence as branch 13.
               val apiResponse = com.vivo.daltetra.cv.local.internal.ApiResponse()
               apiResponse.r = inParcel.readInt()
               apiResponse.s = inParcel.readString()
               apiResponse.t = inParcel.readInt()
               apiResponse.u = inParcel.readString()
               apiResponse.v = inParcel.readString()
               apiResponse.w = inParcel.readString()
               apiResponse.x = inParcel.readParcelable(Bitmap::class.java.classLoader)
               apiResponse.y = inParcel.createByteArray()
               apiResponse.z = inParcel.readString()
               apiResponse.A = inParcel.readInt()
               apiResponse
           }
           13 -> {
               // The read sequence is identical to branch 12, so a change to one layout usually
               // needs checking against the other.
               val response = VisionResult()
               response.r = inParcel.readInt()
               response.s = inParcel.readString()
               response.t = inParcel.readInt()
               response.u = inParcel.readString()
               response.v = inParcel.readString()
               response.w = inParcel.readString()
               response.x = inParcel.readParcelable(Bitmap::class.java.classLoader)
               response.y = inParcel.createByteArray()
               response.z = inParcel.readString()
               response.A = inParcel.readInt()
               response
           }
           14 -> {
               var inputStream: FileInputStream? = null
               val memory = AShareMemory(0)
               memory.size = 0
               // The header is type then size. A size of 0 returns at once with nothing further
               // consumed, so the writer must not append a payload in that case.
               memory.type = inParcel.readInt()
               memory.size = inParcel.readInt()
               if (memory.size == 0) {
                   memory
               } else if (memory.type == 1) {
                   memory.sharedMemory = inParcel.readParcelable(SharedMemory::class.java.classLoader)
                   if (memory.sharedMemory != null) {
                       try {
                           // The region is mapped read-only and copied whole into data. If
                           // mapReadOnly throws ErrnoException, data stays unset and the object is
                           // still returned.
                           memory.buffer = memory.sharedMemory!!.mapReadOnly()
                           if (null != memory.buffer) {
                               // The array is sized from the SharedMemory region itself, not from
                               // the size header, so the copied length can differ from
                               // memory.size.
                               memory.data = ByteArray(memory.sharedMemory!!.size)
                               // Rewinding puts the buffer at offset 0 before the bulk get, which
                               // fills all of data from the start of the region.
                               memory.buffer!!.rewind()
                               memory.buffer!![memory.data]
                           }
                       } catch (e: ErrnoException) {
                       } finally {
                           // release() runs in finally whether or not the copy succeeded. data is
                           // filled before it is called.
                           memory.release()
                       }
                   }
                   memory
               } else if (memory.type == 0) {
                   // The file-descriptor path reads at most memory.size bytes through readUpTo.
                   // For example, a header size of 100 reads up to 100 bytes, and fewer if the
                   // stream ends first.
                   memory.fileDescriptor = inParcel.readFileDescriptor()
                   if (memory.fileDescriptor != null) {
                       try {
                           inputStream = FileInputStream(memory.fileDescriptor!!.fileDescriptor)
                           memory.data = readUpTo(inputStream, memory.size)
                       } catch (e: IOException) {
                       } finally {
                           // The stream is closed before release() in every outcome, and errors
                           // from close are ignored.
                           if (inputStream != null) {
                               try {
                                   inputStream.close()
                               } catch (ignored: IOException) {
                               }
                           }
                           memory.release()
                       }
                   }
                   memory
               } else {
                   memory
               }
           }
           15 -> {
               val info = VisionInfo(0)
               info.type = 0
               // VisionInfo always reads type, text, bitmap and shareMemory in that order,
               // whatever the type turns out to be.
               info.type = inParcel.readInt()
               info.text = inParcel.readString()
               info.bitmap = inParcel.readParcelable(Bitmap::class.java.classLoader)
               info.shareMemory = inParcel.readParcelable(AShareMemory::class.java.classLoader)
               // For type 1 with shared memory bytes present, the text read from the parcel is
               // replaced by those bytes decoded as UTF-8. For any other type, or when data is
               // null, the parcel text stands.
               if (1 == info.type && info.shareMemory != null) {
                   val data = info.shareMemory!!.data
                   if (data != null) {
                       try {
                           info.text = String(data, charset("UTF-8"))
                       } catch (ignored: Exception) {
                       }
                   }
               }
               info
           }
           16 -> {
               val info2 = VisionInfoV2()
               // These defaults survive only on the shared path when no bytes can be unpacked,
               // leaving size at Int.MAX_VALUE and the text and bytes unset.
               info2.type = 1
               info2.shared = false
               info2.size = Int.MAX_VALUE
               info2.type = inParcel.readInt()
               info2.shared = inParcel.readByte().toInt() != 0
               // Only type 2 with the shared flag set uses the shared-memory layout; type 2
               // unshared or any other type reads everything inline. For example, type 2 with
               // shared false takes the else branch.
               if (2 == info2.type && info2.shared) {
                   info2.bitmap = inParcel.readParcelable(Bitmap::class.java.classLoader)
                   info2.shareMemory = inParcel.readParcelable(AShareMemory::class.java.classLoader)
                   // The remaining fields were marshalled into the shared memory block
                   if (info2.shareMemory != null && info2.shareMemory!!.data != null) {
                       // A temporary Parcel is filled from the copied bytes. Position is reset to
                       // 0 because reads start at the current position, and the nested layout
                       // holds size, text and bytes in that order.
                       val data = Parcel.obtain()
                       try {
                           data.unmarshall(info2.shareMemory!!.data!!, 0, info2.shareMemory!!.data!!.size)
                           data.setDataPosition(0)
                           info2.size = data.readInt()
                           info2.text = data.readString()
                           info2.bytes = data.createByteArray()
                       } finally {
                           // recycle() in finally returns the temporary parcel even if a nested
                           // read throws.
                           data.recycle()
                       }
                       // Once unpacked, the shared memory is released and its byte copy dropped,
                       // so only the decoded fields remain on info2.
                       info2.shareMemory!!.release()
                       info2.shareMemory!!.data = null
                   }
                   info2
               } else {
                   // In the inline layout the bitmap and shareMemory come after size, text and
                   // bytes, the reverse of the shared layout, where they come first.
                   info2.size = inParcel.readInt()
                   info2.text = inParcel.readString()
                   info2.bytes = inParcel.createByteArray()
                   info2.bitmap = inParcel.readParcelable(Bitmap::class.java.classLoader)
                   info2.shareMemory = inParcel.readParcelable(AShareMemory::class.java.classLoader)
                   info2
               }
           }
           17 -> {
               var inputStream2: FileInputStream? = null
               // This is the same decoding as branch 14 for the other AShareMemory class: the type
               // and size header, an early return for size 0, a copy from the SharedMemory mapping
               // for type 1, a file-descriptor read bounded by size for type 0, and header only
               // otherwise.
               val memory = com.vivo.aiservice.cv.cus.aidl.AShareMemory()
               memory.size = 0
               memory.type = inParcel.readInt()
               memory.size = inParcel.readInt()
               if (memory.size == 0) {
                   memory
               } else if (memory.type == 1) {
                   memory.sharedMemory = inParcel.readParcelable(SharedMemory::class.java.classLoader)
                   if (memory.sharedMemory != null) {
                       try {
                           memory.buffer = memory.sharedMemory!!.mapReadOnly()
                           if (null != memory.buffer) {
                               memory.data = ByteArray(memory.sharedMemory!!.size)
                               memory.buffer!!.rewind()
                               memory.buffer!![memory.data]
                           }
                       } catch (e: ErrnoException) {
                       } finally {
                           memory.release()
                       }
                   }
                   memory
               } else if (memory.type == 0) {
                   memory.fileDescriptor = inParcel.readFileDescriptor()
                   if (memory.fileDescriptor != null) {
                       try {
                           inputStream2 = FileInputStream(memory.fileDescriptor!!.fileDescriptor)
                           memory.data = readUpTo(inputStream2, memory.size)
                       } catch (e: IOException) {
                       } finally {
                           if (inputStream2 != null) {
                               try {
                                   inputStream2.close()
                               } catch (ignored: IOException) {
                               }
                           }
                           memory.release()
                       }
                   }
                   memory
               } else {
                   memory
               }
           }
           18 -> {
               val request = LocalCusRequest()
               // The same header scheme as VisionInfoV2 applies: defaults, then type and a shared
               // byte, with type 2 plus shared choosing the layout that unpacks the nested parcel.
               request.type = 1
               request.shared = false
               request.size = Int.MAX_VALUE
               request.type = inParcel.readInt()
               request.shared = inParcel.readByte().toInt() != 0
               if (2 == request.type && request.shared) {
                   // Three parcelables come first on this path. Only payloadShare is unpacked, and
                   // bitmapShare is kept as read.
                   request.payloadShare = inParcel.readParcelable(com.vivo.aiservice.cv.cus.aidl.AShareMemory::class.java.classLoader)
                   request.bitmap = inParcel.readParcelable(Bitmap::class.java.classLoader)
                   request.bitmapShare = inParcel.readParcelable(com.vivo.aiservice.cv.cus.aidl.AShareMemory::class.java.classLoader)
                   // The remaining fields were marshalled into the shared memory block
                   if (request.payloadShare != null && request.payloadShare!!.data != null) {
                       val data = Parcel.obtain()
                       try {
                           data.unmarshall(request.payloadShare!!.data!!, 0, request.payloadShare!!.data!!.size)
                           data.setDataPosition(0)
                           // The nested parcel holds twenty-four fields, in the same order as the
                           // inline branch below; any change must be made in both lists.
                           request.size = data.readInt()
                           request.requestId = data.readString()
                           request.sessionId = data.readString()
                           request.scene = data.readString()
                           request.source = data.readString()
                           request.target = data.readString()
                           request.code = data.readInt()
                           request.flags = data.readInt()
                           request.title = data.readString()
                           request.content = data.readString()
                           request.language = data.readString()
                           request.region = data.readString()
                           request.model = data.readString()
                           request.version = data.readString()
                           request.channel = data.readString()
                           request.device = data.readString()
                           request.extra = data.readString()
                           request.label = data.readString()
                           request.timestamp = data.readLong()
                           request.signature = data.readString()
                           request.payload = data.createByteArray()
                           request.params = data.readBundle()
                           request.options = data.readBundle()
                           request.meta = data.readBundle()
                       } finally {
                           data.recycle()
                       }
                       // payloadShare is released and its bytes dropped only after a successful
                       // unpack; if its data was null, the defaults stay in place.
                       request.payloadShare!!.release()
                       request.payloadShare!!.data = null
                   }
                   request
               } else {
                   // The inline layout puts all twenty-four fields first and the three parcelables
                   // last.
                   request.size = inParcel.readInt()
                   request.requestId = inParcel.readString()
                   request.sessionId = inParcel.readString()
                   request.scene = inParcel.readString()
                   request.source = inParcel.readString()
                   request.target = inParcel.readString()
                   request.code = inParcel.readInt()
                   request.flags = inParcel.readInt()
                   request.title = inParcel.readString()
                   request.content = inParcel.readString()
                   request.language = inParcel.readString()
                   request.region = inParcel.readString()
                   request.model = inParcel.readString()
                   request.version = inParcel.readString()
                   request.channel = inParcel.readString()
                   request.device = inParcel.readString()
                   request.extra = inParcel.readString()
                   request.label = inParcel.readString()
                   request.timestamp = inParcel.readLong()
                   request.signature = inParcel.readString()
                   request.payload = inParcel.createByteArray()
                   request.params = inParcel.readBundle()
                   request.options = inParcel.readBundle()
                   request.meta = inParcel.readBundle()
                   request.payloadShare = inParcel.readParcelable(com.vivo.aiservice.cv.cus.aidl.AShareMemory::class.java.classLoader)
                   request.bitmap = inParcel.readParcelable(Bitmap::class.java.classLoader)
                   request.bitmapShare = inParcel.readParcelable(com.vivo.aiservice.cv.cus.aidl.AShareMemory::class.java.classLoader)
                   request
               }
           }
           19 -> {
               // The response follows the request's scheme with nineteen fields. code is a String
               // here, not an int. sharedMemory and bitmapShare use the AShareMemory class from
               // branch 14, not the one LocalCusRequest uses.
               val response = LocalCusResponse()
               response.type = 1
               response.shared = false
               response.size = Int.MAX_VALUE
               response.type = inParcel.readInt()
               response.shared = inParcel.readByte().toInt() != 0
               if (2 == response.type && response.shared) {
                   response.sharedMemory = inParcel.readParcelable(AShareMemory::class.java.classLoader)
                   response.bitmap = inParcel.readParcelable(Bitmap::class.java.classLoader)
                   response.bitmapShare = inParcel.readParcelable(AShareMemory::class.java.classLoader)
                   // The remaining fields were marshalled into the shared memory block
                   if (response.sharedMemory != null && response.sharedMemory!!.data != null) {
                       val data = Parcel.obtain()
                       try {
                           data.unmarshall(response.sharedMemory!!.data!!, 0, response.sharedMemory!!.data!!.size)
                           data.setDataPosition(0)
                           // The nested field order matches the inline branch; success is a byte
                           // where any nonzero value means true.
                           response.size = data.readInt()
                           response.requestId = data.readString()
                           response.sessionId = data.readString()
                           response.scene = data.readString()
                           response.source = data.readString()
                           response.target = data.readString()
                           response.code = data.readString()
                           response.message = data.readString()
                           response.title = data.readString()
                           response.content = data.readString()
                           response.language = data.readString()
                           response.status = data.readInt()
                           response.success = data.readByte().toInt() != 0
                           response.count = data.readInt()
                           response.model = data.readString()
                           response.payload = data.createByteArray()
                           response.params = data.readBundle()
                           response.options = data.readBundle()
                           response.meta = data.readBundle()
                       } finally {
                           data.recycle()
                       }
                       response.sharedMemory!!.release()
                       response.sharedMemory!!.data = null
                   }
                   response
               } else {
                   // Inline order is the nineteen fields first, then sharedMemory, bitmap and
                   // bitmapShare.
                   response.size = inParcel.readInt()
                   response.requestId = inParcel.readString()
                   response.sessionId = inParcel.readString()
                   response.scene = inParcel.readString()
                   response.source = inParcel.readString()
                   response.target = inParcel.readString()
                   response.code = inParcel.readString()
                   response.message = inParcel.readString()
                   response.title = inParcel.readString()
                   response.content = inParcel.readString()
                   response.language = inParcel.readString()
                   response.status = inParcel.readInt()
                   response.success = inParcel.readByte().toInt() != 0
                   response.count = inParcel.readInt()
                   response.model = inParcel.readString()
                   response.payload = inParcel.createByteArray()
                   response.params = inParcel.readBundle()
                   response.options = inParcel.readBundle()
                   response.meta = inParcel.readBundle()
                   response.sharedMemory = inParcel.readParcelable(AShareMemory::class.java.classLoader)
                   response.bitmap = inParcel.readParcelable(Bitmap::class.java.classLoader)
                   response.bitmapShare = inParcel.readParcelable(AShareMemory::class.java.classLoader)
                   response
               }
           }
           20 -> PlatformResult(inParcel)
           21 -> BrataVioMetadata(inParcel)
           22 -> VivoSecurityKeyResult(inParcel)
           23 -> DomainsData(inParcel)
           24 -> {
               val result = CaptureResultComposition()
               // The map section is a count followed by that many key and value pairs. A count of
               // 0 or below leaves values as the constructor set it and reads no pairs.
               val sz = inParcel.readInt()
               if (sz > 0) {
                   if (result.values == null) {
                       result.values = HashMap<Any?, Any?>()
                   }
                   // Values are read with the system class loader. A value that throws is skipped
                   // and the loop moves on to the next key; for example, a count of 2 reads two
                   // keys whatever happens to either value.
                   val loader = ClassLoader.getSystemClassLoader()
                   for (i in 0 until sz) {
                       val key = inParcel.readString()
                       try {
                           result.values!![key] = inParcel.readValue(loader)
                       } catch (e: Exception) {
                       }
                   }
               }
               // A nonzero int means a native metadata block follows, then a CaptureRequest; 0
               // ends the object there.
               if (inParcel.readInt() != 0) {
                   // Header values preceding the native metadata are skipped
                   inParcel.readInt()
                   inParcel.readLong()
                   try {
                       // The native metadata class is reached by reflection and filled through its
                       // readFromParcel method. If the class is missing or cannot be instantiated,
                       // payload stays unset; if the method lookup or invoke fails, payload holds
                       // an unfilled instance. Each failure is only logged.
                       val nativeClass = Class.forName("android.hardware.camera2.impl.CameraMetadataNative")
                       result.payload = nativeClass.newInstance()
                       val readFromParcelMethod = nativeClass.getMethod("readFromParcel", Parcel::class.java)
                       readFromParcelMethod.invoke(result.payload, inParcel)
                   } catch (e: ClassNotFoundException) {
                       AlgoLogger.error(CaptureResultComposition.LOGGER, "Error in not found CameraMetadataNative class")
                   } catch (e: InstantiationException) {
                       AlgoLogger.error(CaptureResultComposition.LOGGER, "Error in instantiation CameraMetadataNative class")
                   } catch (e: IllegalAccessException) {
                       AlgoLogger.error(CaptureResultComposition.LOGGER, "Error in illegal access CameraMetadataNative class metadata native")
                   } catch (e: NoSuchMethodException) {
                       AlgoLogger.error(CaptureResultComposition.LOGGER, "Error in no CameraMetadataNative method")
                   } catch (e: InvocationTargetException) {
                       AlgoLogger.error(CaptureResultComposition.LOGGER, "Error in invoke CameraMetadataNative method")
                   }
                   // The trailing capture request is consumed but not kept
                   val request = CaptureRequest.CREATOR.createFromParcel(inParcel)
               }
               result
           }
           25 -> {
               val combination = AlgoCombination()
               // A fresh list is created first because readList appends to the list it is given
               // instead of creating one.
               combination.algorithms = ArrayList<Any?>()
               inParcel.readList(combination.algorithms, ClassLoader.getSystemClassLoader())
               combination
           }
           26 -> {
               val supportInfo = AlgoSupportInfo()
               supportInfo.name = null
               supportInfo.list = ArrayList<Any?>()
               supportInfo.composition = null
               val loader2 = ClassLoader.getSystemClassLoader()
               // The name, then the list, then one tagged value are read. composition is kept only
               // when that value is a CaptureResultComposition, so a written null or any other
               // type leaves it null.
               supportInfo.name = inParcel.readString()
               inParcel.readList(supportInfo.list, loader2)
               val obj = inParcel.readValue(ClassLoader.getSystemClassLoader())
               if (obj is CaptureResultComposition) {
                   supportInfo.composition = obj as CaptureResultComposition
               }
               supportInfo
           }
           27 -> {
               val frameInfo = FrameInfo()
               frameInfo.label = null
               frameInfo.path = null
               frameInfo.width = 0
               frameInfo.height = 0
               frameInfo.result = null
               // label, path, width and height come before the tagged value. As in branch 26,
               // result is set only when the value is a CaptureResultComposition.
               frameInfo.label = inParcel.readString()
               frameInfo.path = inParcel.readString()
               frameInfo.width = inParcel.readInt()
               frameInfo.height = inParcel.readInt()
               val obj2 = inParcel.readValue(ClassLoader.getSystemClassLoader())
               if (obj2 is CaptureResultComposition) {
                   frameInfo.result = obj2 as CaptureResultComposition
               }
               frameInfo
           }
           28 -> {
               val info2 = ParameterInfo()
               info2.name = null
               info2.constraints = null
               info2.key = null
               info2.extras = null
               // key is read before name, even though name is reset first above.
               info2.key = inParcel.readString()
               info2.name = inParcel.readString()
               // Each of the three sections is a count followed by its entries. A negative count
               // leaves that list null and reads nothing, while 0 gives an empty list.
               val ranges = ParameterRanges()
               ranges.longRanges = null
               ranges.doubleRanges = null
               ranges.stringValues = null
               info2.constraints = ranges
               val count = inParcel.readInt()
               if (count >= 0) {
                   if (info2.constraints!!.longRanges == null) {
                       info2.constraints!!.longRanges = ArrayList()
                   }
                   val intCon = info2.constraints
                   // Each entry is a lower then an upper long. For example, a count of 2 reads
                   // four longs and adds two Ranges; android.util.Range throws
                   // IllegalArgumentException if lower exceeds upper.
                   for (i2 in 0 until count) {
                       val lower = inParcel.readLong()
                       val upper = inParcel.readLong()
                       intCon!!.longRanges!!.add(Range(lower, upper))
                   }
               }
               val count2 = inParcel.readInt()
               if (count2 >= 0) {
                   if (info2.constraints!!.doubleRanges == null) {
                       info2.constraints!!.doubleRanges = ArrayList()
                   }
                   val doubleCon = info2.constraints
                   // The double ranges use the same pairing as the long ranges, with two doubles
                   // consumed per entry.
                   for (i3 in 0 until count2) {
                       val lower2 = inParcel.readDouble()
                       val upper2 = inParcel.readDouble()
                       doubleCon!!.doubleRanges!!.add(Range(lower2, upper2))
                   }
               }
               val count3 = inParcel.readInt()
               if (count3 >= 0) {
                   if (info2.constraints!!.stringValues == null) {
                       info2.constraints!!.stringValues = ArrayList()
                   }
                   val stringCon = info2.constraints
                   for (i4 in 0 until count3) {
                       // Strings are added as read, so null entries can appear in stringValues.
                       stringCon!!.stringValues!!.add(inParcel.readString())
                   }
               }
               // extras is set only when the tagged value is a CaptureResultComposition, the same
               // rule as in branches 26 and 27.
               val obj3 = inParcel.readValue(ClassLoader.getSystemClassLoader())
               if (obj3 is CaptureResultComposition) {
                   info2.extras = obj3 as CaptureResultComposition
               }
               info2
           }
           else -> {
               // This branch is reached for type 29 and every other unmatched value. Fields are
               // reset, then read as format, width, height, two int arrays and three parcelables.
               val param = VImageIPC()
               param.format = null
               param.width = 0
               param.height = 0
               param.rowStrides = null
               param.planeSizes = null
               param.sharedMemory = null
               param.hardwareBuffer = null
               param.bitmap = null
               param.format = inParcel.readString()
               param.width = inParcel.readInt()
               param.height = inParcel.readInt()
               // createIntArray returns null for a negative stored length, so rowStrides and
               // planeSizes may be null.
               param.rowStrides = inParcel.createIntArray()
               param.planeSizes = inParcel.createIntArray()
               param.sharedMemory = inParcel.readParcelable(SharedMemory::class.java.classLoader)
               param.hardwareBuffer = inParcel.readParcelable(ClassLoader.getSystemClassLoader())
               param.bitmap = inParcel.readParcelable(Bitmap::class.java.classLoader)
               param
           }
       }
    }

    /**
     * The mapping must stay in step with createFromParcel so that arrays of a given type hold the
     * class that branch produces; unmatched values again give VImageIPC.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<ActivityResult>(size)
            1 -> arrayOfNulls<IntentSenderRequest>(size)
            2 -> arrayOfNulls<MutableDoubleState>(size)
            3 -> arrayOfNulls<MutableFloatState>(size)
            4 -> arrayOfNulls<MutableIntState>(size)
            5 -> arrayOfNulls<MutableLongState>(size)
            6 -> arrayOfNulls<ParcelImpl>(size)
            7 -> arrayOfNulls<ResultPayload>(size)
            8 -> arrayOfNulls<ParcelableMMKV>(size)
            9 -> arrayOfNulls<BelveLiaResult>(size)
            10 -> arrayOfNulls<ApiResponse>(size)
            11 -> arrayOfNulls<ApiRequest>(size)
            12 -> arrayOfNulls<com.vivo.daltetra.cv.local.internal.ApiResponse>(size)
            13 -> arrayOfNulls<VisionResult>(size)
            14 -> arrayOfNulls<AShareMemory>(size)
            15 -> arrayOfNulls<VisionInfo>(size)
            16 -> arrayOfNulls<VisionInfoV2>(size)
            17 -> arrayOfNulls<com.vivo.aiservice.cv.cus.aidl.AShareMemory>(size)
            18 -> arrayOfNulls<LocalCusRequest>(size)
            19 -> arrayOfNulls<LocalCusResponse>(size)
            20 -> arrayOfNulls<PlatformResult>(size)
            21 -> arrayOfNulls<BrataVioMetadata>(size)
            22 -> arrayOfNulls<VivoSecurityKeyResult>(size)
            23 -> arrayOfNulls<DomainsData>(size)
            24 -> arrayOfNulls<CaptureResultComposition>(size)
            25 -> arrayOfNulls<AlgoCombination>(size)
            26 -> arrayOfNulls<AlgoSupportInfo>(size)
            27 -> arrayOfNulls<FrameInfo>(size)
            28 -> arrayOfNulls<ParameterInfo>(size)
            else -> arrayOfNulls<VImageIPC>(size)
        }
    }

    /**
     * Reads in chunks of up to 8192 bytes until size bytes are collected or the stream ends. For
     * example, size 20000 reads 8192, 8192, then 3616; if the stream ends after 10000 bytes, only
     * 10000 are returned. A size of 0 or less returns an empty array without reading.
     */
    private fun readUpTo(input: FileInputStream, size: Int): ByteArray {
        val buf = ByteArray(8192)
        // The starting capacity is size when it lies in 1..8192, otherwise 8192. For example, size
        // 100 gives 100, while size 0 or 20000 gives 8192.
        val out = ByteArrayOutputStream(if (size in 1..buf.size) size else buf.size)
        var remaining = size
        while (remaining > 0) {
            // Each read is capped at the bytes still wanted, so the last chunk never goes past
            // size.
            val n = input.read(buf, 0, minOf(buf.size, remaining))
            // A negative count marks end of stream, which ends the loop early with whatever was
            // collected.
            if (n < 0) break
            out.write(buf, 0, n)
            remaining -= n
        }
        return out.toByteArray()
    }

    /**
     * The single double in the parcel seeds the state.
     */
    private fun readDoubleState(inParcel: Parcel): MutableDoubleState = mutableDoubleStateOf(inParcel.readDouble())
}
