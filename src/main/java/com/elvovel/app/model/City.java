/*
 * Plain city record of an id and a display name, with public fields and no logic.
 */
package com.elvovel.app.model;

/**
 * 城市
 */
public class City {

    public String id;
    public String name;
}
