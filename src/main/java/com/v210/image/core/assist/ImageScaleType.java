package com.v210.image.core.assist;

/**
 * How a decoded image is scaled to fit its target.
 */
public enum ImageScaleType {

	/** 无缩放*/
	NONE,
	/** 无缩放，图片大小小于 ImageAware 大小*/
	NONE_SAFE,
	/** 2次幂缩放*/
	IN_SAMPLE_POWER_OF_2,
	/** 整数等同于EXACTLY*/
	IN_SAMPLE_INT,
	/** 精确缩放，在内存中缩放*/
	EXACTLY,
	/** 拉伸缩放*/
	EXACTLY_STRETCHED
}
