package com.teldatro.event;

/**
 * The device's location, posted on EventBus by LocationUtils: type 1001 when there is none (the
 * location service is off or not allowed), 1002 with where the device is.
 */
public class LocationChangeEvent {

    public static final int TYPE_NO_LOCATION = 1001;
    public static final int TYPE_LOCATED = 1002;

    private final int type;
    private final DefLocation defLocation;

    public LocationChangeEvent(int type, DefLocation defLocation) {
        this.type = type;
        this.defLocation = defLocation;
    }

    public int getType() {
        return type;
    }

    /** Null for type 1001. */
    public DefLocation getDefLocation() {
        return defLocation;
    }

    public static class DefLocation {
        private final double longitude;
        private final double latitude;
        private final String address;

        public DefLocation(double longitude, double latitude, String address) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.address = address;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        /** The Geocoder's first address line, or "" when it knows none. */
        public String getAddress() {
            return address;
        }
    }
}
