/*
 * Holds one selectable input: its row id, display name, key value to send and a float score.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import com.c.a.c.c;

public class InputItem {

    private int id;
    private String name;
    private c control;
    /**
     * Raised by 0.1 on each tap in InputDialog and written back to the score column.
     */
    private float score;

    public int getId() {
        return id;
    }

    public void setScore(float value){
        score = value;
    }

    public void setId(int value) {
        id = value;
    }

    public void setControl(c value) {
        control = value;
    }

    public void setName(String value) {
        name = value;
    }


    public String getName() {
        return name;
    }

    public c getControl() {
        return control;
    }

    public float getScore(){
        return score;
    }

}
