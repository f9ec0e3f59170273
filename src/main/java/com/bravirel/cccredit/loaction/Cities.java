/*
 * Holds the city list in two parts: hot cities, and Words, whose 26 lettered lists hold the cities
 * under each initial. Only City is Parcelable, so single cities can travel in intents or bundles,
 * while the containing lists stay plain objects.
 */
package com.bravirel.cccredit.loaction;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The city list: hot cities and all cities grouped by the first letter of their pinyin.
 */
public class Cities {
    public List<City> hot;
    public Words words;

    public static class Words {
        /**
         * One public list for each capital letter, A to Z; each stays null until assigned.
         */
        public List<City> A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z;
    }

    public static class City implements Parcelable {
        public String id;
        public String name;

        public City() {
        }

        /**
         * Reads id and then name, the same order writeToParcel writes them; changing one order
         * without the other swaps the two fields.
         */
        protected City(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        /**
         * Android's Parcelable contract needs this public static CREATOR to rebuild City objects
         * and arrays.
         */
        public static final Creator<City> CREATOR = new Creator<City>() {
            @Override
            public City createFromParcel(Parcel in) {
                return new City(in);
            }

            @Override
            public City[] newArray(int size) {
                return new City[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }
    }
}
