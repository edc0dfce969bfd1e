/*
 * Builds the province, city and district arrays from the City region tree, reading one level at a
 * time through City's shared strCity1 array. Provinces come from the City map. Each province's
 * cities come from parseCity1 on its node, and each city's districts come from parseCity2 on the
 * city's node.
 */
package com.pelvino.xfbroker.util;

import com.pelvino.api.bean.SyAreaVm;
import com.pelvino.api.bean.SyCityVm;
import com.pelvino.api.bean.SySecondAreaVm;
import com.pelvino.xfbroker.BrokerApplication;

import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The region tree shipped with the app as provinces, cities and districts. */
public class AddRegionalSelection {

    public SyCityVm[] setDate() {
        List<SyCityVm> provinces = new ArrayList<>();
        for (String p : (String[]) new City(BrokerApplication.gApplication).getMap().get("city")) {
            City.parseCity1((JSONObject) City.json.get(p));
            List<SySecondAreaVm> cities = new ArrayList<>();
            // The for-each reads strCity1 once at its start, so parseCity2 replacing the array
            // inside the loop does not change which cities are walked.
            for (String c : City.strCity1) {
                City.parseCity2(((JSONObject) City.json.get(p)).get(c));
                List<SyAreaVm> districts = new ArrayList<>();
                for (String d : City.strCity1) {
                    districts.add(new SyAreaVm(d));
                }
                SySecondAreaVm city = new SySecondAreaVm(c);
                city.setAreas(districts);
                cities.add(city);
            }
            SyCityVm province = new SyCityVm(p);
            province.setSecondAreas(cities);
            provinces.add(province);
        }
        return provinces.toArray(new SyCityVm[0]);
    }
}
