// Stands in for the cn.wildfirechat client model, written from the app's calls.
package cn.wildfirechat.message;

// localPath holds the map image path or URL.
public class LocationMessageContent extends MediaMessageContent {
    private String poi;
    private String address;
    private double latitude;
    private double longitude;

    public LocationMessageContent() {
        mediaType = MessageContentMediaType.LOCATION;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
