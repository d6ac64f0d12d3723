package com.lanlerio.ad.placeholder;

/**
 * 广告占位符
 */

public class AdPlaceholder {
}
