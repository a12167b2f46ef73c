/*
 * Holds a section label and its position, which defaults to -1.
 */
package com.talbebex.detail.model;

public class DetailSectionModel {

    public int position = -1;
    public String label;

}
