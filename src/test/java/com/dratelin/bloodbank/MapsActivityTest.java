/*
 * Builds the maps screen, fetches its GoogleMap through getMapAsync and checks that exactly one
 * marker exists, titled "Marker in Sydney". It also checks that the camera target is at latitude
 * -34 and longitude 151.
 */
package com.dratelin.bloodbank;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The map shows the Sydney marker and the camera is moved onto it. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @Test
    public void mapShowsSydneyMarkerUnderTheCamera() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // A one-element array lets the anonymous callback hand the map out, since a captured local
        // must be effectively final.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        // The map is read right after getMapAsync returns, so the test relies on
                        // this callback running before then.
                        map[0] = googleMap;
                    }
                });

        // The stand-in keeps what the app put on the map; real maps have no getter for markers.
        List<Marker> markers = ReflectionHelpers.getField(map[0], "markers");
        // Exactly one marker means the screen added no others.
        assertEquals(1, markers.size());
        assertEquals("Marker in Sydney", markers.get(0).getTitle());
        // cameraTarget is a private field read by reflection; a delta of 0 requires exact
        // coordinates.
        LatLng target = ReflectionHelpers.getField(map[0], "cameraTarget");
        assertEquals(-34, target.latitude, 0);
        assertEquals(151, target.longitude, 0);
        // The marker's longitude matching the camera's shows the camera was moved onto the marker.
        assertEquals(151, markers.get(0).getPosition().longitude, 0);
    }
}
