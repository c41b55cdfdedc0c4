/* Stand-in for CityPicker's CityConfig: the picker's settings; the app uses the defaults. */
package com.lljjcoder.citywheel;

public class CityConfig {

    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
