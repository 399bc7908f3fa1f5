/*
 * Shows a searchable list of country or region names with zone codes and hands the chosen row back
 * as an activity result. getCountryList builds a two-column table of name and code, and onCreate
 * stores it in countries. getData turns every row into a map in the shared data list that backs
 * the first adapter. Each change to the search field rebuilds data from countries, keeping only
 * rows whose name contains the typed text, and installs a new adapter over it. A tap reads the row
 * at the clicked position from data, so data must always be the very list the current adapter
 * shows.
 */
package com.ixdavex.fage.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectZoneActivity extends MobileBaseActivity {
  
    /**
     * Opens the picker with a bare intent and no extras; the list is built inside the activity
     * itself.
     */
    public static void startUp(Context context) {
        context.startActivity(new Intent(context, SelectZoneActivity.class));
    }
    
    /**
     * Rows of the table from getCountryList: column 0 is the display name and column 1 the zone
     * code string. It is filled once in onCreate and only read afterwards. Row positions in this
     * array are the zoneIndex values handed back to the caller.
     */
    private String[][] countries;
    /**
     * Maps with keys name, code and zoneIndex for the rows currently on screen. The click listener
     * indexes into this list by list position, so it is replaced together with a new adapter on
     * every search change. It must never be replaced without also resetting the adapter.
     */
    private List<Map<String, Object>> data;
    private ListView listView;
    private EditText editText_search;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any findViewById or findView call below, because
        // those lookups return null without it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_zone_layout);
      
      // Must run before getData at the adapter set-up, since getData loops over countries; the
      // search listener also scans this same array on every text change.
      countries = getCountryList();
      ((TextView)findViewById(R.id.text_title)).setText(R.string.select_zone);
      // The back arrow behaves like the system back key. No setResult is called on this path, so
      // the caller gets the Activity default of RESULT_CANCELED and no extras.
      findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              onBackPressed();
          }
      });

      listView = findView(R.id.listView);
      // The list has to exist before getData runs, because getData appends to this field instead
      // of creating its own list. The adapter then holds that same list object, which keeps data
      // and the shown rows in step until the first search.
      data = new ArrayList<>();
      // SimpleAdapter binds each map by key, pairing the two arrays by position: the value under
      // name goes to the view edit_text_zone_name and the value under code to edit_text_zone_code.
      // The zoneIndex entry is not shown and only travels along for the click handler.
      SimpleAdapter adapter = new SimpleAdapter(this, getData(), R.layout.item_select_zone,
          new String[]{"name", "code"},
          new int[]{R.id.edit_text_zone_name, R.id.edit_text_zone_code});
      // 添加item
      listView.setAdapter(adapter);
      // 添加监听
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position,
              long id) {
              // position is the row in the list as currently shown, which after filtering is not
              // the row in countries. Reading from data works only because data is the list behind
              // the current adapter.
              Intent intent = new Intent();
              Map<String, Object> map = data.get(position);
              intent.putExtra("zoneName", map.get("name").toString());
              intent.putExtra("zoneCode", map.get("code").toString());
              // zoneIndex was stored as an Integer, so toString gives a decimal string such as 4
              // for the fifth table row. The caller gets the row position in countries, which
              // tells apart entries that share a code, such as the rows with code 1 or 61.
              intent.putExtra("zoneIndex", map.get("zoneIndex").toString());
              // The result code is the literal 1, not RESULT_OK, so the receiving side has to
              // compare against 1. All three extras are strings, and finish right after closes the
              // picker so the result is delivered.
              setResult(1, intent);
              finish();
          }
      });

      // 添加搜索监听
      editText_search = findView(R.id.editText_search);
      editText_search.addTextChangedListener(new TextWatcher() {
          // Only onTextChanged does work; the before and after callbacks are required by
          // TextWatcher and left empty.
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count,
              int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before,
              int count) {
              // A fresh list is built instead of clearing the old one, so the old adapter keeps
              // its own list until it is replaced below. An empty query matches every name,
              // because any string contains the empty sequence. Clearing the field therefore
              // rebuilds the full list in table order.
              data = new ArrayList<>();
              // The loop runs over countries, not over data, so widening the query again after
              // narrowing it still sees every row.
              for (int i = 0; i < countries.length; i++) {
                  // This is a case-sensitive substring test on the name column only; the code
                  // column is never searched, so typed digits match only names that contain those
                  // digits. For example, if the text matches rows 4 and 89 of countries, the list
                  // shows two rows at positions 0 and 1 whose zoneIndex values are 4 and 89.
                  if (countries[i][0].contains(s)) {
                      Map<String, Object> map = new HashMap<String, Object>();
                      map.put("name", countries[i][0]);
                      map.put("code", countries[i][1]);
                      // This is the index into countries, not into the filtered list, so a picked
                      // row maps back to the full table whatever the current filter is.
                      map.put("zoneIndex", i);
                      data.add(map);
                  }
              }
              // Every text change rescans all rows and builds a new adapter. The key-to-view
              // mapping must match the one in the first adapter, or filtered rows would bind text
              // to different views.
              final SimpleAdapter filteredAdapter = new SimpleAdapter(
                  SelectZoneActivity.this,
                  data,
                  R.layout.item_select_zone,
                  new String[]{"name", "code"},
                  // 就是将字符串数组的内容放到什么地方，这里放的是布局文件里面的控件
                  // 映射数组
                  new int[]{R.id.edit_text_zone_name,
                      R.id.edit_text_zone_code});
              // Installing the adapter right after reassigning data keeps click positions and maps
              // aligned. A query that matches nothing leaves an empty list with no rows to click.
              listView.setAdapter(filteredAdapter);
          }

          @Override
          public void afterTextChanged(Editable s) {
          }
      });
      
    }

    /**
 * 设置国家列表数据源
 */
  public List<Map<String, Object>> getData() {
      // Appends one map per row of countries to the current data list and returns that same list,
      // so the adapter and the field share one object. It assumes countries and data are both
      // already set. Calling it again without a new data list would append a second copy of every
      // row.
      for (int i = 0; i < countries.length; i++) {
          Map<String, Object> map = new HashMap<String, Object>();
          map.put("name", countries[i][0]);
          map.put("code", countries[i][1]);
          // i is boxed to an Integer here; the click handler later turns it into a string for the
          // result.
          map.put("zoneIndex", i);
          data.add(map);
      }
      return data;
  }

  /**
   * Builds a new two-column array on each call: the display name comes from a string resource
   * looked up through FFSingleUserManage.getInstance(), and the zone code is a fixed string. It is
   * static, so it can be called without an activity instance. Row order defines the zoneIndex
   * values the picker returns, so inserting, removing or reordering rows shifts every later index.
   * Codes are not unique, as the two rows with 1 or with 7 show, so a code alone cannot identify a
   * row.
   */
  public static String[][] getCountryList(){
      String[][] countrysZone=new String[][]{
              {FFSingleUserManage.getInstance().getString(R.string.country_1), "86"},//中国大陆
              {FFSingleUserManage.getInstance().getString(R.string.country_2), "852"},//中国香港
              {FFSingleUserManage.getInstance().getString(R.string.country_3), "886"},//中国台湾
              {FFSingleUserManage.getInstance().getString(R.string.country_4), "853"},//中国澳门
              {FFSingleUserManage.getInstance().getString(R.string.country_5), "1"},//美国
              {FFSingleUserManage.getInstance().getString(R.string.country_6), "82"},//韩国
              {FFSingleUserManage.getInstance().getString(R.string.country_7), "81"},//日本
              {FFSingleUserManage.getInstance().getString(R.string.country_8), "65"},//新加坡
              {FFSingleUserManage.getInstance().getString(R.string.country_9), "60"},//马来西亚
              {FFSingleUserManage.getInstance().getString(R.string.country_10), "355"},//阿尔巴尼亚
              {FFSingleUserManage.getInstance().getString(R.string.country_11), "213"},//阿尔及利亚
              {FFSingleUserManage.getInstance().getString(R.string.country_12), "93"},//阿富汗
              {FFSingleUserManage.getInstance().getString(R.string.country_13), "54"},//阿根廷
              {FFSingleUserManage.getInstance().getString(R.string.country_14), "353"},//爱尔兰
              {FFSingleUserManage.getInstance().getString(R.string.country_15), "20"},//埃及
              {FFSingleUserManage.getInstance().getString(R.string.country_16), "251"},//埃塞俄比亚
              {FFSingleUserManage.getInstance().getString(R.string.country_17), "372"},//爱沙尼亚
              {FFSingleUserManage.getInstance().getString(R.string.country_18), "971"},//阿拉伯联合酋长国
              {FFSingleUserManage.getInstance().getString(R.string.country_19), "297"},//阿鲁巴
              {FFSingleUserManage.getInstance().getString(R.string.country_20), "968"},//阿曼
              {FFSingleUserManage.getInstance().getString(R.string.country_21), "376"},//安道尔
              {FFSingleUserManage.getInstance().getString(R.string.country_22), "244"},//安哥拉
              {FFSingleUserManage.getInstance().getString(R.string.country_23), "1264"},//安圭拉
              {FFSingleUserManage.getInstance().getString(R.string.country_24), "1268"},//安提瓜
              {FFSingleUserManage.getInstance().getString(R.string.country_25), "61"},//澳大利亚
              {FFSingleUserManage.getInstance().getString(R.string.country_26), "43"},//奥地利
              {FFSingleUserManage.getInstance().getString(R.string.country_27), "994"},//阿塞拜疆
              {FFSingleUserManage.getInstance().getString(R.string.country_28), "1246"},//巴巴多斯
              {FFSingleUserManage.getInstance().getString(R.string.country_29), "675"},//巴布亚新几内亚
              {FFSingleUserManage.getInstance().getString(R.string.country_30), "1242"},//巴哈马
              {FFSingleUserManage.getInstance().getString(R.string.country_31), "375"},//白俄罗斯
              {FFSingleUserManage.getInstance().getString(R.string.country_32), "1441"},//百慕大
              {FFSingleUserManage.getInstance().getString(R.string.country_33), "92"},//巴基斯坦
              {FFSingleUserManage.getInstance().getString(R.string.country_34), "595"},//巴拉圭
              {FFSingleUserManage.getInstance().getString(R.string.country_35), "973"},//巴林
              {FFSingleUserManage.getInstance().getString(R.string.country_36), "507"},//巴拿马
              {FFSingleUserManage.getInstance().getString(R.string.country_37), "359"},//保加利亚
              {FFSingleUserManage.getInstance().getString(R.string.country_38), "55"},//巴西
              {FFSingleUserManage.getInstance().getString(R.string.country_39), "1670"},//北马利亚纳群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_40), "229"},//贝宁
              {FFSingleUserManage.getInstance().getString(R.string.country_41), "32"},//比利时
              {FFSingleUserManage.getInstance().getString(R.string.country_42), "354"},//冰岛
              {FFSingleUserManage.getInstance().getString(R.string.country_43), "267"},//博茨瓦纳
              {FFSingleUserManage.getInstance().getString(R.string.country_44), "1787"},//波多黎各
              {FFSingleUserManage.getInstance().getString(R.string.country_45), "48"},//波兰
              {FFSingleUserManage.getInstance().getString(R.string.country_46), "591"},//玻利维亚
              {FFSingleUserManage.getInstance().getString(R.string.country_47), "501"},//伯利兹
              {FFSingleUserManage.getInstance().getString(R.string.country_48), "387"},//波斯尼亚和黑塞哥维那
              {FFSingleUserManage.getInstance().getString(R.string.country_49), "975"},//不 丹
              {FFSingleUserManage.getInstance().getString(R.string.country_50), "226"},//布基那法索
              {FFSingleUserManage.getInstance().getString(R.string.country_51), "257"},//布隆迪
              {FFSingleUserManage.getInstance().getString(R.string.country_52), "850"},//朝 鲜
              {FFSingleUserManage.getInstance().getString(R.string.country_53), "240"},//赤道几内亚
              {FFSingleUserManage.getInstance().getString(R.string.country_54), "49"},//德国
              {FFSingleUserManage.getInstance().getString(R.string.country_55), "670"},//东帝汶
              {FFSingleUserManage.getInstance().getString(R.string.country_56), "228"},//多 哥
              {FFSingleUserManage.getInstance().getString(R.string.country_57), "1809"},//多米尼加共和国
              {FFSingleUserManage.getInstance().getString(R.string.country_58), "1767"},//多米尼加
              {FFSingleUserManage.getInstance().getString(R.string.country_59), "593"},//厄瓜多尔
              {FFSingleUserManage.getInstance().getString(R.string.country_60), "291"},//厄立特里亚
              {FFSingleUserManage.getInstance().getString(R.string.country_61), "7"},//俄罗斯
              {FFSingleUserManage.getInstance().getString(R.string.country_62), "33"},//法国
              {FFSingleUserManage.getInstance().getString(R.string.country_63), "298"},//法罗群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_64), "379"},//梵 蒂冈
              {FFSingleUserManage.getInstance().getString(R.string.country_65), "689"},//法属玻利尼西亚
              {FFSingleUserManage.getInstance().getString(R.string.country_66), "1599"},//法属马提尼克岛
              {FFSingleUserManage.getInstance().getString(R.string.country_67), "679"},//斐 济
              {FFSingleUserManage.getInstance().getString(R.string.country_68), "63"},//菲律宾
              {FFSingleUserManage.getInstance().getString(R.string.country_69), "358"},//芬 兰
              {FFSingleUserManage.getInstance().getString(R.string.country_70), "238"},//佛得角
              {FFSingleUserManage.getInstance().getString(R.string.country_71), "500"},//福克兰群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_72), "220"},//冈 比亚
              {FFSingleUserManage.getInstance().getString(R.string.country_73), "242"},//刚果共和国
              {FFSingleUserManage.getInstance().getString(R.string.country_74), "243"},//刚果民主共和国
              {FFSingleUserManage.getInstance().getString(R.string.country_75), "299"},//格陵兰岛
              {FFSingleUserManage.getInstance().getString(R.string.country_76), "1473"},//格林纳达
              {FFSingleUserManage.getInstance().getString(R.string.country_77), "995"},//格鲁吉亚
              {FFSingleUserManage.getInstance().getString(R.string.country_78), "57"},//哥伦比亚
              {FFSingleUserManage.getInstance().getString(R.string.country_79), "506"},//哥斯达黎加
              {FFSingleUserManage.getInstance().getString(R.string.country_80), "1671"},//关 岛
              {FFSingleUserManage.getInstance().getString(R.string.country_81), "53"},//古 巴
              {FFSingleUserManage.getInstance().getString(R.string.country_82), "592"},//圭亚那
              {FFSingleUserManage.getInstance().getString(R.string.country_83), "509"},//海 地
              {FFSingleUserManage.getInstance().getString(R.string.country_84), "7"},//哈萨克斯坦
              {FFSingleUserManage.getInstance().getString(R.string.country_85), "382"},//黑 山
              {FFSingleUserManage.getInstance().getString(R.string.country_86), "31"},//荷 兰
              {FFSingleUserManage.getInstance().getString(R.string.country_87), "599"},//荷属安地列斯群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_88), "504"},//洪都拉斯
              {FFSingleUserManage.getInstance().getString(R.string.country_89), "233"},//加 纳
              {FFSingleUserManage.getInstance().getString(R.string.country_90), "1"},//加拿大
              {FFSingleUserManage.getInstance().getString(R.string.country_91), "855"},//柬埔寨
              {FFSingleUserManage.getInstance().getString(R.string.country_92), "241"},//加 蓬
              {FFSingleUserManage.getInstance().getString(R.string.country_93), "253"},//吉布提
              {FFSingleUserManage.getInstance().getString(R.string.country_94), "420"},//捷 克
              {FFSingleUserManage.getInstance().getString(R.string.country_95), "996"},//吉尔吉斯坦
              {FFSingleUserManage.getInstance().getString(R.string.country_96), "686"},//基里巴斯
              {FFSingleUserManage.getInstance().getString(R.string.country_97), "263"},//津巴布韦
              {FFSingleUserManage.getInstance().getString(R.string.country_98), "224"},//几 内 亚
              {FFSingleUserManage.getInstance().getString(R.string.country_99), "245"},//几内亚比绍
              {FFSingleUserManage.getInstance().getString(R.string.country_100), "1345"},//开曼群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_101), "237"},//喀麦隆
              {FFSingleUserManage.getInstance().getString(R.string.country_102), "974"},//卡塔尔
              {FFSingleUserManage.getInstance().getString(R.string.country_103), "61"},//科科斯群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_104), "385"},//克罗地亚
              {FFSingleUserManage.getInstance().getString(R.string.country_105), "269"},//科摩罗
              {FFSingleUserManage.getInstance().getString(R.string.country_106), "254"},//肯尼亚
              {FFSingleUserManage.getInstance().getString(R.string.country_107), "225"},//科特迪瓦
              {FFSingleUserManage.getInstance().getString(R.string.country_108), "965"},//科威特
              {FFSingleUserManage.getInstance().getString(R.string.country_109), "682"},//库克群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_110), "266"},//莱索托
              {FFSingleUserManage.getInstance().getString(R.string.country_111), "856"},//老挝
              {FFSingleUserManage.getInstance().getString(R.string.country_112), "371"},//拉脱维亚
              {FFSingleUserManage.getInstance().getString(R.string.country_113), "961"},//黎巴嫩
              {FFSingleUserManage.getInstance().getString(R.string.country_114), "231"},//利比里亚
              {FFSingleUserManage.getInstance().getString(R.string.country_115), "218"},//利比亚
              {FFSingleUserManage.getInstance().getString(R.string.country_116), "423"},//列支敦士登
              {FFSingleUserManage.getInstance().getString(R.string.country_117), "370"},//立陶宛
              {FFSingleUserManage.getInstance().getString(R.string.country_118), "40"},//罗马尼亚
              {FFSingleUserManage.getInstance().getString(R.string.country_119), "352"},//卢森堡
              {FFSingleUserManage.getInstance().getString(R.string.country_120), "250"},//卢旺达
              {FFSingleUserManage.getInstance().getString(R.string.country_121), "261"},//马达加斯加
              {FFSingleUserManage.getInstance().getString(R.string.country_122), "960"},//马尔代夫
              {FFSingleUserManage.getInstance().getString(R.string.country_123), "356"},//马耳他
              {FFSingleUserManage.getInstance().getString(R.string.country_124), "265"},//马拉维
              {FFSingleUserManage.getInstance().getString(R.string.country_125), "223"},//马 里
              {FFSingleUserManage.getInstance().getString(R.string.country_126), "44"},//英国
              {FFSingleUserManage.getInstance().getString(R.string.country_127), "230"},//毛里求斯
              {FFSingleUserManage.getInstance().getString(R.string.country_128), "222"},//毛里塔尼亚
              {FFSingleUserManage.getInstance().getString(R.string.country_129), "389"},//马其顿共和国
              {FFSingleUserManage.getInstance().getString(R.string.country_130), "692"},//马绍尔群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_131), "262"},//马约特
              {FFSingleUserManage.getInstance().getString(R.string.country_132), "1684"},//美属萨摩亚
              {FFSingleUserManage.getInstance().getString(R.string.country_133), "1340"},//美属维京群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_134), "976"},//蒙 古
              {FFSingleUserManage.getInstance().getString(R.string.country_135), "880"},//孟加拉国
              {FFSingleUserManage.getInstance().getString(R.string.country_136), "1664"},//蒙特塞罗特岛
              {FFSingleUserManage.getInstance().getString(R.string.country_138), "691"},//密克罗马西亚联邦
              {FFSingleUserManage.getInstance().getString(R.string.country_139), "51"},//秘鲁
              {FFSingleUserManage.getInstance().getString(R.string.country_140), "373"},//摩尔多瓦
              {FFSingleUserManage.getInstance().getString(R.string.country_141), "212"},//摩洛哥
              {FFSingleUserManage.getInstance().getString(R.string.country_142), "377"},//摩纳哥
              {FFSingleUserManage.getInstance().getString(R.string.country_143), "258"},//莫桑比克
              {FFSingleUserManage.getInstance().getString(R.string.country_144), "52"},//墨西哥
              {FFSingleUserManage.getInstance().getString(R.string.country_145), "264"},//纳米比亚
              {FFSingleUserManage.getInstance().getString(R.string.country_146), "27"},//南非
              {FFSingleUserManage.getInstance().getString(R.string.country_147), "672"},//诺福克岛
              {FFSingleUserManage.getInstance().getString(R.string.country_148), "674"},//瑙鲁
              {FFSingleUserManage.getInstance().getString(R.string.country_149), "977"},//尼泊尔
              {FFSingleUserManage.getInstance().getString(R.string.country_150), "505"},//尼加拉瓜
              {FFSingleUserManage.getInstance().getString(R.string.country_151), "227"},//尼日尔
              {FFSingleUserManage.getInstance().getString(R.string.country_152), "234"},//尼日利亚
              {FFSingleUserManage.getInstance().getString(R.string.country_153), "683"},//纽埃
              {FFSingleUserManage.getInstance().getString(R.string.country_154), "47"},//挪威
              {FFSingleUserManage.getInstance().getString(R.string.country_155), "680"},//帕劳
              {FFSingleUserManage.getInstance().getString(R.string.country_156), "870"},//皮特凯恩群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_157), "351"},//葡萄牙
              {FFSingleUserManage.getInstance().getString(R.string.country_158), "46"},//瑞典
              {FFSingleUserManage.getInstance().getString(R.string.country_159), "41"},//瑞士
              {FFSingleUserManage.getInstance().getString(R.string.country_160), "503"},//萨尔瓦多
              {FFSingleUserManage.getInstance().getString(R.string.country_161), "381"},//塞尔维亚
              {FFSingleUserManage.getInstance().getString(R.string.country_162), "232"},//塞拉利昂
              {FFSingleUserManage.getInstance().getString(R.string.country_163), "221"},//塞内加尔
              {FFSingleUserManage.getInstance().getString(R.string.country_164), "357"},//塞浦路斯
              {FFSingleUserManage.getInstance().getString(R.string.country_165), "248"},//塞舌尔
              {FFSingleUserManage.getInstance().getString(R.string.country_166), "685"},//萨摩亚
              {FFSingleUserManage.getInstance().getString(R.string.country_167), "966"},//沙特阿拉伯
              {FFSingleUserManage.getInstance().getString(R.string.country_168), "590"},//圣巴泰勒米
              {FFSingleUserManage.getInstance().getString(R.string.country_169), "61"},//圣诞岛
              {FFSingleUserManage.getInstance().getString(R.string.country_170), "239"},//圣多美和普林西比
              {FFSingleUserManage.getInstance().getString(R.string.country_171), "290"},//圣赫勒拿
              {FFSingleUserManage.getInstance().getString(R.string.country_172), "1869"},//圣基茨和尼维斯
              {FFSingleUserManage.getInstance().getString(R.string.country_173), "1758"},//圣卢西亚
              {FFSingleUserManage.getInstance().getString(R.string.country_174), "378"},//圣马力诺
              {FFSingleUserManage.getInstance().getString(R.string.country_175), "508"},//圣皮埃尔和麦克隆岛
              {FFSingleUserManage.getInstance().getString(R.string.country_176), "1784"},//圣文森特和格林纳丁斯
              {FFSingleUserManage.getInstance().getString(R.string.country_177), "94"},//斯里兰卡
              {FFSingleUserManage.getInstance().getString(R.string.country_178), "421"},//斯洛伐克
              {FFSingleUserManage.getInstance().getString(R.string.country_179), "386"},//斯洛文尼亚
              {FFSingleUserManage.getInstance().getString(R.string.country_180), "268"},//斯威士兰
              {FFSingleUserManage.getInstance().getString(R.string.country_181), "249"},//苏丹
              {FFSingleUserManage.getInstance().getString(R.string.country_182), "597"},//苏里南
              {FFSingleUserManage.getInstance().getString(R.string.country_183), "677"},//所罗门群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_184), "252"},//索马里
              {FFSingleUserManage.getInstance().getString(R.string.country_185), "66"},//泰国
              {FFSingleUserManage.getInstance().getString(R.string.country_186), "992"},//塔吉克斯坦
              {FFSingleUserManage.getInstance().getString(R.string.country_187), "676"},//汤 加
              {FFSingleUserManage.getInstance().getString(R.string.country_188), "255"},//坦桑尼亚
              {FFSingleUserManage.getInstance().getString(R.string.country_189), "1649"},//特克斯和凯克斯群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_190), "1868"},//特立尼达和多巴哥
              {FFSingleUserManage.getInstance().getString(R.string.country_191), "90"},//土耳其
              {FFSingleUserManage.getInstance().getString(R.string.country_192), "993"},//土库曼斯坦
              {FFSingleUserManage.getInstance().getString(R.string.country_193), "216"},//突尼斯
              {FFSingleUserManage.getInstance().getString(R.string.country_194), "690"},//托克劳
              {FFSingleUserManage.getInstance().getString(R.string.country_195), "688"},//图瓦卢
              {FFSingleUserManage.getInstance().getString(R.string.country_196), "681"},//瓦利斯群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_197), "678"},//瓦努阿图
              {FFSingleUserManage.getInstance().getString(R.string.country_198), "502"},//危地马拉
              {FFSingleUserManage.getInstance().getString(R.string.country_199), "58"},//委内瑞拉
              {FFSingleUserManage.getInstance().getString(R.string.country_200), "673"},//文 莱
              {FFSingleUserManage.getInstance().getString(R.string.country_201), "256"},//乌干达
              {FFSingleUserManage.getInstance().getString(R.string.country_202), "380"},//乌克兰
              {FFSingleUserManage.getInstance().getString(R.string.country_203), "598"},//乌拉圭
              {FFSingleUserManage.getInstance().getString(R.string.country_204), "998"},//乌兹别克斯坦
              {FFSingleUserManage.getInstance().getString(R.string.country_205), "34"},//西班牙
              {FFSingleUserManage.getInstance().getString(R.string.country_206), "30"},//希 腊
              {FFSingleUserManage.getInstance().getString(R.string.country_207), "687"},//新喀里多尼亚
              {FFSingleUserManage.getInstance().getString(R.string.country_208), "64"},//新西兰
              {FFSingleUserManage.getInstance().getString(R.string.country_209), "36"},//匈牙利
              {FFSingleUserManage.getInstance().getString(R.string.country_210), "963"},//叙利亚
              {FFSingleUserManage.getInstance().getString(R.string.country_211), "1876"},//牙买加
              {FFSingleUserManage.getInstance().getString(R.string.country_212), "374"},//亚美尼亚
              {FFSingleUserManage.getInstance().getString(R.string.country_213), "967"},//也门
              {FFSingleUserManage.getInstance().getString(R.string.country_214), "39"},//意大利
              {FFSingleUserManage.getInstance().getString(R.string.country_215), "964"},//伊拉克
              {FFSingleUserManage.getInstance().getString(R.string.country_216), "98"},//伊 朗
              {FFSingleUserManage.getInstance().getString(R.string.country_217), "91"},//印度
              {FFSingleUserManage.getInstance().getString(R.string.country_218), "62"},//印度尼西亚
              {FFSingleUserManage.getInstance().getString(R.string.country_219), "44"},//印度洋英属领土
              {FFSingleUserManage.getInstance().getString(R.string.country_220), "1284"},//英属维京群岛
              {FFSingleUserManage.getInstance().getString(R.string.country_221), "972"},//以色列
              {FFSingleUserManage.getInstance().getString(R.string.country_222), "962"},//约 旦
              {FFSingleUserManage.getInstance().getString(R.string.country_223), "84"},//越 南
              {FFSingleUserManage.getInstance().getString(R.string.country_224), "260"},//赞比亚
              {FFSingleUserManage.getInstance().getString(R.string.country_225), "235"},//乍 得
              {FFSingleUserManage.getInstance().getString(R.string.country_226), "350"},//直布罗陀
              {FFSingleUserManage.getInstance().getString(R.string.country_227), "56"},//智 利 
              {FFSingleUserManage.getInstance().getString(R.string.country_228), "236"}//中非共和国
      };
      // The caller gets its own array each time, so changes one caller makes to the returned rows
      // do not carry over to the next call.
      return countrysZone;
  }

}
