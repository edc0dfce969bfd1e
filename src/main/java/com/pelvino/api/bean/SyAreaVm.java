/*
 * Holds one district's name, the bottom level of the province, city and district tree.
 */
package com.pelvino.api.bean;

/** A district. */
public class SyAreaVm {
    private String Name;

    public SyAreaVm(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }
}
