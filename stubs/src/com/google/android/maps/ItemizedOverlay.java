/*
 * Stand-in for the Google Maps add-on (maps v1), which no registry serves: a layer of items that
 * reads its items again on populate() and spans them. It draws nothing.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected static Drawable boundCenterBottom(Drawable balloon) {
		balloon.setBounds(-balloon.getIntrinsicWidth() / 2, -balloon.getIntrinsicHeight(),
				balloon.getIntrinsicWidth() / 2, 0);
		return balloon;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	protected boolean onTap(int index) {
		return true;
	}

	public int getLatSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (Item item : items) {
			min = Math.min(min, item.getPoint().getLatitudeE6());
			max = Math.max(max, item.getPoint().getLatitudeE6());
		}
		return items.isEmpty() ? 0 : max - min;
	}

	public int getLonSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (Item item : items) {
			min = Math.min(min, item.getPoint().getLongitudeE6());
			max = Math.max(max, item.getPoint().getLongitudeE6());
		}
		return items.isEmpty() ? 0 : max - min;
	}
}
