/*
 * Base for interstitial ad helpers that hold a caller's action and run it at the point getState
 * chooses: before showing, after showing, on pause, or on pause or stop. The action is also run at
 * once when no ad is loaded. runPendingAction clears the field after running it, so each stored
 * action runs at most once. Static fields keep audio playback state for the nested receiver.
 */
package com.mivorio.dev623844.app711365;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

  private Runnable pendingAction;
  boolean isEnabled = true;

  // Tells when the pending action runs, one of the ActionTiming values.
  protected abstract int getState();

  protected abstract boolean canShowOn(Activity activity);
  
  protected abstract boolean isLoaded();

  protected abstract boolean isReady();

  protected void onActivityAttached(Activity activity) {
  }

  /**
   * Returns whether an ad was loaded. With ON_PAUSE timings and a loaded ad, the action waits for
   * onActivityPaused or onActivityStopped.
   */
  public final boolean show(Runnable action) {
		 pendingAction = action;
	 
    if (getState() == ActionTiming.BEFORE_SHOW) {
    	runPendingAction();
	 		AdHelper.onInterstitialFinished();
		 }
		 
    boolean isLoaded = isLoaded();
    
		 if (!isLoaded || getState() == ActionTiming.AFTER_SHOW) {
    	runPendingAction();
	 		AdHelper.onInterstitialFinished();
		 }
    
    return isLoaded;
  }

  protected final void onActivityPaused() {
  	if (getState() == ActionTiming.ON_PAUSE || getState() == ActionTiming.ON_PAUSE_OR_STOP) {
    	runPendingAction();
	 	}
  	
	 	AdHelper.onInterstitialFinished();
  }

  protected final void onActivityStopped() {
  	if (getState() == ActionTiming.ON_PAUSE_OR_STOP) {
    	runPendingAction();
	 	}
  	
  	AdHelper.onInterstitialFinished();
  }

  private void runPendingAction() {
    if (pendingAction != null) {
      pendingAction.run();
      pendingAction = null;
    }
  }
  
  static AudioServiceReceiver audioServiceReceiver;
  static boolean awaitingPause;
  static AudioItem savedAudioItem;
	static Context appContext;
  
  public static class AudioServiceReceiver extends BroadcastReceiver {
	
	/**
	 * On a Paused state while awaitingPause is set, it saves the broadcast's audio item and clears
	 * the flag, so only the first pause is captured.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || !"".equals(intent.getAction())) {
			return;
		}
		
		String state = intent.getStringExtra("");
		
		switch(PlaybackStates.PlaybackState.valueOf(state)) {
		case Paused:
			if(awaitingPause) {
				savedAudioItem = intent.getParcelableExtra("");
				awaitingPause = false;
			}
			break;
		default:
			break;
		}
	}
}
}
