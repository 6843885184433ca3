package com.pridano.comborush.m4399;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
