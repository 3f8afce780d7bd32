/*
 * Loads bundled sample data from the app's assets and turns it into model objects for the maps
 * screens. getJsonData reads a named asset as GB2312 text, and each query method passes that text
 * with a parser to JSONUtils.consume, then casts the result to the expected type. Any failure
 * during parsing is logged under TAG and becomes a null return, so callers must check for null.
 * wifiDetail reads no asset and builds its list in memory.
 */
package com.caldato.cmaps.android.utils;

import android.content.Context;

import com.caldato.cmaps.android.error.MapsCredentialsException;
import com.caldato.cmaps.android.error.MapsException;
import com.caldato.cmaps.android.error.MapsParseException;
import com.caldato.cmaps.android.model.Category;
import com.caldato.cmaps.android.model.DirectionRoute;
import com.caldato.cmaps.android.model.Group;
import com.caldato.cmaps.android.model.NoticeItem;
import com.caldato.cmaps.android.model.PoiItem;
import com.caldato.cmaps.android.model.WifiItem;
import com.caldato.cmaps.android.parsers.CategoryParser;
import com.caldato.cmaps.android.parsers.DirectionRouteParser;
import com.caldato.cmaps.android.parsers.GroupParser;
import com.caldato.cmaps.android.parsers.NoticeItemParser;
import com.caldato.cmaps.android.parsers.PoiItemParser;
import com.caldato.cmaps.android.util.JSONUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 数据获取工具类
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SampleUtils {

    // Log tag shared by every query method's error handling; it holds the fully qualified class
    // name.
    private static final String TAG = SampleUtils.class.getName();

    /**
     * 从assets中读取返回数据（GB2312编码）
     */
    public static String getJsonData(Context context,String fileName) {
        // If the asset cannot be opened, the exception is caught below and this still-empty buffer
        // yields "", which is then handed to the parser.
        StringBuffer sb = new StringBuffer("");
        char[] buffer = new char[128];
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(fileName);
            // The decoding is fixed to GB2312, so assets saved in another encoding come out
            // garbled. An unsupported charset name would throw UnsupportedEncodingException, an
            // IOException, and be caught below.
            InputStreamReader isr = new InputStreamReader(is, "GB2312");
            int len = 0;
            // Reads up to 128 chars per pass until read returns -1. A 300-char asset is read as
            // 128, 128, 44, then -1.
            do {
                len = isr.read(buffer);
                // Skips zero-length reads so only real characters are appended.
                if (len > 0) {
                    sb.append(buffer, 0, len);
                }
            } while (len >= 0);

        } catch (IOException e1) {
            // The error is only printed, so the caller receives whatever text was read before the
            // failure.
            e1.printStackTrace();
        } finally {
            // Only the byte stream is closed here; the reader wrapping it is not closed
            // separately. The null check covers the case where open itself threw.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();

    }


    /**
     * 查询
     */
    public static Group<PoiItem> search(Context context) {
        try {
            // Pairs a GroupParser with PoiItemParser and the key "placemark". The cast is
            // unchecked, which the class-level SuppressWarnings covers.
            return (Group<PoiItem>) JSONUtils.consume(new GroupParser<PoiItem>(new PoiItemParser(), "placemark"),
                    getJsonData(context, "search_result.txt"));
        } catch (MapsCredentialsException e) {
            Log.e(TAG, e);
        } catch (MapsParseException e) {
            Log.e(TAG, e);
        } catch (MapsException e) {
            Log.e(TAG, e);
        } catch (IOException e) {
            Log.e(TAG, e);
        }
        // Reached only after one of the catches above has logged the error.
        return null;
    }


    /**
     * 类别列表
     */
    public static Group<Category> queryCategory(Context context) {
        try {
            // Same flow as search, but with CategoryParser, the key "categories" and the asset
            // file name exactly as written.
            return (Group<Category>) JSONUtils.consume(new GroupParser<Category>(new CategoryParser(), "categories"),
                    getJsonData(context, "categoty_list.txt"));
        } catch (MapsCredentialsException e) {
            Log.e(TAG, e);
        } catch (MapsParseException e) {
            Log.e(TAG, e);
        } catch (MapsException e) {
            Log.e(TAG, e);
        } catch (IOException e) {
            Log.e(TAG, e);
        }
        return null;
    }


    /**
     * poi列表
     */
    public static Group<PoiItem> queryData(Context context) {
        try {
            // Uses the same parser and key as search but reads a different asset, so the two
            // methods differ only in their data.
            return (Group<PoiItem>) JSONUtils.consume(new GroupParser<PoiItem>(new PoiItemParser(), "placemark"),
                    getJsonData(context, "poi_list.txt"));
        } catch (MapsCredentialsException e) {
            Log.e(TAG, e);
        } catch (MapsParseException e) {
            Log.e(TAG, e);
        } catch (MapsException e) {
            Log.e(TAG, e);
        } catch (IOException e) {
            Log.e(TAG, e);
        }
        return null;
    }

    /**
     * 公告
     */
    public static Group<NoticeItem> queryNotice(Context context) {
        try {
            // Notices use the key "notices" and the same null-on-error handling.
            return (Group<NoticeItem>) JSONUtils.consume(new GroupParser<NoticeItem>(new NoticeItemParser(), "notices"),
                    getJsonData(context, "notice.txt"));
        } catch (MapsCredentialsException e) {
            Log.e(TAG, e);
        } catch (MapsParseException e) {
            Log.e(TAG, e);
        } catch (MapsException e) {
            Log.e(TAG, e);
        } catch (IOException e) {
            Log.e(TAG, e);
        }
        return null;
    }


    /**
     * 路径规划
     */
    public static DirectionRoute route(Context context) {
        try {
            // DirectionRouteParser is used directly rather than inside a GroupParser, so the
            // result is a single route, not a Group.
            return (DirectionRoute) JSONUtils.consume(new DirectionRouteParser(), getJsonData(context, "route.txt"));
        } catch (MapsCredentialsException e) {
            Log.e(TAG, e);
        } catch (MapsParseException e) {
            Log.e(TAG, e);
        } catch (MapsException e) {
            Log.e(TAG, e);
        } catch (IOException e) {
            Log.e(TAG, e);
        }
        return null;
    }


    /**
     * 可用wifi热点查询（示例数据）
     */
    public static Group<WifiItem> wifiDetail(Context context) {
        // Builds two fixed items in memory; the context argument is not read.
        Group<WifiItem> wifilist = new Group<WifiItem>();
        WifiItem wifiInfo = new WifiItem();
        wifiInfo.setId("1");
        wifiInfo.setName("测试WIFI1");
        wifiInfo.setCampus("测试Campus");
        wifiInfo.setApType("APTYPE");
        wifiInfo.setTel("tel");
        wifiInfo.setmOrg("morg");
        wifiInfo.setSsid("ssid1");
        wifilist.add(wifiInfo);

        // This item differs from the first only in its id and name; all other fields, including
        // the SSID, are the same.
        WifiItem wifiInfo2 = new WifiItem();
        wifiInfo2.setId("2");
        wifiInfo2.setName("测试WIFI2");
        wifiInfo2.setCampus("测试Campus");
        wifiInfo2.setApType("APTYPE");
        wifiInfo2.setTel("tel");
        wifiInfo2.setmOrg("morg");
        wifiInfo2.setSsid("ssid1");
        wifilist.add(wifiInfo2);

        return wifilist;

    }


    public static void main(String[] arg) {

    }
}
