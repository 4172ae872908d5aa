package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * 文件路径原样返回；content://的uri查询媒体库得到真实路径
     */
    public static String getRealPath(Context context, String pathOrUri) {
        // A null argument throws NullPointerException.
        if (!pathOrUri.startsWith("content://")) {
            return pathOrUri;
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(Uri.parse(pathOrUri),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        // Returns null when there is no cursor or no row; the DATA column itself may also be null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
