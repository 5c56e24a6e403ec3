/*
 * Builds a dialog anchored at the bottom of the screen with three NumberPicker wheels for
 * province, city and district, filled from a built-in text table that the constructor parses into
 * nested ordered maps. Changing the province wheel refills both the city and district wheels;
 * changing the city refills only the district wheel, so each lower wheel always lists children of
 * the wheels above it. The dialog is created lazily on the first show and reused afterwards.
 * Confirm reports the three displayed names to the listener, and cancel calls its onCancel.
 * Appearance and the initial choice come from a Builder.
 */
package com.elnolin.org.login.cityselect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Province / city / district picker shown at the bottom of the screen: three wheels and a title
 * bar with "取消" and "确定". Confirming hands the three names to the listener.
 */
public class MyCityPicker {

    /** province:city=district,district|city=...;province:... */
    private static final String AREAS =
            "北京市:北京市=东城区,西城区,朝阳区,丰台区,石景山区,海淀区,通州区,顺义区,昌平区,大兴区;"
            + "上海市:上海市=黄浦区,徐汇区,长宁区,静安区,普陀区,虹口区,杨浦区,闵行区,宝山区,嘉定区,浦东新区,金山区,松江区,青浦区,奉贤区,崇明区;"
            + "天津市:天津市=和平区,河东区,河西区,南开区,河北区,红桥区,滨海新区;"
            + "重庆市:重庆市=渝中区,江北区,南岸区,沙坪坝区,九龙坡区,大渡口区,渝北区,巴南区;"
            + "江苏省:南京市=玄武区,秦淮区,建邺区,鼓楼区,浦口区,栖霞区,雨花台区,江宁区,六合区,溧水区,高淳区"
            + "|苏州市=姑苏区,虎丘区,吴中区,相城区,吴江区,常熟市,张家港市,昆山市,太仓市"
            + "|无锡市=梁溪区,锡山区,惠山区,滨湖区,新吴区,江阴市,宜兴市"
            + "|常州市=天宁区,钟楼区,新北区,武进区,金坛区,溧阳市;"
            + "浙江省:杭州市=上城区,拱墅区,西湖区,滨江区,萧山区,余杭区,临平区,钱塘区,富阳区,临安区"
            + "|宁波市=海曙区,江北区,北仑区,镇海区,鄞州区,奉化区;"
            + "广东省:广州市=荔湾区,越秀区,海珠区,天河区,白云区,黄埔区,番禺区,花都区,南沙区,从化区,增城区"
            + "|深圳市=罗湖区,福田区,南山区,宝安区,龙岗区,盐田区,龙华区,坪山区,光明区";

    /**
     * Maps province name to city name to district array. LinkedHashMap keeps the table's order,
     * which is the order the wheels list their entries in.
     */
    private final Map<String, Map<String, String[]>> areas = new LinkedHashMap<>();
    private final Builder builder;
    private OnCityItemClickListener listener;
    private Dialog dialog;
    private NumberPicker provincePicker, cityPicker, districtPicker;

    /**
     * Only onSelected must be implemented; onCancel does nothing unless overridden. The array
     * holds province, city and district, in that order.
     */
    public abstract static class OnCityItemClickListener {
        public abstract void onSelected(String[] citySelected);

        public void onCancel() {
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Text size in sp for the two title buttons; padding is in dp, and all three wheels
         * default to cyclic.
         */
        private int textSize = 16;
        /**
         * Colours are kept as strings and parsed by Color.parseColor in create, so a malformed
         * value throws there rather than when it is set.
         */
        private String titleBackgroundColor = "#F5F5F5";
        private String confirmTextColor = "#057DFF";
        private String cancelTextColor = "#057DFF";
        /**
         * The initial selection is matched by exact name; a name not found in the table falls back
         * to the first entry.
         */
        private String province, city, district;
        private int textColor = Color.BLACK;
        private boolean provinceCyclic = true, cityCyclic = true, districtCyclic = true;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public MyCityPicker build() {
            return new MyCityPicker(this);
        }
    }

