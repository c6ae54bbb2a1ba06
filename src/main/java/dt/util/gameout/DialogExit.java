/*
 * Shows the exit dialog, worded as a download prompt when LoadExit.regExit has left a message in
 * LoadExit.MessExit and as a plain exit question otherwise. Yes opens LoadExit.LinkExit when a
 * message is set, finishes the activity and clears LoadExit.IsCheck so the next regExit fetches
 * again. CancelClick either sets the shared game flags or finishes fstarjx.act, depending on the
 * running package name.
 */
package dt.util.gameout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fstar.fstarjx.jx1.fstarjx;

import dt.util.gamepu.Constants;

public class DialogExit extends AlertDialog.Builder
{
    public DialogExit(Context context)
    {
        super(context);
        // The cast requires an Activity; any other Context throws ClassCastException here.
        final Activity activity = (Activity) context;

        String title;
        String message;

        if (LoadExit.MessExit != null)
        {
            title = "Download game";
            message = LoadExit.MessExit;
        }
        else
        {
            title = "Exit game";
            message = "Do you want to exit the game now?";
        }

        setTitle(title);
        setMessage(message);
        setCancelable(true);

        setPositiveButton("Yes",new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                onOpenLink(activity);
                activity.finish();
                LoadExit.IsCheck = false;
                dialog.dismiss();
            }
        });

        setNegativeButton("No",new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // With a download message set, No also finishes the activity, so both answers
                // exit; otherwise No only dismisses the dialog and play continues.
                if(LoadExit.MessExit != null)
                {
                    activity.finish();
                    LoadExit.IsCheck = false;
                }
                dialog.dismiss();
            }
        });
    }
    public static void onOpenLink(Activity act)
    {
        // When no message is set, nothing opens; a bad link or a missing viewer throws inside the
        // try and is swallowed, so finish still runs afterwards.
        if (LoadExit.MessExit != null)
        {
            try
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(LoadExit.LinkExit));
                act.startActivity(i);
            }
            catch (Exception e) { }
        }
    }
    public static void CancelClick()
    {
        // Only the expected package may continue; any other closes the activity
        String nmgame = fstarjx.act.getPackageName();
        if(nmgame.equals(new String(new char[]{'c','o','m','.','f','s','t','a','r','.','f','s','t','a','r','j','x','.','j','x','1'})))
        {
            Constants.game = true;
            LoadExit.ispa = true;
        }
        else
        {
            fstarjx.act.finish();
        }
    }
}
