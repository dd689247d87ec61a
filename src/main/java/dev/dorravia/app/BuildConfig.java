package dev.dorravia.app;

public final class BuildConfig {}
