package eu.pelmeria.android.egeocompassgs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "eu.pelmeria.android.egeocompassgs";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.3.02";
  public static final int VERSION_CODE = 1302;
  public static final String MAPS_API_KEY = "YOUR_MAPS_API_KEY";
}
