/*
 * Shows a fixed list of city names in an alphabet-indexed list and returns the tapped city to the
 * caller as the "data" extra with RESULT_OK. Names that begin with "0" are hot cities. The "0" is
 * stripped both for display and for the returned value, and CityItem.getAlpha turns an initial of
 * "0" into the hot-city section heading. afterInit wraps every array entry in a CityItem and feeds
 * the adapter. Letter taps are resolved through getLetterPosition and handleLetter.
 */
package com.fennedor.guild.ui.legion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.AlphaIndexAdapter;
import com.fennedor.guild.base.AlphaIndexListActivity;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.AlphaIndexAble;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class ActivityChooseCity extends AlphaIndexListActivity<ActivityChooseCity.CityItem> {

    /**
     * Row adapter that binds a CityItem's name into item_choose_city; the hint TextView is handed
     * to AlphaIndexAdapter for the letter overlay.
     */
    private static class CityAdapter extends AlphaIndexAdapter<CityItem> {

        public CityAdapter(BaseActivity activity, TextView alphaAble) {
            super(activity, alphaAble);
        }

        @Override
        protected int getItemLayoutId(int type) {
            return R.layout.item_choose_city;
        }

        @Override
        protected void bindContent(final View convertView, int position) {
            TextView nameView = (TextView) ViewFinder.findView(convertView, R.id.txt_item_city_choose_name);
            // Only one leading "0" is removed, so "0北京" shows as "北京" while "北京" is left
            // unchanged.
            String city = ((CityItem) getItem(position)).name;
            if (city.startsWith("0")) {
                city = city.substring(1);
            }
            nameView.setText(city);
        }
    }

    /**
     * Sends the chosen city back under the "data" key; ActivityCreateLegion reads it under request
     * code 2059, so the key must stay in step with that reader.
     */
    private void finishWithCity(String city){
        Intent intent = new Intent();
        intent.putExtra("data", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 城市列表，以 "0" 开头的为热门城市
     */
    private String[] cityNames=new String[]{"0北京","0上海","0天津","0重庆","0香港","0澳门","0成都","0南京","0杭州","0大连","阿坝","阿克苏地区","阿拉善","阿勒泰地区","阿里","安康","安庆","鞍山","安顺","安阳","白城","百色","白山","白银","蚌埠","保定","宝鸡","保山","保亭","包头","巴彦淖尔","巴音郭楞","巴中","北海","本溪","毕节地区","滨州","博尔塔拉","亳州","沧州","常德","昌都地区","昌江","昌吉州","常州","朝阳","潮州","承德","澄迈县","郴州","赤峰","池州","崇左","楚雄州","滁州","大理州","丹东","儋州","大庆","大同","大兴安岭","达州","德宏","德阳","德州","定安县","定西","迪庆","东方","东莞","东营","鄂尔多斯","恩施州","鄂州","防城港","佛山","抚顺","阜新","阜阳","福州","抚州","甘南","赣州","甘孜州","广安","广元","广州","贵港","桂林","贵阳","果洛","固原","哈尔滨","海北","海东","海口","海南州","海西","哈密地区","邯郸","汉中","鹤壁","河池","合肥","鹤岗","黑河","衡水","衡阳","和田地区","河源","菏泽","贺州","红河","淮安","淮北","怀化","淮南","黄冈","黄南","黄山","黄石","呼和浩特","惠州","葫芦岛","呼伦贝尔","湖州","佳木斯","吉安","江门","焦作","嘉兴","嘉峪关","揭阳","吉林","济南","金昌","晋城","景德镇","荆门","荆州","金华","济宁","晋中","锦州","九江","酒泉","鸡西","济源","开封","喀什地区","克拉玛依","克孜勒苏","昆明","来宾","莱芜","廊坊","兰州","拉萨","乐东","乐山","凉山","连云港","聊城","辽阳","辽源","丽江","临沧","临汾","陵水","临夏州","临沂","林芝地区","丽水","六安","六盘水","柳州","陇南","龙岩","娄底","吕梁","漯河","洛阳","泸州","马鞍山","茂名","眉山","梅州","绵阳","牡丹江","南昌","南充","南宁","南平","南通","南阳","那曲","内江","宁波","宁德","怒江","盘锦","攀枝花","平顶山","平凉","萍乡","普洱","莆田","濮阳","黔东南","潜江","黔南","黔西南","青岛","庆阳","清远","秦皇岛","钦州","琼海","齐齐哈尔","七台河","泉州","曲靖","衢州","日喀则地区","日照","三门峡","三明","三亚","厦门","商洛","商丘","上饶","山南","汕头","汕尾","韶关","绍兴","邵阳","神农架林区","沈阳","深圳","石河子","石家庄","十堰","石嘴山","双鸭山","朔州","四平","松原","绥化","遂宁","随州","宿迁","苏州","宿州","塔城地区","泰安","太原","泰州","台州","唐山","天门","天水","铁岭","铜川","通化","通辽","铜陵","铜仁地区","吐鲁番地区","图木舒克","屯昌县","万宁","潍坊","威海","渭南","文昌","文山州","温州","乌海","武汉","芜湖","乌兰察布","乌鲁木齐","武威","无锡","吴忠","梧州","西安","湘潭","湘西","襄阳","咸宁","仙桃","咸阳","孝感","锡林郭勒","兴安盟","邢台","西宁","新乡","信阳","新余","忻州","西双版纳","宣城","许昌","徐州","雅安","延安","延边","盐城","阳江","阳泉","扬州","烟台","宜宾","宜昌","伊春","宜春","伊犁","银川","营口","鹰潭","益阳","永州","岳阳","玉林","榆林","运城","云浮","玉树","玉溪","枣庄","张家界","张家口","张掖","长春","长沙","长治","漳州","湛江","肇庆","昭通","郑州","镇江","中山","中卫","周口","舟山","珠海","驻马店","株洲","淄博","自贡","资阳","遵义"};


    /**
     * Scans linearly from the top and returns the first index whose initial starts with the
     * letter, or -1 when no city matches; the first match wins, so the result depends on the order
     * of cityNames.
     */
    @Override
    public int getLetterPosition(String letter) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            String alpha = adapter.getItem(i).name;
            if (CommonUtils.getInitial(alpha).startsWith(letter))
                return i;
        }
        return -1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar.setTitle(R.string.choose_city);
    }

    /**
     * Position 0 is handled here instead of being delegated: it selects the first row after any
     * header views, so the list is not left showing a header.
     */
    @Override
    protected boolean handleLetter(String letter, int position) {
        if(position==0){
            listView.setSelection(listView.getHeaderViewsCount());
            return true;
        }
        return super.handleLetter(letter, position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up by the row id cast to int, not by position, so the adapter's item
        // ids must equal their own indexes.
        String item = adapter.getItem((int) id).name;
        if(item!=null){
            // Strips the hot-city marker so the caller receives the plain name, for example "上海"
            // for "0上海".
            if(item.startsWith("0")){
                item=item.substring(1);
            }
            finishWithCity(item);
        }
    }

    /**
     * Builds one CityItem per array entry in array order, after the base class has finished its
     * setup. The list is sized to the array up front, so adding the items never resizes it.
     */
    @Override
    public void afterInit() {
        super.afterInit();
        int size=cityNames.length;
        List<CityItem> cityItemList=new ArrayList<>(size);
        for(int index=0;index<size;index++){
            CityItem item=new CityItem(cityNames[index]);
            cityItemList.add(item);
        }
        adapter.addItems(cityItemList);
    }

    /**
     * Delegates to createAlphaIndexAdapter so both factory methods yield the same kind of
     * CityAdapter bound to alphaHint.
     */
    @Override
    protected BaseListAdapter createAdapter() {
        return createAlphaIndexAdapter();
    }

    @Override
    protected AlphaIndexAdapter<CityItem> createAlphaIndexAdapter() {
        return new CityAdapter(activity, alphaHint);
    }

    /**
     * List entry holding one raw city name, including any "0" hot marker, and supplying its index
     * keys.
     */
    public static class CityItem implements AlphaIndexAble {

        public CityItem(String name) {
            this.name = name;
        }


        /**
         * 城市名
         */
        public String name;

        /**
         * The abbreviation is computed from the raw name, so a hot city's "0" prefix is part of
         * its input.
         */
        @Override
        public String getAbbr() {
            return CommonUtils.toAbbreviation(name);
        }

        @Override
        public String getAlpha() {
            String alpha = CommonUtils.getInitial(name);
            // An initial of "0" marks a hot city, so its section heading becomes "热门城市" instead of
            // the digit.
            if ("0".equals(alpha)) {
                return "热门城市";
            }
            return alpha;
        }
    }
}
