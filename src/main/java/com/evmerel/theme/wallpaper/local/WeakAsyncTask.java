/*
 * Wraps AsyncTask so the task holds its target only through a WeakReference, which lets the target
 * be collected while work is still pending. Each final callback reads the reference and runs the
 * hook that takes the target only if the target is still alive. Otherwise doInBackground returns
 * null, and the pre- and post-execute hooks are skipped.
 */
package com.evmerel.theme.wallpaper.local;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget>
  extends AsyncTask<Params, Progress, Result>
{
  protected WeakReference<WeakTarget> mTarget;
  
  public WeakAsyncTask(WeakTarget target)
  {
    this.mTarget = new WeakReference<>(target);
  }
  
  protected final void onPreExecute()
  {
    WeakTarget target = this.mTarget.get();
    if (target != null) {
      onPreExecute(target);
    }
  }
  
  protected final Result doInBackground(Params... params)
  {
    WeakTarget target = this.mTarget.get();
    return target != null ? doInBackground(target, params) : null;
  }
  
  protected final void onPostExecute(Result result)
  {
    WeakTarget target = this.mTarget.get();
    if (target != null) {
      onPostExecute(target, result);
    }
  }
  
  protected void onPreExecute(WeakTarget target) {}
  
  protected abstract Result doInBackground(WeakTarget target, Params... params);
  
  protected void onPostExecute(WeakTarget target, Result result) {}
}
