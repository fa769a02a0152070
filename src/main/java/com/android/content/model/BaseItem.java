/*
 * Common public fields inherited by the app and recommendation model classes. The class is
 * Serializable, so each subclass is too.
 */
package com.android.content.model;

import java.io.Serializable;

public abstract class BaseItem implements Serializable {

	public String url;
	public int type;
	public String itemId;
	public int category;
	public String packageName;
	public String name;
	public String icon;

	protected BaseItem() {}
}
