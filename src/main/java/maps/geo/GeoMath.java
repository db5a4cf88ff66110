/*
 * Computes the point reached by moving a distance from a start point along an initial heading in
 * degrees clockwise from north, using spherical trigonometry.
 */
package maps.geo;

import com.google.android.gms.maps.model.LatLng;

public class GeoMath {
    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        // Dividing by the constant turns the distance into an angle in radians, so the distance
        // must be in the constant's unit.
        distance /= 6371009;
        heading = Math.toRadians(heading);
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double cosDistance = Math.cos(distance);
        double sinDistance = Math.sin(distance);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        // For heading 0, sin(heading) is 0, so the longitude below stays unchanged and the
        // latitude grows by exactly the distance angle.
        double sinLat = (cosDistance * sinFromLat) + (Math.cos(heading) * (sinDistance * cosFromLat));
        // The resulting longitude is not wrapped back into the range -180 to 180.
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + Math.atan2(sinDistance * cosFromLat * Math.sin(heading), cosDistance - (sinFromLat * sinLat))));
    }
}
