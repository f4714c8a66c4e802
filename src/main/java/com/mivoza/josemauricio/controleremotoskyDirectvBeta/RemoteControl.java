/*
 * Describes one remote model by its codes and name, and carries the ButtonMap that senders read
 * key values from.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

public class RemoteControl {

    private int id;
    private int brandCode;
    private short groupCode;
    private int controlCode;
    private String name;
    /**
     * Stays null until setButtons runs. FavoritesDialog.controlForDigit dereferences it without a
     * check, so a map must be set before favourites are sent.
     */
    private ButtonMap buttons = null;

    public int getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(int value) {
        brandCode = value;
    }

    public void setButtons(ButtonMap value){
        buttons = value;
    }

    public void setName(String value){
        name = value;
    }

    public void setGroupCode(short value){
        groupCode = value;
    }

    public int getControlCode() {
        return controlCode;
    }

    public void setControlCode(int value){
        controlCode = value;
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
