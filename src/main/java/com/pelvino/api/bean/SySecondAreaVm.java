/*
 * Middle level of the place tree: a city name and its districts. The district list stays null
 * until setAreas is called.
 */
package com.pelvino.api.bean;

import java.util.List;

/** A city with its districts. */
public class SySecondAreaVm {
    private String Name;
    private List<SyAreaVm> Areas;

    public SySecondAreaVm(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public List<SyAreaVm> getAreas() {
        return Areas;
    }

    public void setAreas(List<SyAreaVm> list) {
        Areas = list;
    }
}
