package com.talbebex.detail.model;

/**
 * Has no fields, so nothing inside the "data" object is read into it.
 */
public class DetailModel$DetailItem{

}
