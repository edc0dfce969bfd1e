/*
 * Top level of the place tree: a province name and its SySecondAreaVm cities.
 */
package com.pelvino.api.bean;

import java.util.List;

/** A province with its cities. */
public class SyCityVm {
    private String Name;
    private List<SySecondAreaVm> SecondAreas;

    public SyCityVm(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public List<SySecondAreaVm> getSecondAreas() {
        return SecondAreas;
    }

    /**
     * The constructor sets only the name, so getSecondAreas returns null until this is called.
     */
    public void setSecondAreas(List<SySecondAreaVm> list) {
        SecondAreas = list;
    }
}
