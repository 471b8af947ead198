package com.mivorio.dev623844.app711365;

import com.flurry.android.a;
import com.flurry.android.b;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsHelper$1 implements b {
  AnalyticsHelper$1() {
  }

  @Override
  public final void a() {
    // The package name is set on its own first, then repeated inside the "app_launch" event
    // parameters.
    a.a("package_name", "com.mivorio.dev623844.app711365");

    Map<String, String> params = new HashMap<>();
    params.put("package_name", "com.mivorio.dev623844.app711365");
    a.a("app_launch", params);
  }
}
