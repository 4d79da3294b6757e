package com.telvilio.whiteboard.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.TypedValue
import androidx.core.content.FileProvider
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Utils {

    fun now(): String = now(Constants.DATE_PATTER)

    fun now(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date())

    /**
     * Null when the text is null or does not follow the pattern.
     */
    fun stringToDate(text: String?, pattern: String): Date? {
        if (text == null) return null
        return try {
            SimpleDateFormat(pattern, Locale.US).parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * The pen colours; SELECT_COLOR is the entry that opens the colour picker.
     */
    fun listColor(): List<Int> = listOf(
        Constants.SELECT_COLOR, Color.BLACK, Color.DKGRAY, Color.RED, Color.parseColor("#FF9800"),
        Color.YELLOW, Color.GREEN, Color.parseColor("#009688"), Color.BLUE, Color.parseColor("#9C27B0"),
        Color.MAGENTA, Color.parseColor("#795548"), Color.WHITE
    )

    fun listColorBg(): List<Int> = listOf(
        Constants.SELECT_COLOR, Color.WHITE, Color.parseColor("#FFF9C4"), Color.parseColor("#FFE0B2"),
        Color.parseColor("#C8E6C9"), Color.parseColor("#BBDEFB"), Color.parseColor("#E1BEE7"),
        Color.LTGRAY, Color.parseColor("#263238"), Color.BLACK
    )

    fun listWidthPencil(): List<Int> = listOf(2, 4, 8, 12, 16, 24, 32).map { dpToPx(it) }

    fun drawCircle(color: Int): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
    }

    /**
     * Offers the file to other apps through an ACTION_SEND chooser, by a content URI of the app's
     * FileProvider.
     */
    fun shareFile(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, file.name))
    }

    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

    /**
     * The screen's width and height in pixels.
     */
    fun screenSize(activity: Activity): Pair<Int, Int> {
        val metrics = activity.resources.displayMetrics
        return Pair(metrics.widthPixels, metrics.heightPixels)
    }

    fun statusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    fun toolbarHeight(activity: Activity): Int {
        val value = TypedValue()
        if (!activity.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) return 0
        return TypedValue.complexToDimensionPixelSize(value.data, activity.resources.displayMetrics)
    }

    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    fun intentUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
