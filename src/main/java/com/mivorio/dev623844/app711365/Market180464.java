package com.mivorio.dev623844.app711365;

import android.content.Context;
import android.widget.Toast;

public class Market180464 {
	
	public void runIntent(Context context) {
  	final String link = context.getApplicationContext().getResources().getString(R.string.Market180464_sublink);
  	
  	if (DeviceCapabilities.isAmazonDevice()) {
	  	final String packageId = DeviceCapabilities.extractPackageName(link);
	  	if (packageId.length() > 0) {
	  		DeviceCapabilities.openMarketLink(context, "amzn://apps/" + packageId, "http://www.amazon.com/gp/mas/dl/" + packageId);
	  	}
	  	
	  	else {
	  		// Shown when no package name could be extracted from the link.
	  		Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
	  	}
  	}
  	
  	else if (DeviceCapabilities.isAlternateMarket()) {
  		final String marketUrl = DeviceCapabilities.getAlternateMarketUrl(context, link);
  		
  		if ((marketUrl != null) && (!marketUrl.equals(""))) {
  			DeviceCapabilities.openMarketLink(context, marketUrl, marketUrl);
  		}
  	}
  	
  	else {
  		String webUrl;
  		
  		if (link.startsWith("details?") || link.startsWith("developer?")) {
  			webUrl = "http://play.google.com/store/apps/" + link;
  		}
  		
  		else if (link.startsWith("dev?")) {
  			webUrl = "https://play.google.com/store/apps/" + link;
  		}
  		
  		else {
  			webUrl = "http://play.google.com/store/" + link;
  		}
  		
	  	DeviceCapabilities.openMarketLink(context, "market://" + link, webUrl);
  	}
	}
}
