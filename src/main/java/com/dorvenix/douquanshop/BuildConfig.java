package com.dorvenix.douquanshop;

/** 自动生成的帮助类，描述你的项目变量的配置
 *我们不建议编辑此文件*/

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
