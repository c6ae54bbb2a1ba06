/*
 * Static helpers: a connectivity check, a blocking download of a URL body decoded as UTF-8 that
 * gives null on any failure, and a null-or-empty string test.
 */
package dt.util.gamepu;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.*;
import java.net.URL;

public class UtilTools
{
    public static boolean isNetworkAvailable(Context context)
    {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String downloadUrlToString(String url)
    {
        try (InputStream in = new URL(url).openStream())
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads single bytes until read returns -1, buffering them all before decoding so
            // multibyte UTF-8 characters are never split.
            for (int b; (b = in.read()) >= 0; )
            {
                out.write(b);
            }
            return out.toString("UTF-8");
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static boolean isStrNullOrEmpty(String str)
    {
        return str == null || str.isEmpty();
    }
}
