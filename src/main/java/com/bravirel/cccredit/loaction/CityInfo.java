/*
 * Serializable holder for one city_info object made of id, name and address strings.
 */
package com.bravirel.cccredit.loaction;

import java.io.Serializable;

public class CityInfo implements Serializable{
    public static class Info implements Serializable{
        public String id;
        public String name;
        public String address;
    }
    public Info city_info;
}
