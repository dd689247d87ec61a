package dev.dorravia.app;

import android.app.Application;

import unnamed.FirebaseApps;

/** The app process: registers the default Firebase app from the build's settings at start. */
public final class BenApp extends Application {
  @Override public void onCreate() {
    super.onCreate();
    FirebaseApps.initialize(this);
  }
}
