/*
 * Serializable holder for three text settings, product, channel and type, which
 * SystemInfo.loadInitConfig fills from the matching tags of the init.xml asset.
 */
package com.g365.accelerate.util;

import java.io.Serializable;

/**
 * 该类封装了软件的配置信息。
 * 
 */
public final class ProductConfig implements Serializable {

	private String product;
	/**
	 * Taken from the text inside the chanel tag.
	 */
	private String channel;
	private String type;

	public final String getProduct() {
		return product;
	}

	public final void setProduct(String product) {
		this.product = product;
	}

	public final String getChannel() {
		return channel;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}
}
