/*
 * Holds two abstract callbacks for subclasses and a companion of static helpers that Java can call
 * without an instance. The helpers route a coroutine exception, short-cut a subscription when the
 * source is a Callable, build a two-level Huffman lookup table from code lengths, derive and
 * expand AES keys for zip encryption, pack an int into a 16-byte block, and run a collector
 * between two context calls. Apart from the public cachedVectorEditor field, they keep no shared
 * state and each works only on its arguments. expandAesKey reads only the first keyLength bytes of
 * its input, so the longer array that deriveAesKey returns can be passed to it directly.
 */
package app.geometry

import androidx.compose.ui.graphics.vector.e_2
import app.actionmode.MultiPurposeHolder
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.operators.observable.ObservableScalarXMap
import java.io.ByteArrayOutputStream
import java.util.concurrent.Callable
import javax.crypto.Mac
import jo.o_2
import jo.p_2
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.l_2
import kotlinx.coroutines.d0_2
import kotlinx.coroutines.flow.g2_2
import kotlinx.coroutines.internal.u
import kotlinx.coroutines.v1_2
import kotlinx.coroutines.x_2
import kotlinx.coroutines.y_2
import mo.k_2
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.enums.AesKeyStrength

abstract class CodeUtils {

    /**
     * Subclasses implement both callbacks; nothing in this class calls them.
     */
    abstract fun onSubscribe(holder: MultiPurposeHolder)

    abstract fun onError(throwable : Throwable)

    companion object{

        @JvmStatic
        fun createEmptyJob() : v1_2 = v1_2(null)

        // Mutable static slot that @JvmField exposes to Java as a plain public field; nothing in
        // this class reads or writes it.
        @JvmField
        var cachedVectorEditor: e_2? = null

        @JvmStatic
        fun isEqual(x: Int, y: Int): Boolean {
            return x == y
        }

        // Gives the exception to the handler found under key x_2.r in the context, if there is
        // one, and otherwise to d0_2.D. If the lookup or the handler throws, that new throwable is
        // wrapped in a RuntimeException and goes to d0_2.D instead. The original exception is
        // attached to the wrapper as suppressed, unless both are the same object.
        @JvmStatic
        fun handleCoroutineException(context: l_2, exception: Throwable) {
            try {
                // Let the exception handler of the context take it, if there is one
                val handler = context.get(x_2.r) as y_2?
                if (handler != null) {
                    handler.s(context, exception)
                    // Returning here keeps the exception from also reaching the fallback below, so
                    // it is reported once.
                    return
                }
            } catch (t: Throwable) {
                // Report exception that have occurred during handling coroutine exception
                var original = exception
                // A handler that rethrows the very same exception is passed through unwrapped;
                // Throwable.addSuppressed would reject adding a throwable to itself.
                if (original !== t) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
                    wrapped.addSuppressed(original)
                    original = wrapped
                }
                d0_2.D(context, original)
                return
            }
            // No handler in the context
            d0_2.D(context, exception)
        }


