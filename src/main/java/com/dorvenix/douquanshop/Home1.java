package com.dorvenix.douquanshop;

/**
 * home1：一张图片，与广告项同样有 image、type、data
 */
public class Home1 extends Advers {
}
