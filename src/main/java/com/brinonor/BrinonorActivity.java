/*
 * Main activity that hands each lifecycle callback to the static wxcs helper, which registers the
 * activity, adds a bottom ad view, reports sessions and handles teardown.
 */
package com.brinonor;

import android.os.Bundle;

import com.evnenix.poppig.SameStarActivity;
import com.lorvaren.wxcs;

public class BrinonorActivity extends SameStarActivity 
{

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        wxcs.onCreate(this);
        // Passing null makes AddAdview build its own localAdView and attach it.
        wxcs.AddAdview(this, null);
    }

    @Override
    protected void onResume() 
    {
        super.onResume();
        wxcs.onResume();
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        wxcs.onPause();
    }

    // wxcs.onDestroy ends the process.
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        wxcs.onDestroy();
    }
}
