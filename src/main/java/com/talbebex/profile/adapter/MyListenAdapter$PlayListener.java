package com.talbebex.profile.adapter;

/**
 * Receives the id of the question whose answer should play.
 */
public interface MyListenAdapter$PlayListener {
    void onPlay(String id);
}
