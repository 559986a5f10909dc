package com.elvovel;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
