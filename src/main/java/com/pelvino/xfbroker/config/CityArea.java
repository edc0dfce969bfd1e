package com.pelvino.xfbroker.config;

import com.pelvino.api.bean.SyCityVm;
import com.pelvino.xfbroker.util.AddRegionalSelection;

/** The region the app works in: the first province of the region data shipped with it. */
public class CityArea {
    private static final CityArea INSTANCE = new CityArea();

    public static CityArea getInstance() {
        return INSTANCE;
    }

    public SyCityVm getCurrentCityArea() {
        return new AddRegionalSelection().setDate()[0];
    }
}