        // Returns false and does nothing when source isn't a Callable, so the caller must
        // subscribe the normal way. Otherwise it handles the subscription fully and returns true.
        // The value of source is read at once and mapped through onMap, and the resulting source
        // is subscribed to s. If that result is also a Callable, its value is delivered to s
        // directly. Every failure or null along the way ends s with an error or a completion
        // instead of throwing to the caller.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T, R> subscribeScalarMap(
            s: p_2<in R>,
            source: o_2<T>,
            onMap: k_2<in T, out o_2<out R>>
        ): Boolean {
            if (source is Callable<*>) {
                val value: T? = try {
                    (source as Callable<T>).call()
                } catch (ex: Throwable) {
                    // Each failure goes first to bq.a.p, then to s; EmptyDisposable.error hands s
                    // a disposable before the error, so onSubscribe still comes first.
                    bq.a.p(ex)
                    EmptyDisposable.error(ex, s)
                    return true
                }
                // A null value counts as empty: s is completed without any item.
                if (value == null) {
                    EmptyDisposable.complete(s)
                    return true
                }
                val mapped: o_2<out R> = try {
                    val result = onMap.apply(value)
                    io.reactivex.internal.functions.c_2.b(result, "The mapper returned a null ObservableSource")
                    result
                } catch (ex: Throwable) {
                    bq.a.p(ex)
                    EmptyDisposable.error(ex, s)
                    return true
                }
                if (mapped is Callable<*>) {
                    val mappedValue: R? = try {
                        (mapped as Callable<R>).call()
                    } catch (ex: Throwable) {
                        bq.a.p(ex)
                        EmptyDisposable.error(ex, s)
                        return true
                    }
                    if (mappedValue == null) {
                        EmptyDisposable.complete(s)
                        return true
                    }
                    // RxJava's ScalarDisposable emits mappedValue and completes when run, unless s
                    // disposed it first; onSubscribe comes before run so s holds the disposable
                    // before the item arrives.
                    val disposable = ObservableScalarXMap.ScalarDisposable<R>(s, mappedValue)
                    s.onSubscribe(disposable)
                    disposable.run()
                } else {
                    // A mapped source that is not a Callable is subscribed normally, so its items,
                    // errors and timing are its own.
                    mapped.subscribe(s)
                }
                return true
            }
            return false
        }

        // Fills table, starting at tableBase, with a root table of 2^tableBits entries, indexed by
        // input bits taken least significant first, followed by second-level tables for longer
        // codes. A root entry is (code length shl 16) or symbol. A root slot for a longer code
        // holds (total bits shl 16) or the distance from that slot to its subtable, and subtable
        // entries hold ((length - tableBits) shl 16) or symbol. Codes are assigned canonically:
        // shorter lengths first, then by symbol order within a length. Lengths must lie in 0..15,
        // and table must hold the root and every subtable.
        @JvmStatic
        fun buildHuffmanTable(
            tableBase: Int,
            tableBits: Int,
            table: IntArray,
            codeLengths: IntArray,
            numLitLenCodes: Int
        ) {
            // sorted lists the used symbols ordered by code length, then by symbol.
            val sorted = IntArray(numLitLenCodes)
            val lengthCount = IntArray(16)
            val nextCode = IntArray(16)
            var tableIndex: Int
            var codeIndex: Int
            var symbolIndex: Int
            var len: Int
            var fill: Int
            var extraBits: Int
            for (i in 0 until numLitLenCodes) {
                // Symbols of length 0 are counted in lengthCount[0] but never used below; a length
                // above 15 throws ArrayIndexOutOfBoundsException.
                lengthCount[codeLengths[i]]++
            }
            nextCode[1] = 0
            // Example: one symbol of length 1 and two of length 2 give nextCode[1]=0 and
            // nextCode[2]=1, so the length-1 symbol lands at sorted[0] and the length-2 symbols at
            // sorted[1] and sorted[2].
            for (i in 1..14) {
                // Generate the starting "sorted index" for each length.
                nextCode[i + 1] = nextCode[i] + lengthCount[i]
            }
            for (i in 0 until numLitLenCodes) {
                // Put all the symbols in a sorted array.
                if (codeLengths[i] != 0) {
                    sorted[nextCode[codeLengths[i]]++] = i
                }
            }
            var tableBlockSize = 1 shl tableBits
            // After placement, nextCode[15] equals the count of symbols with a nonzero length, so
            // this case means exactly one used symbol, stored bare with no length bits. With no
            // used symbols, nothing below writes to table.
            if (nextCode[15] == 1) {
                // Special case: One code.
                for (i in 0 until tableBlockSize) {
                    table[tableBase + i] = sorted[0]
                }
                return
            }
            codeIndex = 0
            symbolIndex = 0
            fill = 2
            len = 1
            // fill is 2^len, so stepping down from tableBlockSize in steps of fill covers every
            // root index whose low len bits equal codeIndex, that is, every bit pattern that
            // begins with this code.
            while (len <= tableBits) {
                // Fill in the table entries for all codes with this length.
                while (lengthCount[len] > 0) {
                    val entry = (len shl 16) or sorted[symbolIndex++]
                    tableIndex = tableBase + codeIndex
                    var i = tableBlockSize
                    do {
                        i -= fill
                        // Replicate the entry into the table.
                        table[tableIndex + i] = entry
                    } while (i > 0)
                    // `1 shl len - 1` means 1 shl (len - 1), since shl binds looser than minus.
                    // codeIndex counts in bit-reversed order: for length 2 it runs 0, 2, 1, 3, the
                    // reversals of 00, 01, 10, 11.
                    var incr = 1 shl len - 1
                    while ((codeIndex and incr) != 0) {
                        // Advance to the next code in bit-reversed order.
                        incr = incr shr 1
                    }
                    codeIndex = (codeIndex and (incr - 1)) + incr
                    lengthCount[len]--
                }
                ++len
                fill = fill shl 1
            }
            // Second-level tables for codes longer than tableBits.
            val mask = tableBlockSize - 1
            // Subtables are laid out one after another past the root; the first `tableIndex +=
            // tableBlockSize` skips the root because tableBlockSize still holds its size. fill
            // restarts at 2 because subtable indices use only the bits beyond tableBits.
            len = tableBits + 1
            fill = 2
            tableIndex = tableBase
            // -1 never equals a masked code, so the first long code always opens a subtable.
            var fillOffset = -1
            while (len <= 15) {
                while (lengthCount[len] > 0) {
                    // A new subtable starts whenever the root slot, the low tableBits bits of
                    // codeIndex, changes; codes sharing a slot share a subtable.
                    if ((codeIndex and mask) != fillOffset) {
                        fillOffset = codeIndex and mask
                        tableIndex += tableBlockSize
                        // Sizes the subtable: starting from 2^(len - tableBits) free slots,
                        // subtract the codes still left at each length and double per extra bit
                        // until none are free. Example: tableBits 8 with two codes left at length
                        // 9 gives 2 - 2 = 0, so extraBits is 1 and the subtable has 2 entries.
                        var incr = 1 shl len - tableBits
                        var j = len
                        while (j < 15) {
                            incr -= lengthCount[j]
                            if (incr <= 0) {
                                break
                            }
                            incr = incr shl 1
                            ++j
                        }
                        extraBits = j - tableBits
                        tableBlockSize = 1 shl extraBits
                        val tableHeader = tableBase + fillOffset
                        table[tableHeader] = ((extraBits + tableBits) shl 16) or (tableIndex - tableHeader)
                    }
                    val entry = ((len - tableBits) shl 16) or sorted[symbolIndex++]
                    // codeIndex shr tableBits is the code's position inside its subtable, past the
                    // root bits.
                    val start = tableIndex + (codeIndex shr tableBits)
                    var i = tableBlockSize
                    do {
                        i -= fill
                        // Replicate the entry into the table.
                        table[start + i] = entry
                    } while (i > 0)
                    var incr = 1 shl len - 1
                    while ((codeIndex and incr) != 0) {
                        // Advance to the next code in bit-reversed order.
                        incr = incr shr 1
                    }
                    codeIndex = (codeIndex and (incr - 1)) + incr
                    lengthCount[len]--
                }
                ++len
                fill = fill shl 1
            }
        }

        // Derives keyLength + macLength + 2 bytes from password and salt in PBKDF2 fashion. The
        // output is built block by block, each block being the XOR of 1000 chained MAC outputs,
        // and it is cut to the needed length at the end. The password is turned into bytes by
        // d0_2.l with the isUtf8 flag and passed to derivedKey.b; derivedKey.a serves as the block
        // length throughout.
        @JvmStatic
        @Throws(ZipException::class)
        fun deriveAesKey(salt: ByteArray, password: CharArray, aesKeyStrength: AesKeyStrength, isUtf8: Boolean): ByteArray {
            val keyLength = aesKeyStrength.keyLength

            val macLength = aesKeyStrength.macLength

            val derivedKey = g2_2("HmacSHA1")

            val rawPassword = d0_2.l(password, isUtf8)


            derivedKey.b(rawPassword)


            // Example: keyLength 32 and macLength 32 ask for 66 bytes; with a block length of 20,
            // iter is 4, lastBlockKeyLength is 6, and the 80 bytes produced are cut to 66.
            var derivedKeyLength = keyLength + macLength + 2


            if (derivedKeyLength == 0) derivedKeyLength = derivedKey.a


            var iter = derivedKeyLength / derivedKey.a
            if (derivedKeyLength % derivedKey.a > 0) iter++

            val lastBlockKeyLength = derivedKeyLength - (derivedKey.a * (iter - 1))

            var key: ByteArray = ByteArray(iter * derivedKey.a)
            var generatedKeyPos = 0

            for (count in 1..iter) {
                // One block: 1000 HMAC rounds over the salt followed by the block index
                val tempKey = ByteArray(derivedKey.a)
                // The first input is salt followed by the block number as 4 big-endian bytes, so
                // block 1 appends 0, 0, 0, 1; toByte keeps only the low 8 bits of each quotient.
                var msg = ByteArray(salt.size + 4)
                System.arraycopy(salt, 0, msg, 0, salt.size)
                msg[salt.size] = (count / 16777216).toByte()
                msg[salt.size + 1] = (count / 65536).toByte()
                msg[salt.size + 2] = (count / 256).toByte()
                msg[salt.size + 3] = (count).toByte()

                var j = 0

                while (j < 1000) {
                    val os = derivedKey.d as ByteArrayOutputStream

                    if (os.size() > 0) derivedKey.a(0)

                    // Each round MACs the previous round's output, and tempKey, which starts at
                    // all zeros, collects the XOR of every round. Each output must be at least
                    // derivedKey.a bytes long.
                    msg = (derivedKey.b as Mac).doFinal(msg)

                    for (k in 0 until tempKey.size) tempKey[k] = (tempKey[k].toInt() xor msg[k].toInt()).toByte()

                    j++

                }

                System.arraycopy(tempKey, 0, key, generatedKeyPos, tempKey.size)

                generatedKeyPos += derivedKey.a
            }

            // The buffer is copied down to derivedKeyLength only when the last block is partial;
            // when the length divides evenly, it is already exact.
            if (lastBlockKeyLength < derivedKey.a) {
                val tempKeyTruncated = ByteArray(derivedKeyLength)
                System.arraycopy(key, 0, tempKeyTruncated, 0, derivedKeyLength)
                key = tempKeyTruncated

            }

            if (key.size != (keyLength + macLength + 2)) throw ZipException(String.format("Derived Key invalid for Key Length [%d] MAC Length [%d]", keyLength, macLength))

            return key

        }

        // Builds the AES round-key schedule from the first keyLength bytes of enCodeKey and stores
        // it in a new sp.a. Field a gets the round count Nr = Nk + 6 and field b gets the words,
        // as Nr + 1 rows of four ints. Throws ZipException unless keyLength is 16, 24 or 32; if
        // enCodeKey is shorter than keyLength, the copy throws.
        @JvmStatic
        @Throws(ZipException::class)
        fun expandAesKey(enCodeKey: ByteArray, aesKeyStrength: AesKeyStrength): sp.a {
            val aesEngine = sp.a()
            val keySize = aesKeyStrength.keyLength
            val key = ByteArray(keySize)

            System.arraycopy(enCodeKey, 0, key, 0, keySize)

            aesEngine.b = null
            val Nk = keySize / 4
            // Example: 32 bytes give Nk 8, Nr 14 and 15 rows, 60 words in all; 16 bytes give Nk 4,
            // Nr 10 and 44 words.
            if (!(Nk == 4 || Nk == 6 || Nk == 8) || Nk * 4 != keySize) throw ZipException("invalid key length (not 128/192/256)")

            aesEngine.a = Nk + 6  // this is Nr
            val Nr1 = aesEngine.a + 1

            val w = Array(Nr1) { IntArray(4) }

            var i = 0
            var c = 0
            while (i < keySize) {
                // Each group of four bytes becomes one little-endian word, first byte lowest; word
                // c goes to row c shr 2, column c and 3, so word 5 goes to w[1][1]. The last byte
                // needs no mask because the shift by 24 drops its sign-extended bits.
                w[c shr 2][c and 3] = (key[i].toInt() and 0xff) or (key[i + 1].toInt() and 0xff shl 8) or (key[i + 2].toInt() and 0xff shl 16) or (key[i + 3].toInt() shl 24)
                c++
                i += 4
            }

            // Each later word is the previous word XORed with the word Nk places back. At every
            // Nk-th word, the previous word first goes through sp.a.b and sp.a.c and is XORed with
            // sp.a.h[i / Nk - 1]. For eight-word keys, it goes through sp.a.c alone at position 4
            // of each group.
            for (i in Nk until ((aesEngine.a + 1) shl 2)) {
                var temp = w[(i - 1) shr 2][(i - 1) and 3]
                if (i % Nk == 0) {
                    temp = sp.a.c(sp.a.b(temp, 8)) xor sp.a.h[i / Nk - 1]
                } else if (Nk > 6 && i % Nk == 4) {
                    temp = sp.a.c(temp)
                }
                w[i shr 2][i and 3] = temp xor w[(i - Nk) shr 2][(i - Nk) and 3]
            }

            aesEngine.b = w

            return aesEngine
        }

        // Writes i into dest[0..3], least significant byte first, and zeroes dest[4..15]; dest
        // needs at least 16 bytes, and bytes past 15 are left alone. Example: i = 258 gives 2, 1,
        // 0, 0 and then twelve zeros.
        @JvmStatic
        fun packWords(i: Int, dest: ByteArray) {

            dest[0] = (i.toByte())

            dest[1] = (i.shr(8).toByte())

            dest[2] = (i.shr(16).toByte())

            dest[3] = (i.shr(24).toByte())

            dest[4] = 0

            dest[5] = 0

            dest[6] = 0

            dest[7] = 0

            dest[8] = 0

            dest[9] = 0

            dest[10] = 0

            dest[11] = 0

            dest[12] = 0

            dest[13] = 0

            dest[14] = 0

            dest[15] = 0

        }
        
        // Calls u.c with context and oldValue, then starts collector on value with a continuation
        // built by flow.internal.u around the caller's continuation and context. The finally calls
        // u.a with what u.c returned, so that call also happens when the collector throws. The
        // result is whatever startCoroutineUninterceptedOrReturn gives back: the collector's
        // value, or COROUTINE_SUSPENDED, in which case u.a has already run before the collector
        // resumes.
        @JvmStatic
        suspend fun <T> collectScoped(context: l_2, value: T, oldValue: Any?, collector: suspend (T) -> Any?): Any? =
            suspendCoroutineUninterceptedOrReturn { continuation ->
                val newValue = u.c(context, oldValue)
                try{
                    val result = kotlinx.coroutines.flow.internal.u(continuation, context)
                    collector.startCoroutineUninterceptedOrReturn(value, result)
                } finally{
                    u.a(context, newValue)
                }
            }
    }

}
