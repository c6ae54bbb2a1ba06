/*
 * On creation, clears the click state held by DialogExit and LoadExit, then loads the exit list
 * off the main thread, and Back opens a DialogExit instead of closing.
 */
package com.fstar.fstarjx.jx1;

import android.app.Activity;
import android.os.Bundle;

import dt.util.gameout.DialogExit;
import dt.util.gameout.LoadExit;

public class fstarjx extends Activity
{
    /**
     * Static handle to the most recently created instance, set in onCreate.
     */
    public static fstarjx act;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        act = this;
        DialogExit.CancelClick();
        LoadExit.CancelClick();
        new Thread(() -> LoadExit.regExit(this)).start();
    }

    @Override
    public void onBackPressed()
    {
        new DialogExit(this).show();
    }
}
