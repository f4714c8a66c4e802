/*
 * Plain data holder for one channel row: its number as text, a title and an integer rating.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

public class Channel {

    private int id;
    /**
     * Kept as a String so FavoritesDialog can send it one character at a time; any character other
     * than 0 to 9 is skipped there.
     */
    private String channel;
    private String title;
    private int rating;

    public Channel() {
    }

    public String getChannel() {
        return channel;
    }

    public void setRating(int value){
        rating = value;
    }

    public void setChannel(String value) {
        this.channel = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public void setId(int value){
        id = value;
    }

    public int getRating(){
        return rating;
    }

}
