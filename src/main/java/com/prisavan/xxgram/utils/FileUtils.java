/*
 * File helpers for the chat screens. getPath turns a picked uri into a local path, copying content
 * into the file cache when needed, and getName strips directories from a path or name.
 * getReadableFileSize and getType feed a file's size text and icon kind. toOtherApp hands a file
 * or link to an external viewer.
 */
package com.prisavan.xxgram.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.prisavan.xxgram.base.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

public class FileUtils {

    /**
     * With no separator, lastIndexOf gives -1 and the whole string is returned; "docs/a.pdf" gives
     * "a.pdf".
     */
    public static String getName(String path) {
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * A local file path for a picked or shared uri. Content that is no plain file is copied into
     * the file cache under its display name. Null when it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        // A uri with no scheme is taken to be a bare path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex("_data");
                if (cursor.moveToFirst()) {
                    // The "_data" column is used only when it names a file this app can read;
                    // otherwise the content is copied.
                    if (index >= 0 && cursor.getString(index) != null && new File(cursor.getString(index)).canRead()) {
                        return cursor.getString(index);
                    }
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex >= 0) {
                        name = cursor.getString(nameIndex);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // getName keeps only the last part of the display name, so the copy lands directly in the
        // cache folder. A file of the same name is overwritten.
        File file = new File(Constants.FILE_CACHE_PATH, getName(name));
        file.getParentFile().mkdirs();
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    public static String getReadableFileSize(long size) {
        if (size <= 0) {
            // Zero or negative sizes return early, which also keeps log10 from seeing zero.
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB"};
        // The unit index is floor(log base 1024 of size), capped at GB. 1536 bytes gives 1.06,
        // index 1 and "1.5 KB", while anything beyond 1024 GB stays in GB.
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /**
     * The file kind the chat screens show an icon for, from an extension without the dot.
     */
    public static String getType(String ext) {
        switch (ext.toLowerCase(Locale.ROOT)) {
            case "doc":
            case "docx":
                return "doc";
            case "xls":
            case "xlsx":
                return "xls";
            case "pdf":
                return "pdf";
            case "ppt":
            case "pptx":
                return "ppt";
            case "txt":
                return "txt";
            case "zip":
                return "zip";
            case "rar":
                return "rar";
            case "html":
            case "htm":
                return "html";
            case "mp3":
            case "wav":
            case "aac":
            case "amr":
            case "m4a":
            case "flac":
            case "ogg":
                return "music";
            case "mov":
            case "mp4":
            case "avi":
            case "3gp":
            case "mkv":
            case "wmv":
                return "mov";
            default:
                return "default";
        }
    }

    /**
     * Opens a local file (or a web address) with another app. Local files go through the
     * FileProvider "<package>.fileprovider" on Android 7 and later.
     */
    public static void toOtherApp(Context context, String path) {
        Uri uri;
        // The prefix also matches https links, which go to the viewer unchanged.
        if (path.startsWith("http")) {
            uri = Uri.parse(path);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared for the app, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        // Read permission lets the chosen app open the content uri. NEW_TASK is needed because the
        // context may not be an activity, and the chooser intent gets it again since that is the
        // one started.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
