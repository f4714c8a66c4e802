/*
 * Holds one remote's key assignments as a flat set of fields of type c, one per key, so the
 * dialogs can look up the value to send for a given key. Every field starts as null and changes
 * only through its setter. The class never fills itself, so whoever builds a RemoteControl must
 * set each key it needs before anything reads it. A getter returns exactly what was stored, so a
 * null result means that key was never assigned. FavoritesDialog.controlForDigit passes such a
 * null on, and the sender then skips that key.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import com.c.a.c.c;

public class ButtonMap {

    /**
     * The explicit null matches the field default and marks the key as unassigned until its setter
     * runs.
     */
    private c active = null;
    private c guide = null;
    private c menu = null;
    private c info = null;
    private c exit = null;
    private c list = null;
    private c up = null;
    private c down = null;
    private c left = null;
    private c right = null;
    private c enter = null;
    private c chUp = null;
    private c chDown = null;
    private c chBack = null;
    private c volUp = null;
    private c volDown = null;
    private c mute = null;
    private c red = null;
    private c green = null;
    private c yellow = null;
    private c blue = null;
    private c play = null;
    private c pause = null;
    private c previous = null;
    private c forward = null;
    private c record = null;
    private c stop = null;
    private c power = null;
    private c dash = null;

    /**
     * FavoritesDialog.controlForDigit maps each character '0' to '9' of a channel number to one of
     * these digit getters, so an unset digit drops only that character while the other digits are
     * still sent.
     */
    private c n1 = null;
    private c n2 = null;
    private c n3 = null;
    private c n4 = null;
    private c n5 = null;
    private c n6 = null;
    private c n7 = null;
    private c n8 = null;
    private c n9 = null;
    private c n0 = null;
    /**
     * This is kept apart from the digit fields: the digit-by-digit channel send in FavoritesDialog
     * reads only n0 to n9 and never this key.
     */
    private c ent = null;

    private c prevChannel = null;

    public c getDash() {
        return dash;
    }

    /**
     * Setters store the given reference itself, not a copy, and accept null, which returns the key
     * to the unassigned state.
     */
    public void setDash(c value) {
        dash = value;
    }

    /**
     * Each accessor pair touches only its own field, so keys can be assigned independently and in
     * any order.
     */
    public c getN1() {
        return n1;
    }

    public void setN1(c value) {
        n1 = value;
    }

    public c getN3() {
        return n3;
    }

    public void setN3(c value) {
        n3 = value;
    }

    public c getN4() {
        return n4;
    }

    public void setN4(c value) {
        n4 = value;
    }

    public c getN2() {
        return n2;
    }

    public void setN2(c value) {
        n2 = value;
    }

    public c getN6() {
        return n6;
    }

    public void setN6(c value) {
        n6 = value;
    }

    public c getN5() {
        return n5;
    }

    public void setN5(c value) {
        n5 = value;
    }

    public c getN7() {
        return n7;
    }

    public void setN7(c value) {
        n7 = value;
    }

    public c getN8() {
        return n8;
    }

    public void setN8(c value) {
        n8 = value;
    }

    public c getN9() {
        return n9;
    }

    public void setN9(c value) {
        n9 = value;
    }

    public c getN0() {
        return n0;
    }

    public void setN0(c value) {
        n0 = value;
    }

    public c getVolDown() {
        return volDown;
    }

    public void setVolDown(c value) {
        volDown = value;
    }

    public c getEnt() {
        return ent;
    }

    public void setEnt(c value) {
        ent = value;
    }

    public c getPrevChannel() {
        return prevChannel;
    }

    /**
     * As with the other setters, passing null here makes getPrevChannel report the key as
     * unassigned.
     */
    public void setPrevChannel(c value){
        prevChannel = value;
    }

    /**
     * Getters do no lookup or fallback, so an unassigned key yields null and a caller must
     * null-check before sending, as FavoritesDialog does.
     */
    public c getActive() {
        return active;
    }

    public void setActive(c value) {
        active = value;
    }

    public c getMenu() {
        return menu;
    }

    public void setMenu(c value) {
        menu = value;
    }

    public c getInfo() {
        return info;
    }

    public void setInfo(c value) {
        info = value;
    }

    public c getExit() {
        return exit;
    }

    public void setExit(c value) {
        exit = value;
    }

    public c getList() {
        return list;
    }

    public void setList(c value) {
        list = value;
    }

    public c getUp() {
        return up;
    }

    public void setUp(c value) {
        up = value;
    }

    public c getLeft() {
        return left;
    }

    public void setLeft(c value) {
        left = value;
    }

    public c getDown() {
        return down;
    }

    public void setDown(c value) {
        down = value;
    }

    public c getRight() {
        return right;
    }

    public void setRight(c value) {
        right = value;
    }

    public c getChDown() {
        return chDown;
    }

    public void setChDown(c value) {
        chDown = value;
    }

    public c getEnter() {
        return enter;
    }

    public void setEnter(c value) {
        enter = value;
    }

    public c getChUp() {
        return chUp;
    }

    public void setChUp(c value) {
        chUp = value;
    }

    public c getChBack() {
        return chBack;
    }

    public void setChBack(c value) {
        chBack = value;
    }

    public c getVolUp() {
        return volUp;
    }

    public void setVolUp(c value) {
        volUp = value;
    }

    public c getMute() {
        return mute;
    }

    public void setMute(c value) {
        mute = value;
    }

    public c getRed() {
        return red;
    }

    public void setRed(c value) {
        red = value;
    }

    public c getGreen() {
        return green;
    }

    public void setGreen(c value) {
        green = value;
    }

    public c getYellow() {
        return yellow;
    }

    public void setYellow(c value) {
        yellow = value;
    }

    public c getBlue() {
        return blue;
    }

    public void setBlue(c value) {
        blue = value;
    }

    public c getPlay() {
        return play;
    }

    public void setPlay(c value) {
        play = value;
    }

    public c getPause() {
        return pause;
    }

    public void setPause(c value) {
        pause = value;
    }

    public c getPrevious() {
        return previous;
    }

    public void setPrevious(c value) {
        previous = value;
    }

    public c getForward() {
        return forward;
    }

    public void setForward(c value) {
        forward = value;
    }

    public c getRecord() {
        return record;
    }

    public void setRecord(c value) {
        record = value;
    }

    public c getStop() {
        return stop;
    }

    public void setStop(c value) {
        stop = value;
    }

    public c getPower() {
        return power;
    }

    public void setPower(c value) {
        power = value;
    }

}
