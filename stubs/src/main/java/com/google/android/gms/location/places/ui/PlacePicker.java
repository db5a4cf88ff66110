// Stand-in for Google's Place Picker (a maps service, withdrawn from Play services and not served
// by a registry): the intent asks for a place, and the result carries its coordinates.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;

public final class PlacePicker {
    private static final String ACTION = "com.google.android.gms.location.places.ui.PICK_PLACE";

    private PlacePicker() {
    }

    public static Place getPlace(Intent data) {
        if (!data.hasExtra("latitude") || !data.hasExtra("longitude")) return null;
        return new Place(new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)));
    }

    public static final class Place {
        private final LatLng latLng;

        Place(LatLng latLng) {
            this.latLng = latLng;
        }

        public LatLng getLatLng() {
            return latLng;
        }
    }

    public static final class IntentBuilder {
        private final Intent intent = new Intent(ACTION);

        public IntentBuilder setAndroidApiKey(String key) {
            intent.putExtra("androidApiKey", key);
            return this;
        }

        public IntentBuilder setMapsApiKey(String key) {
            intent.putExtra("mapsApiKey", key);
            return this;
        }

        public Intent build(Activity activity) {
            return intent;
        }
    }
}
