/*
 * Feeds a sectioned list of cities grouped under string keys; the LinkedHashMap keeps insertion
 * order, so section i is always the i-th key. Every section gets a header, and only the header of
 * section 0 shows the location icon. When the map holds the "热门城市" key, section 1 is drawn as one
 * grid of hot cities instead of plain rows. Picking a city there reports it to the
 * CitySelectListener and finishes the host activity when the context is one. positionOfSection
 * turns a side-bar index string into a flat list position that counts headers and rows alike.
 */
package com.bravirel.cccredit.loaction;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.common.stickylist.SectionedBaseAdapter;

import java.util.LinkedHashMap;
import java.util.List;

public class CityListAdapter extends SectionedBaseAdapter {

    private List<Cities.City> hotCities;
    /**
     * The empty map is only a default; the constructor replaces it with the caller's map, which is
     * used as-is.
     */
    private LinkedHashMap<String, List<Cities.City>> cities = new LinkedHashMap<>();
    private CitySelectListener citySelectListener;
    private Context context;

    public CityListAdapter(Context context, LinkedHashMap<String, List<Cities.City>> cities, List<Cities.City> hotCities, CitySelectListener citySelectListener) {
        this.context = context;
        this.cities = cities;
        this.hotCities = hotCities;
        this.citySelectListener = citySelectListener;
    }

    @Override
    public int getSectionCount() {
        // The section count equals the number of keys, including keys whose city list is empty.
        return cities.keySet().toArray().length;
    }

    @Override
    public int getCountForSection(int section) {
        if (section < 0) {
            return 0;
        }
        // Section indexes map to keys by turning the key set into an array on each call, so
        // section must be below the key count.
        Object[] keys = cities.keySet().toArray();
        return cities.get(keys[section]).size();
    }

    @Override
    public Object getItem(int section, int position) {
        if (section < 0) {
            return null;
        }
        Object[] keys = cities.keySet().toArray();
        return cities.get(keys[section]).get(position);
    }

    @Override
    public View getItemView(final int section, int position, View convertView, ViewGroup parent) {
        // The hot-city grid is tied to section index 1, not to the position of the "热门城市" key, so
        // that key is expected to be second. A new HotCityView is built on every call and
        // convertView is ignored.
        if (cities.containsKey("热门城市") && section == 1) {
            HotCityView hotCityView = new HotCityView(context);
            convertView = hotCityView;
            convertView.setBackgroundColor(0xffffffff);
            hotCityView.setOnSelectCityChange(new SelectCityContainer.CityChangeListener() {
                @Override
                public void onCityChanged(Cities.City city) {
                    if (citySelectListener != null) {
                        citySelectListener.onCitySelected(city);
                    }
                    if (context instanceof Activity) {
                        ((Activity) context).finish();;
                    }

                }
            });
            hotCityView.setHotCities(hotCities);
        } else {
            // A recycled HotCityView carries no CityViewHolder tag, so it is replaced by a fresh
            // row instead of being reused.
            if (convertView == null || convertView instanceof HotCityView) {
                convertView= LayoutInflater.from(context).inflate(R.layout.layout_item_city,parent,false);
                CityViewHolder viewHolder=new CityViewHolder();
                viewHolder.nameView= (TextView) convertView.findViewById(R.id.city_tv);
                convertView.setTag(viewHolder);
            }
            CityViewHolder viewHolder = (CityViewHolder) convertView.getTag();
            Object[] keys = cities.keySet().toArray();
            Cities.City city = cities.get(keys[section]).get(position);
            // A null entry leaves whatever text the recycled row already had.
            if (city!=null) {
                viewHolder.nameView.setText(city.name);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasSectionHeader(int section) {
        return true;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if ( convertView == null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_item_city_header,parent, false);
            HeaderViewHolder viewHolder=new HeaderViewHolder();
            viewHolder.titleView= (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.locationIcon= (ImageView) convertView.findViewById(R.id.location_iv);
            convertView.setTag(viewHolder);
        }
        HeaderViewHolder viewHolder = (HeaderViewHolder) convertView.getTag();
        Object[] keys = cities.keySet().toArray();
        // A section past the key array keeps the header's old title instead of throwing.
        if (section < keys.length) {
            String name = (String) keys[section];
            viewHolder.titleView.setText(name);
        }
        // Visibility is set on every call, because a recycled header may come from section 0.
        viewHolder.locationIcon.setVisibility(section==0 ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * 获取给定索引字符在列表中对应的位置
     * 位：当前定位城市位置
     * 热：热门城市位置
     *
     * @param s 索引字符
     * @return 返回 listItem index，未找到时返回-1
     */
    @Override
    public int positionOfSection(String s) {
        int index = -1;
        int position = -1;
        // index walks the flat list: each key uses one slot for its header and then one per city.
        // With keys sized 1, 1 and 3 and s = "A" as the third key, index goes 0, then 1, then 2,
        // then 3, then 4, so 4 is returned.
        for(String key : cities.keySet()) {
            index ++;
            // "位" and "热" match the located-city and hot-city keys by name; any other string must
            // equal a key exactly.
            if ("位".equals(s) && "您的定位城市".equals(key) || "热".equals(s) && "热门城市".equals(key)){
                position = index;
                break;
            }
            if (key.equals(s)) {
                position = index;
                break;
            }
            int size = cities.get(key).size();
            index = index + size;
        }
        return position;
    }

    public interface CitySelectListener{
        void onCitySelected(Cities.City city);
    }

    /**
     * Cached in the header view's tag so findViewById runs only when the header is inflated.
     */
    private static class HeaderViewHolder {
        ImageView locationIcon;
        TextView titleView;
    }

    /**
     * Cached in the row's tag; its absence marks a HotCityView during reuse.
     */
    private static class CityViewHolder {
        TextView  nameView;
    }
 }