    /**
     * Parses the table. ';' separates provinces, ':' splits a province name from its cities, '|'
     * separates cities, and '=' splits a city from its comma-separated districts. For example,
     * "天津市:天津市=和平区,河东区" would yield province 天津市 with one city mapping to two districts.
     */
    private MyCityPicker(Builder builder) {
        this.builder = builder;
        for (String provinceEntry : AREAS.split(";")) {
            String[] p = provinceEntry.split(":");
            Map<String, String[]> cities = new LinkedHashMap<>();
            // The pipe must be escaped because split takes a regular expression, in which a bare
            // '|' matches empty strings.
            for (String cityEntry : p[1].split("\\|")) {
                String[] c = cityEntry.split("=");
                cities.put(c[0], c[1].split(","));
            }
            areas.put(p[0], cities);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The views are built only once; later calls just show the existing dialog, so the wheel
        // positions carry over between shows.
        if (dialog == null) {
            create();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns false before the first show as well as after dismissal.
     */
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    private void create() {
        Context context = builder.context;
        dialog = new Dialog(context);
        // Drops the window title so that only the custom bar with the two buttons appears at the
        // top.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout title = new LinearLayout(context);
        title.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        TextView cancel = titleButton(context, "取消", builder.cancelTextColor);
        TextView confirm = titleButton(context, "确定", builder.confirmTextColor);
        View space = new View(context);
        title.addView(cancel);
        // Zero width with weight 1 lets the spacer take all free room, pushing cancel to the left
        // edge and confirm to the right.
        title.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        title.addView(confirm);
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        provincePicker = wheel(context, wheels);
        cityPicker = wheel(context, wheels);
        districtPicker = wheel(context, wheels);
        root.addView(wheels);

        // Order matters: the province wheel must hold values before refreshCities reads its
        // current entry.
        List<String> provinces = new ArrayList<>(areas.keySet());
        setValues(provincePicker, provinces, builder.province, builder.provinceCyclic);
        // The Builder's city and district are applied only here; later wheel changes pass null,
        // which resets the lower wheels to their first entry.
        refreshCities(builder.city, builder.district);

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshDistricts(null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // Reads the displayed names rather than indices, so the listener receives the
                    // three place names as text.
                    listener.onSelected(new String[]{current(provincePicker), current(cityPicker), current(districtPicker)});
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width makes the dialog sit as a sheet along the bottom
            // edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView titleButton(Context context, String text, String color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        button.setTextColor(Color.parseColor(color));
        // Converts 12 dp to pixels using the display density; for example, a density of 3.0 gives
        // 36 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus stops the wheel's inner edit field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        int pad = (int) (builder.itemPadding * context.getResources().getDisplayMetrics().density);
        picker.setPadding(pad, 0, pad, 0);
        // NumberPicker.setTextColor exists only from API 29, so older devices keep the default
        // text colour.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(builder.textColor);
        }
        // Zero width with weight 1 gives the three wheels equal shares of the row.
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void refreshCities(String city, String district) {
        Map<String, String[]> cities = areas.get(current(provincePicker));
        // Re-reads the province wheel on every call, so it must run after that wheel's value has
        // been set.
        setValues(cityPicker, new ArrayList<>(cities.keySet()), city, builder.cityCyclic);
        refreshDistricts(district);
    }

    private void refreshDistricts(String district) {
        String[] districts = areas.get(current(provincePicker)).get(current(cityPicker));
        List<String> list = new ArrayList<>();
        // The array is copied into a list so that setValues can find the wanted name with indexOf.
        for (String d : districts) {
            list.add(d);
        }
        setValues(districtPicker, list, district, builder.districtCyclic);
    }

    private static void setValues(NumberPicker picker, List<String> values, String chosen, boolean cyclic) {
        // Clears the old names first so NumberPicker never indexes a shorter old array while the
        // range changes; the new names go in only after the range fits them.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        // A missing or unknown name gives index -1, which is clamped to 0 so the wheel starts on
        // its first entry.
        int index = chosen == null ? -1 : values.indexOf(chosen);
        picker.setValue(Math.max(index, 0));
        // Applied after the range is set, because NumberPicker allows wrapping only when there are
        // enough values to fill the wheel; for short lists, such as a single city, it stays off.
        picker.setWrapSelectorWheel(cyclic);
    }

    private static String current(NumberPicker picker) {
        // Maps the wheel's numeric value back to its name. This works because setValues always
        // sets the range 0 to size-1 to match the displayed array.
        return picker.getDisplayedValues()[picker.getValue()];
    }
}
