/*
 * Both values are set once in the constructor; name has a getter but id has none, so id cannot be
 * read through this class.
 */
package com.obvotix.sj.main.homepage.bean;

/**
 * One choice of the city/worker picker: its name and id.
 */
public class OptionsPickerSelectBean {
    private String name;
    private String id;

    public OptionsPickerSelectBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
