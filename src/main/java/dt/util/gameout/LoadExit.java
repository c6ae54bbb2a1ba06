/*
 * Fetches a remote exit message and keeps it in static fields that DialogExit reads. regExit fills
 * MessExit and LinkExit only when the network is up, the response flag is 1 and a usable entry is
 * picked. IsCheck then blocks further fetches until a DialogExit button clears it. CancelClick
 * finishes fstarjx.act unless ispa is already set.
 */
package dt.util.gameout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.fstar.fstarjx.jx1.fstarjx;

import dt.util.gamepu.Constants;
import dt.util.gamepu.UtilTools;

public class LoadExit
{
    public static String MessExit;
    public static String LinkExit;
    public static boolean IsCheck;
    public static boolean ispa;

    public static void CancelClick()
    {
        if(!LoadExit.ispa)
        {
            fstarjx.act.finish();
        }
    }
    @SuppressLint("NewApi")
    public static void regExit(Context context)
    {
        if(!UtilTools.isNetworkAvailable(context)){
            return;
        }
        if (IsCheck)
        {
            return;
        }

        MessExit = null;
        LinkExit = null;

        // Permits all thread operations so the blocking download below can run on whichever thread
        // calls regExit, including the main thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        String content = UtilTools.downloadUrlToString(Constants.URL_EXIT);

        if (content == null)
        {
            content = "";
        }

        if (UtilTools.isStrNullOrEmpty(content))
        {
            return;
        }

        // flag@id#message#link,id#message#link,...
        String[] arr = content.split("@");
        boolean isShow = false;

        if (arr.length > 0)
        {
            isShow = arr[0].equalsIgnoreCase("1");
        }

        if (arr.length < 2 || !isShow)
        {
            return;
        }

        String[] messArr = arr[1].split(",");
        // Math.round can return length itself. With 3 entries, a random value of 0.9 gives 2.7,
        // which rounds to 3 and is wrapped to 0 below.
        int index = (int) Math.round(Math.random() * messArr.length);

        if (index == messArr.length)
        {
            index = 0;
        }

        try
        {
            arr = messArr[index].split("#");

            // Entries with fewer than three fields, or with id 30000, leave MessExit null, so the
            // dialog shows the plain exit text.
            if (arr.length < 3 || arr[0].equalsIgnoreCase("30000"))
            {
                return;
            }

            MessExit = arr[1].trim();
            LinkExit = arr[2].trim();

            if (UtilTools.isStrNullOrEmpty(MessExit))
            {
                MessExit = null;
                LinkExit = null;
                return;
            }

            IsCheck = true;
        }
        catch (Exception e)
        {
            MessExit = null;
            LinkExit = null;
        }
    }
}
