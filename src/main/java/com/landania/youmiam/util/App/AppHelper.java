/*
 * Returns fixed build identity values, namely version code, application id, version name, display
 * name and build type, as constant literals.
 */
package com.landania.youmiam.util.App;

public class AppHelper {

  public static int appCode() {
    return 188;
  }

  public static String appId() {
    return "com.landania.youmiam";
  }

  public static String appVersion() {
    return "3.24.0";
  }

  public static String appName() {
    return "Youmiam";
  }

  public static String appType() {
    return "prod";
  }
}
