/*
 * A mutable holder with no checks: the woeid is a boxed Integer that may be null, and an unset
 * image id is 0.
 */
package biz.belrerio.bellweather.models;

/**
 * A saved location: its title, its woeid at the weather web service and the id of its drawable.
 * The field names are the names Gson writes and reads.
 */
public class Geolocation {

    private String title;
    private Integer woeid;
    private int imageId;

    /**
     * Leaves title and woeid null and imageId 0 until the setters fill them.
     */
    public Geolocation() {
    }

    public Geolocation(String title, Integer woeid, int imageId) {
        this.title = title;
        this.woeid = woeid;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getWoeid() {
        return woeid;
    }

    public void setWoeid(Integer woeid) {
        this.woeid = woeid;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
