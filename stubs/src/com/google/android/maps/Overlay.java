/*
 * Stand-in for the Google Maps add-on (maps v1), which no registry serves: a layer of a MapView.
 */
package com.google.android.maps;

public abstract class Overlay {
}
