/*
 * Gathers shared helpers: locale handling, small list and number utilities, a view tint and arrow
 * animation, a coroutine resume step, and a reader for the tail of a ZIP file. The locale helpers
 * compare the locale in a configuration with AutoLocaleHelper's and, when they differ, rewrite the
 * Configuration, the saved preferences and the application's resources. The reader finds the
 * end-of-central-directory record in a FileChannel and parses the block stored just before the
 * central directory into an EntryList. The application field must be set before getCurrentLocale,
 * updateLocale or refreshLocale run, and the file-level suppression lets dispatchResume call
 * coroutine internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.util

import android.animation.ObjectAnimator
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.ColorFilter
import android.text.TextUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.install.ByteCursor
import app.install.ConfigSnapshot
import app.install.EntryList
import app.install.Pair2
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import locale.AutoLocaleHelper
import locale.LanguageConfig

object LocaleUtils {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before any locale helper that reads it.
     */
    lateinit var application: Application

    /**
     * Returns a new mutable list; a non-empty vararg is copied into the ArrayList, so later
     * changes to the list leave the array alone.
     */
    fun <T> arrayListOf(vararg elements: T): ArrayList<T> =
        if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

    /**
     * Returns the context unchanged when its configuration already has the helper's locale.
     * Otherwise it copies the Configuration with that locale and builds a context from it. It also
     * pushes the change into the original resources, so both contexts resolve strings in the new
     * locale.
     */
    fun createLocaleContext(context: Context): Context {
        if (LanguageConfig.getLocale(context.resources.configuration) == AutoLocaleHelper.getLocale(
                context
            )
        ) {
            return context
        }
        val locale = AutoLocaleHelper.getLocale(context)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        LanguageConfig.setLocale(configuration, locale)
        val localizedContext = context.createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return localizedContext
    }

    /**
     * Counts matches of a percent sign, then non-percent characters, then a digit. "%1$s and %2$d"
     * gives two matches ("%1" and "%2") and returns true, while "%d" alone gives none because no
     * digit follows.
     */
    fun hasMultipleSpecifiers(text: String): Boolean {
        val matcher = Pattern.compile("%[^%]*\\d").matcher(text)
        var count = 0

        while (matcher.find()) {
            count++
        }

        return count >= 2
    }

    fun isNotEmptyString(text: String?): Boolean {
        return !TextUtils.isEmpty(text)
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; 10dp at density 2.625 gives 26.25
     * + 0.5 = 26.75, so 26.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.applicationContext.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /**
     * Falls back to English when the helper returns null for the application.
     */
    @JvmStatic
    fun getCurrentLocale(): Locale {
        return AutoLocaleHelper.getLocale(application) ?: Locale.ENGLISH
    }

    /**
     * SRC_ATOP keeps the drawable's alpha and paints it with the resolved resource colour; the
     * compat factory's result is nullable, so callers must handle null.
     */
    fun getTintFilter(context: Context, colorResId: Int): ColorFilter? {
        val color = ContextCompat.getColor(context, colorResId)
        return BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
    }

    /**
     * Returns -1 for an empty list.
     */
    fun <T> getLastIndex(list: List<T>): Int {
        return list.size - 1
    }

    /**
     * The returned list is immutable; set or add on it throws.
     */
    fun <T> singletonList2(element: T): List<T> {
        val list: List<T> = Collections.singletonList(element)
        return list
    }

    /**
     * A non-empty array is wrapped as a fixed-size view, so writes to the array show through the
     * list.
     */
    fun <T> asListOrEmpty(vararg elements: T): List<T> {
        return if (elements.isNotEmpty()) elements.asList() else emptyList()
    }

    /**
     * Keeps argument order and drops nulls; no arguments or only nulls give an empty list.
     */
    fun <T> filterNotNullArray(vararg elements: T?): List<T> {
        val result = ArrayList<T>()
        for (element in elements) {
            if (element != null) {
                result.add(element)
            }
        }
        return result
    }

    /**
     * Sizes 0 and 1 are swapped for the shared empty list or an immutable one-element list; larger
     * lists come back as the same instance.
     */
    fun <T> normalizeList(list: List<T>): List<T> {
        return when (list.size) {
            0 -> emptyList()
            1 -> singletonList2(list[0])
            else -> list
        }
    }

    /**
     * Unpacks the task's state into a Result: an exceptional state becomes a failure, anything
     * else goes through getSuccessfulResult. With abort set, the inner continuation is resumed
     * directly while the dispatcher's thread context elements are installed. The finally block
     * restores the previous elements even if resumption throws; without abort the continuation is
     * resumed as given.
     */
    fun <T> dispatchResume(state: DispatchedTask<T>, continuation: Continuation<T>, abort: Boolean) {
        val stateValue = state.takeState()
        val throwable = state.getExceptionalResult(stateValue)
        val result: Result<T>
        result = if (throwable != null) {
            Result.failure(throwable)
        } else {
            Result.success(state.getSuccessfulResult(stateValue))
        }
        if (abort) {
            // With abort set, passing any other kind of continuation makes this cast throw.
            val dispatched = continuation as DispatchedContinuation<T>
            val context = dispatched.context
            val oldContext =
                updateThreadContext(context, dispatched.countOrElement)
            try {
                dispatched.continuation.resumeWith(result)
            } finally {
                restoreThreadContext(context, oldContext)
            }
        } else {
            continuation.resumeWith(result)
        }
    }

    /**
     * Rotates from 0 to 180 degrees when expanding and from 180 back to 0 otherwise, over 250 ms
     * at constant speed. Because the start angle is fixed, the arrow snaps to it first if an
     * earlier animation was still running.
     */
    fun rotateArrow(imageView: ImageView, isExpanding: Boolean) {
        val startValue =
            if (isExpanding) {
                0f
            } else {
                180f
            }
        val endValue =
            if (isExpanding) {
                180f
            } else {
                0f
            }
        val rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", startValue, endValue)
        rotationAnimator.duration = 250
        rotationAnimator.interpolator = LinearInterpolator()
        rotationAnimator.start()
    }

    /**
     * Rounds up to a power of two using the bit length of value - 1. For 5, 4 has 29 leading
     * zeros, so 1 shl 3 = 8; for 8, 7 also gives 8; for 1, 0 has 32 leading zeros and gives 1 shl
     * 0 = 1.
     */
    fun nextPowerOfTwo(value: Int): Int {
        return 1 shl (32 - Integer.numberOfLeadingZeros(value - 1))
    }

    /**
     * Returns false with no side effects when the resources already use the target locale.
     * Otherwise it updates this context's resources, and also the application's when the context
     * is a different object. It then records the locale in AutoLocaleHelper, saves language and
     * country in private preferences with apply, and calls LanguageConfig.refresh.
     */
    @JvmStatic
    fun updateLocale(context: Context, targetLocale: Locale): Boolean {
        if (LanguageConfig.getLocale(context.resources.configuration) == targetLocale) {
            return false
        }
        LanguageConfig.getLocale(context.resources.configuration)
        LanguageConfig.setResourcesLocale(context.resources, targetLocale)
        val app = application
        if (context !== app) {
            LanguageConfig.setResourcesLocale(app.resources, targetLocale)
        }
        AutoLocaleHelper.currentLocale = targetLocale
        val prefs = context.getSharedPreferences("language_setting", 0)
        prefs.edit().putString("key_language", targetLocale.language)
            .putString("key_country", targetLocale.country).apply()
        LanguageConfig.refresh(context)
        return true
    }

    /**
     * Typed Nothing so it can stand in expression position; every call throws.
     */
    fun throwIndexOverflow(): Nothing {
        throw ArithmeticException("Index overflow has happened.")
    }

    /**
     * Returns early when the resources already match getCurrentLocale. Unlike createLocaleContext,
     * this edits the resources' own Configuration object in place and then reapplies it.
     */
    @JvmStatic
    fun refreshLocale(context: Context) {
        val resources = context.resources
        val resConfig =
            if (LanguageConfig.getLocale(resources.configuration) == getCurrentLocale()) {
                return
            } else {
                val locale = getCurrentLocale()
                val configuration = resources.configuration
                LanguageConfig.setLocale(configuration, locale)
                configuration
            }
        resources.updateConfiguration(resConfig, resources.displayMetrics)
    }

    /**
     * Issues positioned reads until length bytes arrive or end of file is hit, without moving the
     * channel's own position; a count below length means the file ended first.
     */
    fun readFully(
        channel: FileChannel,
        position: Long,
        data: ByteArray,
        offset: Int,
        length: Int
    ): Int {
        val buffer = ByteBuffer.wrap(data, offset, length)
        var totalRead = 0
        while (totalRead < length) {
            val read = channel.read(buffer, position + totalRead)
            if (read == -1) {
                return totalRead
            }
            totalRead += read
        }
        return totalRead
    }

    /**
     * Returns null when no end record is found. It returns a snapshot with a null list when the
     * record exists but no valid block precedes the central directory, and otherwise a snapshot
     * holding the parsed entries.
     */
    fun readSigningInfo(channel: FileChannel): ConfigSnapshot? {
        val arrayOfByte = ByteArray(128)
        val channelSize = channel.size()
        var found: ByteCursor? = null

        // Scan backwards in overlapping windows for the end of central directory record
        if (channelSize >= 22L) {
            // Windows are 128 bytes and step back 106, so the start offsets 0..106 tested in
            // neighbouring windows meet. Every file offset is thus tried with the record's 22
            // fixed bytes inside the buffer.
            val step = 106L
            // For files longer than 65557 bytes, the search floor is the size minus 65557, lowered
            // by one more step.
            val minOffset = Math.max(0L, (if (channelSize > 65557L) channelSize - 65557L else 0L) - step)
            var l = channelSize - 128
            search@ while (l >= minOffset) {
                val k: Int
                // Near the file start the window offset goes negative; the first -l bytes are
                // zeroed and the read is shifted, so buffer index i still maps to file offset l +
                // i.
                if (l < 0L) {
                    k = (-l).toInt()
                    Arrays.fill(arrayOfByte, 0, k, 0.toByte())
                } else {
                    k = 0
                }
                readFully(channel, if (l < 0L) 0L else l, arrayOfByte, k, 128 - k)
                // Scanning from the highest index down tries the candidate nearest the file end
                // first.
                for (m in 106 downTo 0) {
                    if (arrayOfByte[m + 0] == 80.toByte() && arrayOfByte[m + 1] == 75.toByte() &&
                        arrayOfByte[m + 2] == 5.toByte() && arrayOfByte[m + 3] == 6.toByte()
                    ) {
                        val order = ByteOrder.LITTLE_ENDIAN
                        val value = ByteUtils.readUnsignedShort(arrayOfByte, m + 20, order).toInt() and 0xFFFF
                        val recordOffset = l + m
                        // A signature is accepted only when the record plus its comment ends
                        // exactly at the file end; a record at 1000 with a 10-byte comment needs a
                        // 1032-byte file.
                        if (recordOffset + 22L + value == channelSize) {
                            val byteCursor = ByteCursor()
                            byteCursor.limit = recordOffset
                            ByteUtils.readUnsignedShort(arrayOfByte, m + 4, order)
                            ByteUtils.readUnsignedShort(arrayOfByte, m + 6, order)
                            ByteUtils.readUnsignedShort(arrayOfByte, m + 8, order)
                            ByteUtils.readUnsignedShort(arrayOfByte, m + 10, order)
                            ByteUtils.readUnsignedInt(arrayOfByte, m + 12, order)
                            // Field 16 holds the central directory offset, widened as unsigned;
                            // limit keeps the record's own offset.
                            byteCursor.position =
                                ByteUtils.readUnsignedInt(arrayOfByte, m + 16, order).toLong() and 0xFFFFFFFFL
                            // The comment follows the record's 22 fixed bytes and is read only
                            // when non-empty.
                            if (value > 0) {
                                val comment = ByteArray(value)
                                byteCursor.payload = comment
                                readFully(channel, byteCursor.limit + 22L, comment, 0, value)
                            }
                            found = byteCursor
                            break@search
                        }
                    }
                }
                l -= step
            }
        }

        val byteCursor = found ?: return null
        val offset = byteCursor.position
        // An offset under 32 leaves no room for the smallest block accepted below, so only the
        // cursor is returned.
        if (offset < 32L) {
            return ConfigSnapshot(null, byteCursor)
        }

        // Footer preceding the central directory: block size followed by two magic words
        val arrayOfByte2 = ByteArray(24)
        readFully(channel, offset - 24, arrayOfByte2, 0, 24)
        val order = ByteOrder.LITTLE_ENDIAN
        val n = ByteUtils.readLong(arrayOfByte2, 0, order)
        val i1 = ByteUtils.readLong(arrayOfByte2, 8, order)
        val i2 = ByteUtils.readLong(arrayOfByte2, 16, order)
        if (i1 != 2334950737559900225L || i2 != 3617552046287187010L) {
            return ConfigSnapshot(null, byteCursor)
        }

        // The block spans the size field n plus the 8-byte size copy at its start; for n = 100 it
        // covers 108 bytes ending where the central directory begins.
        val i2Value = (8L + n).toInt()
        val channelPos = byteCursor.position - i2Value.toLong()
        if (i2Value < 32 || channelPos < 0L) {
            return ConfigSnapshot(null, byteCursor)
        }
        // Blocks larger than 20971520 bytes are refused before any buffer is allocated.
        if (i2Value.toLong() > 20971520L) {
            return ConfigSnapshot(null, byteCursor)
        }

        // Holds the block minus the 24-byte footer already read: the leading size copy followed by
        // the entries.
        val byteBuffer = ByteBuffer.allocate(i2Value - 24)
        byteBuffer.order(order)

        var readPos = channelPos
        var k = 0
        while (byteBuffer.hasRemaining()) {
            val bytesRead = channel.read(byteBuffer, readPos)
            if (bytesRead == -1) {
                break
            }
            readPos += bytesRead.toLong()
            k += bytesRead
        }

        // Needs a complete read and a leading size copy equal to the footer's; flip rewinds the
        // buffer so getLong reads from its start.
        if (k != byteBuffer.capacity() || ((byteBuffer as Buffer).flip() as ByteBuffer).getLong() != n) {
            return ConfigSnapshot(null, byteCursor)
        }

        val entryList = EntryList(channelPos)
        // Each entry is an 8-byte length, a 4-byte id and length minus 4 value bytes. Parsing
        // stops at the first entry whose value size is negative or runs past the remaining bytes.
        entries@ while (byteBuffer.remaining() >= 12) {
            val pairLength = byteBuffer.getLong()
            val pairType = byteBuffer.getInt()
            var m = (pairLength - 4L).toInt()
            if (m < 0 || m > byteBuffer.remaining()) {
                break
            }

            val bArray = ByteArray(m)
            byteBuffer.get(bArray, 0, m)

            // Rebuild the entry as length, id and value
            m += 8
            val entrySize = m + 4
            val entryBytes = ByteArray(entrySize)
            val entryBuffer = ByteBuffer.wrap(entryBytes).order(ByteOrder.LITTLE_ENDIAN)
            entryBuffer.putLong((entrySize - 8).toLong()).putInt(pairType)
            entryBuffer.put(bArray)

            val pair = Pair2(pairType, EntryList.Payload(entryBytes))
            // An id already present is replaced in place, keeping first-seen order; new ids are
            // appended.
            val iterator = entryList.entries.listIterator()
            while (iterator.hasNext()) {
                if (iterator.next().first == pairType) {
                    iterator.set(pair)
                    continue@entries
                }
            }
            entryList.entries.add(pair)
        }
        return ConfigSnapshot(entryList, byteCursor)
    }

    /**
     * Ignores its argument and returns false for every input.
     */
    fun alwaysFalse(state: IntArray): Boolean {
        return false
    }

    fun isPositive(value: Int): Boolean {
        return value > 0
    }

    fun isNonZero(value: Int): Boolean {
        return value != 0
    }

    fun isOneOrTwo(value: Int): Boolean {
        return value == 1 || value == 2
    }

}
