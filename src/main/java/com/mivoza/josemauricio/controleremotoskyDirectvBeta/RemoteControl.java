package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

/**
 * A named remote with its button map. buttons stays null until setButtons runs, so it must be set
 * before FavoritesDialog dials digits.
 */
public class RemoteControl {

    private int id;
    private int channel;
    private short sortOrder;
    private int hits;
    private String name;
    private ButtonMap buttons = null;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int value) {
        channel = value;
    }

    public void setButtons(ButtonMap value){
        buttons = value;
    }

    public void setName(String value){
        name = value;
    }

    public void setSortOrder(short value){
        sortOrder = value;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int value){
        hits = value;
    }

    public String getName() {
        return name;
    }

    public void setId(int value){
        id = value;
    }

    public ButtonMap getButtons(){
        return buttons;
    }

}
