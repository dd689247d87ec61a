package dev.dorravia.app;

public final class BuildConfig {
  /** Origins that may message the app, comma-separated; the first is the app's own. */
  public static final String ORIGINS = System.getProperty("dorravia.origins", "http://localhost:8080");
}
