// Stand-in for Google Maps' Marker (not served here): a marker on a map that is not drawn; it
// holds the position, title and icon it was added with, and its tag (none is set by our files).
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private Object tag;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Object getTag() {
        return tag;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
