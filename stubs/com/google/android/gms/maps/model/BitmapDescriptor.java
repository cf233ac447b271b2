// Stand-in for Google Maps' BitmapDescriptor (not served here): the image of a marker, here the
// drawable resource it comes from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
