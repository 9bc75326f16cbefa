// Stand-in for the outside CityPicker: three spinners (province, city, county) over a small region
// table; getCity_string() copies the chosen names and the county's id into the public fields.
package com.external.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class CityPicker extends LinearLayout {
    /** One county a row: province, city, county, the county's administrative code. */
    private static final String[] REGIONS = {
            "北京市 北京市 东城区 110101",
            "北京市 北京市 朝阳区 110105",
            "北京市 北京市 丰台区 110106",
            "上海市 上海市 黄浦区 310101",
            "上海市 上海市 浦东新区 310115",
            "浙江省 杭州市 西湖区 330106",
            "广东省 广州市 越秀区 440104",
            "广东省 广州市 天河区 440106",
            "广东省 深圳市 福田区 440304",
            "广东省 深圳市 南山区 440305",
    };
    private final Spinner[] wheels = new Spinner[3];
    public String province;
    public String city;
    public String couny;
    public String couny_id;

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            wheels[i] = new Spinner(context);
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            wheels[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (level < 2) fill(level + 1);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        fill(0);
    }

    /** Lists the names of a level under the names chosen above it, then refills the levels below. */
    private void fill(int level) {
        List<String> names = new ArrayList<String>();
        for (String row : REGIONS) {
            String name = row.split(" ")[level];
            if (chosen(row, level) && !names.contains(name)) names.add(name);
        }
        wheels[level].setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, names));
        if (level < 2) fill(level + 1);
    }

    /** Whether the row's names above the level are the ones chosen in the wheels. */
    private boolean chosen(String row, int level) {
        for (int i = 0; i < level; i++) {
            if (!row.split(" ")[i].equals(wheels[i].getSelectedItem())) return false;
        }
        return true;
    }

    /** Copies the chosen province, city, county and county id into the fields; returns the city. */
    public String getCity_string() {
        for (String row : REGIONS) {
            String[] r = row.split(" ");
            if (chosen(row, 3)) {
                province = r[0];
                city = r[1];
                couny = r[2];
                couny_id = r[3];
            }
        }
        return city;
    }
}
